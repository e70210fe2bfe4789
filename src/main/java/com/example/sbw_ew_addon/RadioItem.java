/*
 * The radio item. Using it opens the radio menu on the server and passes the hand to the client,
 * and on the client it may show a voice-chat warning.
 */
package com.example.sbw_ew_addon;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class RadioItem extends Item {

    public RadioItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The backend check needs the server's backend as reported to this client.
        if (level.m_5776_() && VoiceIntegrationManager.needsVoiceWarning()) {
            VoiceIntegrationManager.showVoiceChatWarning(player);
        }
        // Only the server opens the menu. The extra data is one boolean (true for main hand) that
        // RadioMenu's network constructor reads back.
        if (!level.m_5776_() && player instanceof ServerPlayer sp) {
            NetworkHooks.openScreen(sp, new SimpleMenuProvider((id, inv, p) -> new RadioMenu(id, inv, hand),
                    Component.m_237115_("item.sbw_ew_addon.radio")), buf -> buf.writeBoolean(hand == InteractionHand.MAIN_HAND));
        }
        // The use succeeds on the client side and passes on the server, with the stack unchanged.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
