// Stand-in for Refined Storage's NetworkUtils.
package com.refinedmods.refinedstorage.util;

import com.refinedmods.refinedstorage.api.network.INetwork;
import com.refinedmods.refinedstorage.api.network.node.INetworkNode;
import net.minecraft.world.level.block.entity.BlockEntity;

public class NetworkUtils {
    /**
     * Unlike Refined Storage's capability lookup, the entity is the node.
     */
    public static INetworkNode getNodeFromBlockEntity(BlockEntity blockEntity) {
        return blockEntity instanceof INetworkNode node ? node : null;
    }

    public static INetwork getNetworkFromNode(INetworkNode node) {
        return node == null ? null : node.getNetwork();
    }
}
