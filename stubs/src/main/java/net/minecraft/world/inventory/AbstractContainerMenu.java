// Stand-in for Minecraft's AbstractContainerMenu (host program): slots, clicks taken as the game takes them,
// and the container sync of the server's menu to the client's.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    private final List<ItemStack> remoteSlots = new ArrayList<>();
    public final MenuType<?> type;
    public final int containerId;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> type, int containerId) {
        this.type = type;
        this.containerId = containerId;
    }

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        remoteSlots.add(null);
        return slot;
    }

    public void m_6877_(Player player) {
    }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    /** Merges into stacks of the same item first, then fills the first empty slot that takes it. */
    protected boolean m_38903_(ItemStack stack, int from, int to, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int k = 0; k < to - from && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? to - 1 - k : from + k);
                ItemStack in = slot.m_7993_();
                int room = slot.m_6641_() - in.getCount();
                if (pass == 0 && !in.m_41619_() && ItemStack.sameItemSameTags(in, stack) && room > 0) {
                    in.grow(stack.split(room).getCount());
                    slot.m_6654_();
                    moved = true;
                } else if (pass == 1 && in.m_41619_() && slot.m_5857_(stack)) {
                    slot.m_269060_(stack.split(slot.m_6641_()));
                    return true;
                }
            }
        }
        return moved;
    }

    /**
     * A left click on a slot by the server's player: a shift-click quick-moves until nothing more
     * moves; else an empty cursor picks the stack up and a full one puts down what the slot takes.
     */
    public void click(int index, boolean shift, Player player) {
        Slot slot = f_38839_.get(index);
        if (shift) {
            ItemStack moved = m_7648_(player, index);
            while (!moved.m_41619_() && moved.m_41720_() == slot.m_7993_().m_41720_()) {
                moved = m_7648_(player, index);
            }
        } else if (carried.m_41619_()) {
            carried = slot.m_6201_(slot.m_7993_().getCount());
        } else if (slot.m_5857_(carried)) {
            ItemStack in = slot.m_7993_();
            int room = slot.m_6641_() - in.getCount();
            if (in.m_41619_()) {
                slot.m_269060_(carried.split(room));
            } else if (ItemStack.sameItemSameTags(in, carried) && room > 0) {
                in.grow(carried.split(room).getCount());
                slot.m_269060_(in);
            }
        }
        broadcastChanges();
    }

    /** Sends the slots that changed since the last sync to the client's open menu of this id. */
    public void broadcastChanges() {
        AbstractContainerMenu client = Minecraft.m_91087_().f_91074_.f_36096_;
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack now = f_38839_.get(i).m_7993_();
            if (remoteSlots.get(i) == null || !ItemStack.matches(now, remoteSlots.get(i))) {
                remoteSlots.set(i, now.m_41777_());
                if (client != null && client.containerId == containerId) client.f_38839_.get(i).m_5852_(now.m_41777_());
            }
        }
    }
}
