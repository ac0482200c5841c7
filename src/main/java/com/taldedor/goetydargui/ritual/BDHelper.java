/*
 * Queries and draws single items from the player's primary BeyondDimensions network for a recipe
 * ingredient. Both methods give a negative result (false or null) when that mod is absent, the
 * player has no net, or its storage is null or empty. Matching first tries each example stack of
 * the ingredient as a key. hasItemAvailable then also scans every stored item with the
 * ingredient's own test.
 */
package com.taldedor.goetydargui.ritual;

import com.wintercogs.beyonddimensions.api.dimensionnet.DimensionsNet;
import com.wintercogs.beyonddimensions.api.dimensionnet.UnifiedStorage;
import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;
import com.wintercogs.beyonddimensions.api.storage.key.KeyAmount;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.fml.ModList;

/**
 * BeyondDimensions 模组兼容类
 */
public class BDHelper {

    private BDHelper() {}

    /**
     * 检查 BD 网络中是否有可用物品
     *
     * @param player   玩家
     * @param ingredient 需要的配料
     * @return 如果有可用物品返回 true
     */
    public static boolean hasItemAvailable(Player player, Ingredient ingredient) {
        // The ModList check comes first, so the BeyondDimensions calls below are only reached once
        // that mod is loaded.
        if (!ModList.get().isLoaded("beyonddimensions")) {
            return false;
        }
        DimensionsNet net = DimensionsNet.getPrimaryNetFromPlayer(player);
        if (net == null) {
            return false;
        }
        UnifiedStorage storage = net.getUnifiedStorage();
        if (storage == null || storage.isEmpty()) {
            return false;
        }

        // 从配料的示例物品中检查
        for (ItemStack example : ingredient.m_43908_()) {
            IStackKey<ItemStack> key = new ItemStackKey(example);
            // 直接检查 BD 存储中是否有这个物品
            if (storage.hasStack(key)) {
                return true;
            }
            // 尝试模拟提取来判断
            KeyAmount extracted = storage.extract(key, 1, false, false);
            if (extracted != null && !extracted.isEmpty()) {
                return true;
            }
        }

        // 遍历所有 BD 存储中的物品，检查是否有匹配的
        for (KeyAmount entry : storage.getStorage()) {
            if (entry.key() instanceof ItemStackKey itemKey) {
                ItemStack stack = itemKey.getReadOnlyStack();
                if (ingredient.test(stack)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 从 BD 网络提取物品
     *
     * @param player     玩家
     * @param ingredient 需要的配料
     * @return 提取的物品，如果没有则返回 null
     */
    @Nullable
    public static ItemStack extractItem(Player player, Ingredient ingredient) {
        if (!ModList.get().isLoaded("beyonddimensions")) {
            return null;
        }
        DimensionsNet net = DimensionsNet.getPrimaryNetFromPlayer(player);
        if (net == null) {
            return null;
        }
        UnifiedStorage storage = net.getUnifiedStorage();
        if (storage == null || storage.isEmpty()) {
            return null;
        }

        // 从配料的示例物品中提取
        for (ItemStack example : ingredient.m_43908_()) {
            IStackKey<ItemStack> key = new ItemStackKey(example);
            // The first example that yields a non-empty result wins and later examples are not
            // tried; the result comes back as an ItemStack only if toStack produces one.
            KeyAmount extracted = storage.extract(key, 1, false, true);
            if (extracted != null && !extracted.isEmpty()) {
                Object stackObj = extracted.toStack();
                if (stackObj instanceof ItemStack stack) {
                    return stack.m_41777_();
                }
            }
        }

        return null;
    }
}
