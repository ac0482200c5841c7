// Stand-in for Goety's RitualRecipe: ingredients for the pedestals and an activation item for the altar.
package com.Polarice3.Goety.common.crafting;

import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;

/**
 * Unlike Goety's ritual recipe, this one holds no result item or duration.
 */
public class RitualRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final List<Ingredient> ingredients;
    private final Ingredient activationItem;

    public RitualRecipe(ResourceLocation id, List<Ingredient> ingredients, Ingredient activationItem) {
        this.id = id;
        this.ingredients = ingredients;
        this.activationItem = activationItem;
    }

    @Override
    public ResourceLocation m_6423_() { return id; }

    @Override
    public List<Ingredient> m_7527_() { return ingredients; }

    public Ingredient getActivationItem() { return activationItem; }
}
