// Stand-in for the host (Minecraft client): sends the player's menu button clicks to the integrated server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MultiPlayerGameMode {
    /**
     * Handles the click directly on the integrated server instead of sending a packet.
     */
    public void m_105208_(int containerId, int buttonId) {
        Minecraft mc = Minecraft.m_91087_();
        MinecraftServer server = mc.m_91092_();
        if (server == null || mc.f_91074_ == null) return;
        ServerPlayer player = server.player(mc.f_91074_.m_20148_());
        if (player == null) return;
        AbstractContainerMenu menu = player.f_36096_;
        if (menu == null || menu.f_38840_ != containerId || !menu.m_6875_(player)) return;
        if (menu.m_6366_(player, buttonId)) menu.m_38946_();
    }
}
