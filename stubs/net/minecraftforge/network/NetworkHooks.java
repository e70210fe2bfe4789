// Stand-in for the host (Forge): opens a menu on the server player and, for the local player, its client twin and screen;
// a modded entity's spawn packet.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class NetworkHooks {
    /** Spawns the entity on the client; the client here shares the server's entities, so it carries the entity itself. */
    public record SpawnEntity(Entity entity) implements Packet<ClientGamePacketListener> {}

    private static int nextId;

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new SpawnEntity(entity);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static OptionalInt openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        // One shared counter that never wraps; the game's per-player id cycles 1 to 100.
        int id = ++nextId;
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return OptionalInt.empty();
        // An open menu is not closed first, unlike Forge.
        player.f_36096_ = menu;
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        extraData.accept(buf);
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(player.m_20148_())) {
            MenuType type = menu.m_6772_();
            MenuScreens.getScreenFactory(type, mc, id, provider.m_5446_()).ifPresent(factory -> {
                AbstractContainerMenu client = type.create(id, mc.f_91074_.m_150109_(), buf);
                menu.remote = client;
                mc.f_91074_.f_36096_ = client;
                menu.m_38946_();
                mc.m_91152_(((MenuScreens.ScreenConstructor) factory).m_96214_(client, mc.f_91074_.m_150109_(), provider.m_5446_()));
            });
        }
        return OptionalInt.of(id);
    }
}
