// Stand-in for Curios' ICurioStacksHandler: the slots of one curio type.
package top.theillusivec4.curios.api.type.inventory;

import net.minecraftforge.items.ItemStackHandler;

public interface ICurioStacksHandler {
    ItemStackHandler getStacks();

    default int getSlots() {
        return getStacks().getSlots();
    }
}
