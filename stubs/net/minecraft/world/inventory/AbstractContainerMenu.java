// Stand-in for the host (Minecraft): a menu with slots and synced ints; broadcastChanges copies them to the client's twin menu.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    private final List<ContainerData> data = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int f_38840_;
    /** The client's copy of this menu, when this is the server's. */
    public AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() { return menuType; }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    protected void m_38884_(ContainerData values) { data.add(values); }

    /** moveItemStackTo: merges the stack into slots [start, end), first onto equal stacks, then into empty slots. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack here = slot.m_7993_();
                int max = Math.min(slot.m_6641_(), stack.m_41720_().m_41459_());
                if (pass == 0 && here.m_150930_(stack.m_41720_()) && java.util.Objects.equals(here.m_41783_(), stack.m_41783_())
                        && here.m_41613_() < max) {
                    int add = Math.min(stack.m_41613_(), max - here.m_41613_());
                    here.m_41764_(here.m_41613_() + add);
                    stack.m_41764_(stack.m_41613_() - add);
                    slot.m_6654_();
                    moved = true;
                } else if (pass == 1 && here.m_41619_() && slot.m_5857_(stack)) {
                    ItemStack part = stack.m_41777_();
                    part.m_41764_(Math.min(stack.m_41613_(), max));
                    stack.m_41764_(stack.m_41613_() - part.m_41613_());
                    slot.m_5852_(part);
                    moved = true;
                }
            }
        }
        return moved;
    }

    public boolean m_6366_(Player player, int id) { return false; }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    /**
     * The game sends only changed slots and values through its synchronizer; here every slot and
     * value is copied straight into the remote menu, matched by index.
     */
    public void m_38946_() {
        if (remote == null) return;
        for (int i = 0; i < f_38839_.size() && i < remote.f_38839_.size(); i++) {
            Slot to = remote.f_38839_.get(i);
            to.f_40218_.m_6836_(to.m_150661_(), f_38839_.get(i).m_7993_().m_41777_());
        }
        for (int d = 0; d < data.size() && d < remote.data.size(); d++) {
            for (int i = 0; i < data.get(d).m_6499_(); i++) {
                remote.data.get(d).m_8050_(i, data.get(d).m_6413_(i));
            }
        }
    }
}
