// Stand-in for Curios' CuriosCapability: each player's curios, here one "curio" slot.
package top.theillusivec4.curios.api;

import java.util.Map;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.items.ItemStackHandler;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public class CuriosCapability {
    public static final Capability<ICuriosItemHandler> INVENTORY = new Capability<>(() -> {
        ItemStackHandler stacks = new ItemStackHandler(1);
        // Fixed to one "curio" slot, whereas Curios registers its slot types.
        Map<String, ICurioStacksHandler> curios = Map.of("curio", () -> stacks);
        return () -> curios;
    });
}
