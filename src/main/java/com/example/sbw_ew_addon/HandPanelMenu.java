/*
 * A player-inventory menu for an item held in one hand: the constructor lays out the 27
 * main-inventory slots and then the 9 hotbar slots. Validity checks that the hand still holds the
 * item. Shift-click moves stacks between those two groups.
 */
package com.example.sbw_ew_addon;

import java.util.function.Supplier;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Panel of an item held in one hand: the player's inventory; valid while that item stays in that hand. */
public abstract class HandPanelMenu extends AbstractContainerMenu {

    private final InteractionHand hand;
    private final Supplier<Item> item;

    protected HandPanelMenu(MenuType<?> type, int id, Inventory inv, InteractionHand hand, Supplier<Item> item) {
        super(type, id);
        this.hand = hand;
        this.item = item;
        // Menu slots 0..26 map to inventory indices 9..35, three rows of nine starting at y 84.
        // For example, row 1 col 2 is inventory 20, drawn at (44, 102).
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                m_38897_(new Slot(inv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        // Hotbar inventory indices 0..8 become menu slots 27..35, in one row at y 142.
        for (int col = 0; col < 9; ++col) {
            m_38897_(new Slot(inv, col, 8 + col * 18, 142));
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        // The item supplier is read on every check, so the menu closes as soon as the hand holds a
        // different item.
        return player.m_21120_(hand).m_150930_(item.get());
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack before = stack.m_41777_();
        // Main-inventory slots move into the hotbar range 27..35, and hotbar slots move into
        // 0..26, each filling from the front.
        boolean moved = index < 27 ? m_38903_(stack, 27, 36, false) : m_38903_(stack, 0, 27, false);
        if (!moved) return ItemStack.f_41583_;
        // The source slot gets whatever is left of the moved stack, or empty if it was all moved.
        slot.m_5852_(stack.m_41619_() ? ItemStack.f_41583_ : stack);
        return before;
    }
}
