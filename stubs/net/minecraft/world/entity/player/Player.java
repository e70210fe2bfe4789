// Stand-in for the host (Minecraft): a player with inventory, abilities, open menu and the messages it was shown.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public record Message(Component text, boolean actionBar) {}

    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public final List<Message> messages = new ArrayList<>();
    public AbstractContainerMenu f_36096_;

    public Player(Level level) { super(null, level); }

    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public ItemStack m_21205_() { return inventory.m_36056_(); }
    public ItemStack m_21206_() { return inventory.f_35976_.get(0); }

    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_(); }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.f_35974_.set(inventory.f_35977_, stack); else inventory.f_35976_.set(0, stack);
    }

    public void m_5661_(Component text, boolean actionBar) { messages.add(new Message(text, actionBar)); }

    public void m_213846_(Component text) { messages.add(new Message(text, false)); }

    /**
     * Fixed at 1.8 for every pose, while Minecraft gives the height of the current pose, which is
     * lower when crouching or swimming.
     */
    @Override
    public float m_20206_() { return 1.8f; }
}
