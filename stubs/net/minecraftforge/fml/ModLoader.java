// Stand-in for the host (Forge): loads a mod as FML does: gives it a mod bus, constructs its @Mod class, registers
// the @Mod.EventBusSubscriber classes of its package for this side, then posts the registration and setup events.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    public record Loaded(Object mod, RegisterShadersEvent shaders, EntityRenderersEvent.RegisterRenderers renderers) {}

    public static Loaded load(Class<?> modClass) throws ReflectiveOperationException, IOException, URISyntaxException {
        IEventBus modBus = IEventBus.create();
        new FMLJavaModLoadingContext(modBus);
        Object mod = modClass.getDeclaredConstructor().newInstance();
        // Looks only at classes in the mod class's package and those below it and ignores the
        // annotation's mod id; FML scans the whole mod file and matches by mod id.
        for (Class<?> cls : classesBeside(modClass)) {
            Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && List.of(sub.value()).contains(FMLEnvironment.dist)) {
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(cls);
            }
        }
        // A single RegisterEvent is posted, where Forge posts one for each registry.
        modBus.post(new RegisterEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        RegisterShadersEvent shaders = new RegisterShadersEvent(ResourceProvider.fromClasspath());
        modBus.post(shaders);
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        return new Loaded(mod, shaders, renderers);
    }

    private static List<Class<?>> classesBeside(Class<?> modClass) throws IOException, URISyntaxException, ClassNotFoundException {
        Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        String pkg = modClass.getPackageName();
        Path dir = root.resolve(pkg.replace('.', '/'));
        List<String> names;
        try (Stream<Path> files = Files.walk(dir)) {
            names = files.map(p -> root.relativize(p).toString())
                    .filter(n -> n.endsWith(".class"))
                    .map(n -> n.substring(0, n.length() - 6).replace('/', '.').replace('\\', '.'))
                    .sorted().toList();
        }
        List<Class<?>> out = new java.util.ArrayList<>();
        for (String n : names) out.add(Class.forName(n, false, modClass.getClassLoader()));
        return out;
    }
}
