// Stand-in for Curios' CuriosApi.
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class CuriosApi {
    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(Player player) {
        return player.getCapability(CuriosCapability.INVENTORY);
    }
}
