// Stand-in for Forge's ItemStackHandler (host program): slots of stacks.
package net.minecraftforge.items;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    private final ItemStack[] stacks;

    public ItemStackHandler(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
    }

    public int getSlots() { return stacks.length; }

    @Override
    public ItemStack getStackInSlot(int slot) { return stacks[slot]; }

    /**
     * Unlike Forge's handler, this setter neither checks the slot range nor calls
     * onContentsChanged.
     */
    public void setStackInSlot(int slot, ItemStack stack) { stacks[slot] = stack; }
}
