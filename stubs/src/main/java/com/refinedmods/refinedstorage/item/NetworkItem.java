// Stand-in for Refined Storage's NetworkItem: a wireless item bound to its network's position, kept in its tag.
package com.refinedmods.refinedstorage.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class NetworkItem {

    public static void bind(ItemStack stack, ResourceKey<Level> dimension, BlockPos pos) {
        // The coordinates are stored as text because this tag holds only strings, while
        // Minecraft's tags can hold ints.
        CompoundTag tag = new CompoundTag();
        tag.put("Dimension", dimension.location().toString());
        tag.put("NodeX", String.valueOf(pos.m_123341_()));
        tag.put("NodeY", String.valueOf(pos.m_123342_()));
        tag.put("NodeZ", String.valueOf(pos.m_123343_()));
        stack.m_41751_(tag);
    }

    public static boolean isValid(ItemStack stack) {
        return stack.m_41782_() && stack.getTag().containsKey("Dimension");
    }

    public static ResourceKey<Level> getDimension(ItemStack stack) {
        return new ResourceKey<>(new ResourceLocation(stack.getTag().get("Dimension")));
    }

    public static int getX(ItemStack stack) { return Integer.parseInt(stack.getTag().get("NodeX")); }
    public static int getY(ItemStack stack) { return Integer.parseInt(stack.getTag().get("NodeY")); }
    public static int getZ(ItemStack stack) { return Integer.parseInt(stack.getTag().get("NodeZ")); }
}
