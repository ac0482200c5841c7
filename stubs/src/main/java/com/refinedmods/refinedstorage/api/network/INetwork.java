// Stand-in for Refined Storage's INetwork: a storage network's items.
package com.refinedmods.refinedstorage.api.network;

import com.refinedmods.refinedstorage.api.storage.cache.IStorageCache;
import com.refinedmods.refinedstorage.api.util.Action;
import net.minecraft.world.item.ItemStack;

public interface INetwork {
    ItemStack extractItem(ItemStack stack, int size, int flags, Action action);

    IStorageCache<ItemStack> getItemStorageCache();
}
