// Stand-in for Curios' ICuriosItemHandler: a player's curio slots by type.
package top.theillusivec4.curios.api.type.capability;

import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public interface ICuriosItemHandler {
    Map<String, ICurioStacksHandler> getCurios();

    default Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter) {
        for (ICurioStacksHandler handler : getCurios().values()) {
            for (int i = 0; i < handler.getSlots(); i++) {
                ItemStack stack = handler.getStacks().getStackInSlot(i);
                // Unlike Curios, the result holds only the stack, without the slot's context.
                if (!stack.m_41619_() && filter.test(stack)) return Optional.of(new SlotResult(stack));
            }
        }
        return Optional.empty();
    }
}
