// Stand-in for Minecraft's Ingredient (host program): matches a stack of any of its items.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Ingredient implements Predicate<ItemStack> {
    private final ItemStack[] items;

    protected Ingredient(ItemStack[] items) {
        this.items = items;
    }

    public static Ingredient of(Item... items) {
        return new Ingredient(Arrays.stream(items).map(i -> new ItemStack(i, 1)).toArray(ItemStack[]::new));
    }

    public ItemStack[] m_43908_() {
        return items;
    }

    /** As in the game, an empty ingredient matches only the empty stack. */
    @Override
    public boolean test(ItemStack stack) {
        return m_43947_() ? stack.m_41619_() : Arrays.stream(items).anyMatch(i -> i.m_41720_() == stack.m_41720_());
    }

    public boolean m_43947_() {
        return items.length == 0;
    }
}
