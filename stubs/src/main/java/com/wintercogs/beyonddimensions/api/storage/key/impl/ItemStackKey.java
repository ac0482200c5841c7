// Stand-in for Beyond Dimensions' ItemStackKey: an item with its tag, whatever the count.
package com.wintercogs.beyonddimensions.api.storage.key.impl;

import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;
import net.minecraft.world.item.ItemStack;

public class ItemStackKey implements IStackKey<ItemStack> {
    private final ItemStack stack;

    public ItemStackKey(ItemStack stack) {
        this.stack = stack.m_255036_(1);
    }

    public ItemStack getReadOnlyStack() { return stack; }

    @Override
    public ItemStack copyWithCount(long count) { return stack.m_255036_((int) count); }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStackKey key && ItemStack.sameItemSameTags(key.stack, stack);
    }

    @Override
    public int hashCode() { return stack.m_41720_().hashCode(); }
}
