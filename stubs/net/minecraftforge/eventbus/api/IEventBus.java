// Stand-in for the host (Forge): an event bus that calls the @SubscribeEvent methods of what is registered on it.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener);

    boolean post(Event event);

    enum EventPriority { NORMAL }

    static IEventBus create() {
        return new IEventBus() {
            private record Listener(Class<?> type, Consumer<Object> call) {}

            private final List<Listener> listeners = new ArrayList<>();

            @Override
            public void register(Object target) {
                boolean isClass = target instanceof Class<?>;
                Class<?> cls = isClass ? (Class<?>) target : target.getClass();
                for (Method m : cls.getDeclaredMethods()) {
                    if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != isClass) continue;
                    m.setAccessible(true);
                    Object receiver = isClass ? null : target;
                    listeners.add(new Listener(m.getParameterTypes()[0], e -> {
                        try {
                            m.invoke(receiver, e);
                        } catch (ReflectiveOperationException ex) {
                            Throwable cause = ex.getCause() != null ? ex.getCause() : ex;
                            if (cause instanceof RuntimeException re) throw re;
                            throw new RuntimeException(cause);
                        }
                    }));
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener) {
                // Priority and receiveCanceled are ignored, so listeners run in the order they
                // were added.
                listeners.add(new Listener(type, e -> listener.accept(type.cast(e))));
            }

            @Override
            public boolean post(Event event) {
                // Walks a copy, so listeners added during a post are first called on the next
                // post.
                for (Listener l : new ArrayList<>(listeners)) {
                    if (l.type().isInstance(event)) l.call().accept(event);
                }
                return event.isCanceled();
            }
        };
    }
}
