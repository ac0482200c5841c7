// Stand-in for Minecraft's Recipe (host program): a recipe's id and ingredients.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;

public interface Recipe<C extends Container> {
    ResourceLocation m_6423_();

    List<Ingredient> m_7527_();
}
