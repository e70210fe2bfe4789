/*
 * Runs the radio's panel. The radio is always read from the player's hand, and its NBT holds
 * on/off, frequency, volume, mode and a stored battery item. Slot 0 is a one-item battery slot
 * backed by a scratch container; every change to that container is written straight back into the
 * radio's NBT. Eight data slots sync state and battery energy to the client's public fields.
 * Buttons 0..3 toggle power or pick a mode, and setTune writes frequency and volume; both refresh
 * the standby HUD through RadioLink.sendHud.
 */
package com.example.sbw_ew_addon;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

public class RadioMenu extends AbstractContainerMenu {

    private final Player player;
    private final InteractionHand hand;
    /**
     * A one-slot scratch container; the radio's NBT remains the lasting copy of the battery.
     */
    private final SimpleContainer battery;

    // Client copies of the server's values, filled by the synced data slots (see m_8050_ below).
    public boolean clientActive;
    public int clientFrequency;
    /**
     * Volume and mode start at -1 and stay there until the first sync arrives.
     */
    public int clientVolume = -1;
    public int clientMode = -1;
    public int clientEnergy;
    public int clientMaxEnergy;

    public RadioMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        this(id, inv, buf.readBoolean() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND);
    }

    public RadioMenu(int id, Inventory inv, InteractionHand hand) {
        super(SbwEwAddon.RADIO_MENU.get(), id);
        this.player = inv.f_35978_;
        this.hand = hand;
        // Any change to the battery slot rewrites the radio's battery tag at once, so the battery
        // goes with the item when the menu closes.
        this.battery = new SimpleContainer(1) {
            @Override
            public void m_6596_() {
                saveBattery(m_8020_(0));
            }
        };
        // Creates the radio's tag if it is missing and restores a previously inserted battery into
        // the slot. This happens before the slot is added, so no early sync is lost.
        CompoundTag tag = radio().m_41784_();
        if (tag.m_128441_(RadioModes.BATTERY)) {
            battery.m_6836_(0, ItemStack.m_41712_(tag.m_128469_(RadioModes.BATTERY)));
        }

        // Slot 0 sits at (80,158), accepts only items with an energy capability, and holds one at
        // a time.
        this.m_38897_(new Slot(battery, 0, 80, 158) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.getCapability(ForgeCapabilities.ENERGY).isPresent();
            }

            @Override
            public int m_6641_() {
                return 1;
            }
        });
        // Menu slots 1..27 are the main inventory rows starting at y 180, and slots 28..36 are the
        // hotbar at y 238.
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.m_38897_(new Slot(inv, col + row * 9 + 9, 8 + col * 18, 180 + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(inv, col, 8 + col * 18, 238));
        }

        // Ints travel as shorts, so the energy values go as two 16-bit halves.
        this.m_38884_(new ContainerData() {
            @Override
            public int m_6413_(int index) {
                ItemStack radio = radio();
                return switch (index) {
                    case 0 -> RadioModes.isActive(radio) ? 1 : 0;
                    case 1 -> RadioModes.readFreq(radio);
                    case 2 -> RadioModes.readVolume(radio);
                    case 3 -> RadioModes.readMode(radio);
                    // Each energy value is split into two halves. For example, 70000 (0x11170) is
                    // sent as low 4464 and high 1.
                    case 4 -> energy(false) & 0xFFFF;
                    case 5 -> energy(false) >>> 16;
                    case 6 -> energy(true) & 0xFFFF;
                    case 7 -> energy(true) >>> 16;
                    default -> 0;
                };
            }

            @Override
            public void m_8050_(int index, int value) {
                switch (index) {
                    case 0 -> clientActive = value != 0;
                    case 1 -> clientFrequency = value;
                    case 2 -> clientVolume = value;
                    case 3 -> clientMode = value;
                    // Each half replaces only its own 16 bits. Masking the low half with 0xFFFF
                    // undoes sign extension from the short transport; for example, low 4464 and
                    // high 1 rebuild 70000.
                    case 4 -> clientEnergy = clientEnergy & 0xFFFF0000 | value & 0xFFFF;
                    case 5 -> clientEnergy = clientEnergy & 0xFFFF | value << 16;
                    case 6 -> clientMaxEnergy = clientMaxEnergy & 0xFFFF0000 | value & 0xFFFF;
                    case 7 -> clientMaxEnergy = clientMaxEnergy & 0xFFFF | value << 16;
                    default -> { }
                }
            }

            @Override
            public int m_6499_() {
                // Eight values: power, frequency, volume, mode and the two energy pairs, matching
                // indices 0..7 above.
                return 8;
            }
        });
    }

    /**
     * Read fresh on each call, so every getter and write acts on whatever is in the hand now.
     */
    private ItemStack radio() {
        return player.m_21120_(hand);
    }

    private void saveBattery(ItemStack stack) {
        ItemStack radio = radio();
        // If the hand no longer holds a radio, nothing is written.
        if (!(radio.m_41720_() instanceof RadioItem)) return;
        if (stack.m_41619_()) {
            radio.m_41784_().m_128473_(RadioModes.BATTERY);
        } else {
            radio.m_41784_().m_128365_(RadioModes.BATTERY, stack.m_41739_(new CompoundTag()));
        }
    }

    private int energy(boolean max) {
        // Gives 0 when the slot is empty or its item has no energy capability.
        return battery.m_8020_(0).getCapability(ForgeCapabilities.ENERGY)
                .map(e -> max ? e.getMaxEnergyStored() : e.getEnergyStored())
                .orElse(0);
    }

    public boolean isActive() {
        return RadioModes.isActive(radio());
    }

    public int getFrequency() {
        return RadioModes.readFreq(radio());
    }

    public int getVolume() {
        return RadioModes.readVolume(radio());
    }

    public int getMode() {
        return RadioModes.readMode(radio());
    }

    /** Server side: the dialled frequency and volume, clamped, into the radio's NBT. */
    public void setTune(int frequency, int volume) {
        ItemStack radio = radio();
        if (!(radio.m_41720_() instanceof RadioItem)) return;
        // Values are clamped before storage: a frequency of 1500 is stored as 1000, and a volume
        // of -5 as 0.
        radio.m_41784_().m_128405_(RadioModes.FREQUENCY, RadioModes.clampFreq(frequency));
        radio.m_41784_().m_128405_(RadioModes.VOLUME, RadioModes.clampVolume(volume));
        sendIdleHud();
    }

    /** Server side: the player's radio HUD in standby shows the radio's current frequency and mode. */
    private void sendIdleHud() {
        if (player instanceof ServerPlayer sp) {
            RadioLink.sendHud(sp, new RadioVoiceHudPacket(false, false, 0f, getFrequency(), getMode(), false));
        }
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        ItemStack radio = radio();
        // Only ids 0..3 are buttons. Id 0 flips the power flag, and ids 1..3 set mode 0..2 (eco,
        // normal, max).
        if (!(radio.m_41720_() instanceof RadioItem) || id < 0 || id > 3) return false;
        CompoundTag tag = radio.m_41784_();
        if (id == 0) {
            tag.m_128379_(RadioModes.ACTIVE, !tag.m_128471_(RadioModes.ACTIVE));
        } else {
            tag.m_128405_(RadioModes.MODE, id - 1);
        }
        // The standby HUD is refreshed after either change, so the player sees the new state.
        sendIdleHud();
        return true;
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu stays open only while that hand holds a radio item.
        return radio().m_41720_() instanceof RadioItem;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        // The radio stack itself is refused, so a shift-click cannot move it out of the hand while
        // its menu is open.
        if (!slot.m_6657_() || slot.m_7993_() == radio()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack original = stack.m_41777_();
        if (index == 0) {
            // Shift-clicking the battery sends it to slots 1..36, filling from the end, so the
            // hotbar comes first.
            if (!this.m_38903_(stack, 1, 37, true)) return ItemStack.f_41583_;
        } else if (!(this.f_38839_.get(0).m_5857_(stack) && this.m_38903_(stack, 0, 1, false))) {
            if (index < 28 ? !this.m_38903_(stack, 28, 37, false) : !this.m_38903_(stack, 1, 28, false)) {
                return ItemStack.f_41583_;
            }
        }
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            // A partly moved stack stays in its slot, which is marked changed so the battery
            // container saves too.
            slot.m_6654_();
        }
        return original;
    }
}
