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

    /**
     * Takes up to size items from the first stored stack of the stack's item, and gives them with that
     * stack's tag; flags 0 compares the item alone, as every caller asks.
     */
    @Override
    public ItemStack extractItem(ItemStack stack, int size, int flags, Action action) {
        for (ItemStack stored : stacks) {
            if (stored.m_41720_() != stack.m_41720_()) continue;
            ItemStack taken = action == Action.PERFORM ? stored.split(size) : stored.m_255036_(Math.min(size, stored.getCount()));
            stacks.removeIf(ItemStack::m_41619_);
            return taken;
        }
        return ItemStack.f_41583_;
    }

    @Override
    public IStorageCache<ItemStack> getItemStorageCache() {
        return () -> () -> stacks.stream().map(StackListEntry::new).toList();
    }
}
