// Stand-in for JEI's IRecipeSlotsView: the shown recipe's slots.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
