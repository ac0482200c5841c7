// Stand-in for Minecraft's BlockState (host program): a placed block, used by a right-click.
package net.minecraft.world.level.block.state;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fml.ModLoader;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public record BlockState(Block block) {

    /** The mixins' injectors run first; the block's own use runs unless one of them cancelled. */
    public InteractionResult use(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        CallbackInfoReturnable<InteractionResult> cir = new CallbackInfoReturnable<>("m_6227_", true);
        ModLoader.inject(block, "m_6227_", cir, this, level, hit.pos(), player, hand, hit);
        return cir.isCancelled() ? cir.getReturnValue() : block.m_6227_(this, level, hit.pos(), player, hand, hit);
    }
}
