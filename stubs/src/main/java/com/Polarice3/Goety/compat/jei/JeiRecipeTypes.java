// Stand-in for Goety's JEI recipe types.
package com.Polarice3.Goety.compat.jei;

import com.Polarice3.Goety.common.crafting.RitualRecipe;
import mezz.jei.api.recipe.RecipeType;
import net.minecraft.resources.ResourceLocation;

public class JeiRecipeTypes {
    public static final RecipeType<RitualRecipe> RITUAL = new RecipeType<>(new ResourceLocation("goety", "ritual"), RitualRecipe.class);
}
