// Stand-in for Goety's PedestalBlockEntity: holds one stack.
package com.Polarice3.Goety.common.blocks.entities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

public class PedestalBlockEntity extends BlockEntity {
    public final LazyOptional<IItemHandler> itemStackHandler = LazyOptional.of(new ItemStackHandler(1));

    public PedestalBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    /** In the game this sends the block to the clients; here both sides share it. */
    public void markNetworkDirty() {
    }
}
