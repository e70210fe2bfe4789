package com.example.sbw_ew_addon.example;

import com.example.sbw_ew_addon.SbwEwAddon;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.ModLoader;

/**
 * The example: does the host's part and no more. It loads the mod in the stand-in host, logs one player into a
 * world, then runs each line typed on standard input as that player's command, printing what the player is sent
 * and the screen that opens.
 */
public final class ExampleHost {

    private ExampleHost() {}

    public static void main(String[] args) throws Exception {
        ModLoader.load(SbwEwAddon.class);
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = server.login();
        Minecraft mc = Minecraft.m_91087_();
        System.out.println("Player logged in. Type a command (e.g. sbw-ew help, sbw-ew panel); end with Ctrl-D.");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.startsWith("/")) line = line.substring(1);
            if (line.isEmpty()) continue;
            int seen = player.messages.size();
            Screen before = mc.f_91080_;
            server.runCommand(player, line);
            for (Player.Message m : player.messages.subList(seen, player.messages.size())) {
                System.out.println((m.actionBar() ? "[action bar] " : "[chat] ") + m.text().getString());
            }
            Screen screen = mc.f_91080_;
            if (screen != null && screen != before) {
                System.out.println("[screen opened] " + screen.m_96636_().getString());
                for (Object child : screen.m_6702_()) {
                    if (child instanceof AbstractWidget w) System.out.println("  [" + w.m_6035_().getString() + "]");
                }
            }
        }
    }
}
