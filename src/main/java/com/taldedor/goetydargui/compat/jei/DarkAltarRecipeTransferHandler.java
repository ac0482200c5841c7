/*
 * Connects JEI's recipe transfer button on Goety ritual recipes to a server request instead of
 * moving items on the client. JEI matches the open DarkAltarMenu through the class, menu type and
 * recipe type returned here, then calls transferRecipe. That method sends the altar position and
 * recipe id in a CDarkAltarRecipeTransferPacket.
 */
package com.taldedor.goetydargui.compat.jei;

import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.Polarice3.Goety.compat.jei.JeiRecipeTypes;
import com.taldedor.goetydargui.GoetyDarGui;
import com.taldedor.goetydargui.ritual.CDarkAltarRecipeTransferPacket;
import com.taldedor.goetydargui.ritual.DarkAltarMenu;

import java.util.Optional;

import javax.annotation.Nullable;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class DarkAltarRecipeTransferHandler implements IRecipeTransferHandler<DarkAltarMenu, RitualRecipe> {

    @Override
    public Class<? extends DarkAltarMenu> getContainerClass() {
        return DarkAltarMenu.class;
    }

    @Override
    public Optional<MenuType<DarkAltarMenu>> getMenuType() {
        return Optional.of(GoetyDarGui.DARK_ALTAR_MENU.get());
    }

    @Override
    public RecipeType<RitualRecipe> getRecipeType() {
        return JeiRecipeTypes.RITUAL;
    }

    @Override
    @Nullable
    public IRecipeTransferError transferRecipe(
        DarkAltarMenu container,
        RitualRecipe recipe,
        IRecipeSlotsView recipeSlots,
        Player player,
        boolean maxTransfer,
        boolean doTransfer
    ) {
        // JEI also calls this with doTransfer false to decide whether the button is usable.
        // Returning null there reports no error, so the button stays enabled without any check of
        // the player's items.
        if (!doTransfer) {
            return null;
        }

        // 发送网络包到服务端
        GoetyDarGui.NETWORK_CHANNEL.sendToServer(
            new CDarkAltarRecipeTransferPacket(
                container.getAltarPos(),
                recipe.m_6423_()
            )
        );

        // Success here only means the request was sent; the server reports the real outcome
        // through SDarkAltarMessagePacket.
        return null; // null 表示成功
    }
}
