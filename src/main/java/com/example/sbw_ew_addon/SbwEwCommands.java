/*
 * Adds the sbw-ew command with two subcommands when commands are registered. panel sends an
 * OpenConfigPanelPacket to the player who ran it and replies with a confirmation, and help replies
 * with a translated help text. Both return 1.
 */
package com.example.sbw_ew_addon;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Subscribes the static handler to the event bus for this mod id, so registration happens without
 * any manual listener call.
 */
@Mod.EventBusSubscriber(modid = "sbw_ew_addon")
public final class SbwEwCommands {

    private SbwEwCommands() {}

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(
            Commands.m_82127_("sbw-ew")
                .then(Commands.m_82127_("panel")
                    .executes(ctx -> {
                        ServerPlayer player = ctx.getSource().m_81375_();
                        // PacketDistributor.PLAYER targets only the supplied player, here the one
                        // captured just above from the command source.
                        SbwEwAddon.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                            new OpenConfigPanelPacket());
                        // panel passes true to this reply call, while help passes false to the
                        // same call.
                        ctx.getSource().m_288197_(() -> Component.m_237115_("commands.sbw_ew_addon.panel.opened"), true);
                        return 1;
                    })
                )
                .then(Commands.m_82127_("help")
                    .executes(ctx -> {
                        ctx.getSource().m_288197_(() -> Component.m_237115_("commands.sbw_ew_addon.help"), false);
                        return 1;
                    })
                )
        );
    }
}
