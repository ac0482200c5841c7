// Stand-in for Goety's DarkAltarBlockEntity: the altar, a kind of pedestal.
package com.Polarice3.Goety.common.blocks.entities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class DarkAltarBlockEntity extends PedestalBlockEntity {
    public DarkAltarBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }
}
