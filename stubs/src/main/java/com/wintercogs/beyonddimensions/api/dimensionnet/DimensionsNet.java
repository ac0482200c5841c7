// Stand-in for Beyond Dimensions' DimensionsNet: a net of storage; each player may have a primary one.
package com.wintercogs.beyonddimensions.api.dimensionnet;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.player.Player;

public class DimensionsNet {
    private static final Map<Player, DimensionsNet> PRIMARY = new HashMap<>();
    private final UnifiedStorage storage = new UnifiedStorage();

    public static DimensionsNet getPrimaryNetFromPlayer(Player player) {
        return PRIMARY.get(player);
    }

    public static DimensionsNet createPrimaryNet(Player player) {
        return PRIMARY.computeIfAbsent(player, p -> new DimensionsNet());
    }

    public UnifiedStorage getUnifiedStorage() {
        return storage;
    }
}
