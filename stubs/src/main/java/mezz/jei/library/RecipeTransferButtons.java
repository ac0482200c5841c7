// Stand-in for JEI's transfer buttons: keeps the registered handlers, and clicks a recipe's button while
// the client's menu is open.
package mezz.jei.library;

import java.util.HashMap;
import java.util.Map;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class RecipeTransferButtons implements IRecipeTransferRegistration {
    private final Map<RecipeType<?>, IRecipeTransferHandler<?, ?>> handlers = new HashMap<>();

    @Override
    public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(IRecipeTransferHandler<C, R> handler, RecipeType<R> recipeType) {
        handlers.put(recipeType, handler);
    }

    /** The button is offered when a handler fits the open menu and finds no error; a click transfers. */
    @SuppressWarnings("unchecked")
    public <R> boolean click(RecipeType<R> type, R recipe) {
        Player player = Minecraft.m_91087_().f_91074_;
        IRecipeTransferHandler<AbstractContainerMenu, R> handler = (IRecipeTransferHandler<AbstractContainerMenu, R>) handlers.get(type);
        IRecipeSlotsView slots = new IRecipeSlotsView() { };
        if (handler == null || !handler.getContainerClass().isInstance(player.f_36096_)
                || handler.transferRecipe(player.f_36096_, recipe, slots, player, false, false) != null) {
            return false;
        }
        handler.transferRecipe(player.f_36096_, recipe, slots, player, false, true);
        return true;
    }
}
