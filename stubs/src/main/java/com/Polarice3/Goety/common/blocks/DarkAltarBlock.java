// Stand-in for Goety's DarkAltarBlock: its own use puts one held item on an empty altar.
package com.Polarice3.Goety.common.blocks;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.items.ItemStackHandler;

public class DarkAltarBlock extends Block {
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        if (level.f_46443_ || held.m_41619_() || !(level.m_7702_(pos) instanceof DarkAltarBlockEntity altar)) {
            return InteractionResult.PASS;
        }
        ItemStackHandler handler = (ItemStackHandler) altar.itemStackHandler.resolve().get();
        if (!handler.getStackInSlot(0).m_41619_()) return InteractionResult.PASS;
        handler.setStackInSlot(0, held.split(1));
        return InteractionResult.SUCCESS;
    }
}
