// Stand-in for the host (Forge): a packet channel; each message is encoded, decoded and handled at once on the other side, and kept for reading back.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    /** A delivered message: to a player (client-bound) or from one (to the server, toServer true). */
    public record Sent(ServerPlayer player, Object message, boolean toServer) {}

    private record Codec<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> codecs = new HashMap<>();
    public final List<Sent> sent = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        codecs.put(type, new Codec<>(index, encoder, decoder, handler));
    }

    @SuppressWarnings("unchecked")
    private <M> M deliver(M message, ServerPlayer sender, boolean handle) {
        Codec<M> codec = (Codec<M>) codecs.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Unregistered message on " + name + ": " + message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // The index goes out as a VarInt, while Forge's SimpleChannel writes it as a single byte.
        buf.m_130130_(codec.id());
        codec.encoder().accept(message, buf);
        if (buf.m_130242_() != codec.id()) throw new IllegalStateException("bad discriminator");
        M decoded = codec.decoder().apply(buf);
        if (handle) {
            NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
            // The handler runs at once on the calling thread, not on a network thread as in Forge.
            codec.handler().accept(decoded, () -> ctx);
        }
        return decoded;
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Minecraft mc = Minecraft.m_91087_();
        for (ServerPlayer player : target.players()) {
            // Only the local player's copy is handled; for any other player the message is just
            // encoded, decoded and recorded.
            boolean local = mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(player.m_20148_());
            sent.add(new Sent(player, deliver(message, null, local), false));
        }
    }

    public <M> void sendToServer(M message) {
        Minecraft mc = Minecraft.m_91087_();
        ServerPlayer sender = mc.server.player(mc.f_91074_.m_20148_());
        sent.add(new Sent(sender, deliver(message, sender, true), true));
    }
}
