/*
 * Hooks the start of DarkAltarBlock's interaction method to open DarkAltarMenu in place of the
 * block's own handling. Guards on the level, the hand's stack, the player and the altar's slot 0
 * each return without touching cir, which lets the original method run unchanged. Only when every
 * guard passes and the block entity is a DarkAltarBlockEntity does it open the screen and cancel
 * with SUCCESS.
 */
package com.taldedor.goetydargui.mixin;

import com.Polarice3.Goety.common.blocks.DarkAltarBlock;
import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.taldedor.goetydargui.ritual.DarkAltarMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 黑暗祭坛方块 Mixin
 *
 * 拦截右键交互，使用自定义 GUI 替代原版 GUI。
 */
@Mixin(DarkAltarBlock.class)
public class DarkAltarBlockMixin {

    /**
     * With remap = false the target name is used exactly as written, so it must match the method
     * name present at runtime.
     */
    @Inject(
        method = "m_6227_",
        at = @At("HEAD"),
        cancellable = true,
        remap = false
    )
    private void onUse(BlockState state, Level world, BlockPos pos, Player player,
                       InteractionHand hand, BlockHitResult hit,
                       CallbackInfoReturnable<InteractionResult> cir) {

        if (world.f_46443_) {
            return;
        }

        // Each early return leaves the callback uncancelled, so the altar's normal use handling
        // still applies.
        if (!player.m_21120_(hand).m_41619_()) {
            return;
        }

        if (player.m_6047_()) {
            return;
        }

        BlockEntity tileEntity = world.m_7702_(pos);

        // A block entity of any other type also falls through to the original method.
        if (tileEntity instanceof DarkAltarBlockEntity darkAltar) {
            if (darkAltar.itemStackHandler.isPresent()) {
                // When the altar's slot 0 stack fails m_41619_, the original method handles the
                // click. If the handler is absent, this check is skipped and the menu opens.
                if (!darkAltar.itemStackHandler.resolve().get().getStackInSlot(0).m_41619_()) {
                    return;
                }
            }

            // The position written into the open-screen buffer is what the client menu factory
            // registered in GoetyDarGui reads.
            NetworkHooks.openScreen((ServerPlayer) player, new SimpleMenuProvider(
                (id, inv, p) -> new DarkAltarMenu(id, inv, pos),
                Component.m_237115_("gui.goetydargui.dark_altar")
            ), buf -> buf.m_130064_(pos));

            // Setting a return value on a cancellable callback stops the rest of the original
            // method.
            cir.setReturnValue(InteractionResult.SUCCESS);
            return;
        }
    }
}
