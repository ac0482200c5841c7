// Stand-in for Minecraft's Inventory (host program): a player's 36 slots, 0-8 the hotbar.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player f_35978_;

    public Inventory(Player player) {
        super(36);
        this.f_35978_ = player;
    }

    /**
     * placeItemBackInInventory: fills stacks of the same item and tag up to 64, then empty slots. What
     * finds no room would drop at the player's feet; this host has no item entities.
     */
    public void m_150079_(ItemStack stack) {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < m_6643_() && !stack.m_41619_(); i++) {
                ItemStack in = m_8020_(i);
                if (pass == 0 && !in.m_41619_() && ItemStack.sameItemSameTags(in, stack) && in.getCount() < 64) {
                    in.grow(stack.split(64 - in.getCount()).getCount());
                } else if (pass == 1 && in.m_41619_()) {
                    m_6836_(i, stack.split(64));
                }
            }
        }
    }
}
