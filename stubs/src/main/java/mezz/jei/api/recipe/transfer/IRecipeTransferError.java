// Stand-in for JEI's IRecipeTransferError: why a transfer is not offered.
package mezz.jei.api.recipe.transfer;

public interface IRecipeTransferError {
}
