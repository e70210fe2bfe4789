/*
 * A menu with no container of its own: both part slots go through an anonymous Container that
 * reads and writes the NBT of the monitor in the opening hand, fetched again on every access. The
 * battery is stored as a saved stack under BatteryItem, and the spool through FiberOpticCable.
 * PartSlot remembers the last stack it handed out or was given, and writes it back on change, so
 * edits made to that copy reach the NBT. Button clicks set Mode or LinkMode. The player's 36
 * inventory slots follow the two part slots.
 */
package com.example.sbw_ew_addon;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

/**
 * The advanced monitor's panel: its battery ({@code BatteryItem}) and fiber spool slots, kept in the monitor's NBT.
 * Buttons: 0-2 set {@code Mode} (eco, normal, max), 3 radio link, 4 fiber link.
 */
public class AdvancedMonitorMenu extends AbstractContainerMenu {

    public static final int BATTERY_SLOT = 0;
    public static final int SPOOL_SLOT = 1;
    /**
     * Menu indices 2-28 hold the 27 main inventory slots and 29-37 the hotbar; INV_END is
     * exclusive.
     */
    private static final int INV_START = 2;
    private static final int INV_END = INV_START + 36;

    private final Player player;
    private final InteractionHand hand;
    /**
     * Every read builds a new stack from NBT, so a stack changed in place is lost unless it is
     * written back through m_6836_.
     */
    private final Container parts = new Container() {
        @Override
        public int m_6643_() {
            return 2;
        }

        @Override
        public ItemStack m_8020_(int slot) {
            ItemStack monitor = monitor();
            if (slot == SPOOL_SLOT) return FiberOpticCable.get(monitor);
            CompoundTag tag = monitor.m_41783_();
            // Gives an empty stack when the monitor has no tag or no BatteryItem entry.
            return tag != null && tag.m_128441_("BatteryItem") ? ItemStack.m_41712_(tag.m_128469_("BatteryItem")) : ItemStack.f_41583_;
        }

        @Override
        public void m_6836_(int slot, ItemStack stack) {
            ItemStack monitor = monitor();
            // Writes are dropped if the hand no longer holds an advanced monitor.
            if (!(monitor.m_41720_() instanceof AdvancedMonitorItem)) return;
            if (slot == SPOOL_SLOT) {
                FiberOpticCable.set(monitor, stack);
            } else if (stack.m_41619_()) {
                monitor.m_41784_().m_128473_("BatteryItem");
                monitor.m_41784_().m_128473_("HudEnergy");
                monitor.m_41784_().m_128473_("HudMaxEnergy");
            } else {
                monitor.m_41784_().m_128365_("BatteryItem", stack.m_41739_(new CompoundTag()));
            }
            AdvancedMonitorItem.syncHudEnergy(monitor);
        }
    };

    public AdvancedMonitorMenu(int id, Inventory inv, InteractionHand hand) {
        super(SbwEwAddon.ADVANCED_MONITOR_MENU.get(), id);
        this.player = inv.f_35978_;
        this.hand = hand;
        // The part slots must be added first so that their menu indices equal BATTERY_SLOT and
        // SPOOL_SLOT and the inventory starts at INV_START.
        m_38897_(new PartSlot(BATTERY_SLOT, 8, 58));
        m_38897_(new PartSlot(SPOOL_SLOT, 8, 80));
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Inventory indices 9-35, three rows of 9 laid out 18 pixels apart starting at
                // y=124.
                m_38897_(new Slot(inv, col + row * 9 + 9, 8 + col * 18, 124 + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            // Hotbar indices 0-8 in the bottom row.
            m_38897_(new Slot(inv, col, 8 + col * 18, 182));
        }
    }

    public AdvancedMonitorMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // One boolean selects the hand, true for the main hand; the sender must write it the same
        // way.
        this(id, inv, buf.readBoolean() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND);
    }

    /** The monitor this panel belongs to (the stack in the opening hand). */
    public ItemStack monitor() {
        return player.m_21120_(hand);
    }

    @Override
    public boolean m_6366_(Player clicker, int id) {
        ItemStack monitor = monitor();
        if (!(monitor.m_41720_() instanceof AdvancedMonitorItem)) return false;
        // IDs 0-2 are stored directly as Mode.
        if (id >= 0 && id <= 2) {
            monitor.m_41784_().m_128405_("Mode", id);
            return true;
        }
        // Switching to radio also clears the fiber state through AdvancedMonitorItem.
        if (id == 3) {
            FiberOpticCable.setLinkMode(monitor, 0);
            AdvancedMonitorItem.clearFiberState(monitor, clicker.m_9236_());
            return true;
        }
        // Fiber is selected only when a spool is loaded; otherwise the click falls through and
        // returns false.
        if (id == 4 && !FiberOpticCable.get(monitor).m_41619_()) {
            FiberOpticCable.setLinkMode(monitor, 1);
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6875_(Player p) {
        // The menu stays open only while the opening hand holds an advanced monitor.
        return monitor().m_41720_() instanceof AdvancedMonitorItem;
    }

    @Override
    public ItemStack m_7648_(Player p, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack before = stack.m_41777_();
        boolean moved;
        // Part slots empty into the inventory, filled from the end. Inventory stacks try the
        // battery slot, then the spool slot, and otherwise move between main inventory and hotbar.
        // For example, a plain item at index 30 (hotbar) moves into 2-28.
        if (index < INV_START) {
            moved = m_38903_(stack, INV_START, INV_END, true);
        } else if (f_38839_.get(BATTERY_SLOT).m_5857_(stack)) {
            moved = m_38903_(stack, BATTERY_SLOT, BATTERY_SLOT + 1, false);
        } else if (f_38839_.get(SPOOL_SLOT).m_5857_(stack)) {
            moved = m_38903_(stack, SPOOL_SLOT, SPOOL_SLOT + 1, false);
        } else if (index < INV_START + 27) {
            moved = m_38903_(stack, INV_START + 27, INV_END, false);
        } else {
            moved = m_38903_(stack, INV_START, INV_START + 27, false);
        }
        if (!moved) return ItemStack.f_41583_;
        // Writing the rest back goes through PartSlot for part slots, which updates both last and
        // the NBT.
        slot.m_5852_(stack.m_41619_() ? ItemStack.f_41583_ : stack);
        return before;
    }

    /** A slot over the monitor's NBT; changes made to the stack it handed out are written back. */
    private final class PartSlot extends Slot {
        /**
         * The stack most recently handed out or set, which m_6654_ writes back.
         */
        private ItemStack last = ItemStack.f_41583_;

        PartSlot(int index, int x, int y) {
            super(parts, index, x, y);
        }

        @Override
        public ItemStack m_7993_() {
            return last = super.m_7993_();
        }

        @Override
        public void m_5852_(ItemStack stack) {
            last = stack;
            super.m_5852_(stack);
        }

        @Override
        public void m_6654_() {
            // Writes the remembered stack to this slot's container index, so in-place edits are
            // saved.
            f_40218_.m_6836_(m_150661_(), last);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            if (m_150661_() == SPOOL_SLOT) return stack.m_41720_() instanceof FiberOpticCable;
            // The battery slot takes any stack that offers the Forge energy capability.
            return stack.getCapability(ForgeCapabilities.ENERGY).isPresent();
        }

        @Override
        public int m_6641_() {
            // The battery slot holds one item; the spool slot holds up to 64.
            return m_150661_() == BATTERY_SLOT ? 1 : 64;
        }
    }
}
