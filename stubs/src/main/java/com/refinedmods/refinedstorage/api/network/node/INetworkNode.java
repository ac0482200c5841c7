// Stand-in for Refined Storage's INetworkNode: a block of a network.
package com.refinedmods.refinedstorage.api.network.node;

import com.refinedmods.refinedstorage.api.network.INetwork;

public interface INetworkNode {
    INetwork getNetwork();
}
