package com.example.sbw_ew_addon;

import com.atsuishio.superbwarfare.init.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;

/** The mod loaded once into the stand-in host as the game loads it, and a fresh world with one logged-in player. */
final class TestGame {
    /**
     * Shared by every test in the JVM; start() is synchronized so the mod is loaded only once.
     */
    static ModLoader.Loaded loaded;

    final MinecraftServer server;
    final ServerPlayer player;
    final Minecraft mc = Minecraft.m_91087_();

    private TestGame() {
        server = new MinecraftServer();
        player = server.login();
    }

    static synchronized TestGame start() {
        if (loaded == null) {
            try {
                // The checked exception is wrapped so callers of start() need not declare it.
                loaded = ModLoader.load(SbwEwAddon.class);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // The packet log is static, so it is cleared here and each game sees only its own packets.
        SbwEwAddon.CHANNEL.sent.clear();
        return new TestGame();
    }

    /** Puts the stack in the player's selected slot on the server; the client gets its copy. */
    ItemStack hold(ItemStack stack) {
        player.m_150109_().f_35974_.set(player.m_150109_().f_35977_, stack);
        server.syncClient();
        return stack;
    }

    /** The client's copy of the held stack. */
    ItemStack clientHeld() {
        return mc.f_91074_.m_21205_();
    }

    static CompoundTag battery(int energy) {
        ItemStack battery = new ItemStack(ModItems.SMALL_BATTERY_PACK);
        // Stored under "Energy", the key the battery's energy storage reads.
        battery.m_41784_().m_128405_("Energy", energy);
        return battery.m_41739_(new CompoundTag());
    }

    /** One HUD frame, as the game draws it after the hotbar. */
    GuiGraphics renderHud() {
        GuiGraphics g = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(mc.m_91268_(), g, 0f,
                new NamedGuiOverlay(new ResourceLocation("minecraft", "hotbar"))));
        return g;
    }
}
