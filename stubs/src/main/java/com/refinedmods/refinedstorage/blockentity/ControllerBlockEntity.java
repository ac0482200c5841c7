// Stand-in for Refined Storage's controller: the block entity that is a network's node, holding its stacks.
package com.refinedmods.refinedstorage.blockentity;

import com.refinedmods.refinedstorage.api.network.INetwork;
import com.refinedmods.refinedstorage.api.network.node.INetworkNode;
import com.refinedmods.refinedstorage.api.storage.cache.IStorageCache;
import com.refinedmods.refinedstorage.api.util.Action;
import com.refinedmods.refinedstorage.api.util.StackListEntry;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ControllerBlockEntity extends BlockEntity implements INetworkNode, INetwork {
    public final List<ItemStack> stacks = new ArrayList<>();

    public ControllerBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    @Override
    public INetwork getNetwork() {
        return this;
    }

    /** Takes up to size items of the stack's item; flags 0 compares the item alone, as every caller asks. */
    @Override
    public ItemStack extractItem(ItemStack stack, int size, int flags, Action action) {
        int taken = 0;
        for (ItemStack stored : stacks) {
            if (stored.m_41720_() != stack.m_41720_() || taken == size) continue;
            ItemStack part = action == Action.PERFORM ? stored.split(size - taken) : stored.m_255036_(Math.min(size - taken, stored.getCount()));
            taken += part.getCount();
        }
        stacks.removeIf(ItemStack::m_41619_);
        return taken == 0 ? ItemStack.f_41583_ : stack.m_255036_(taken);
    }

    @Override
    public IStorageCache<ItemStack> getItemStorageCache() {
        return () -> () -> stacks.stream().map(StackListEntry::new).toList();
    }
}
