// Stand-in for JEI's IRecipeLayoutWithButtons: a recipe layout as the recipe screen holds it.
package mezz.jei.gui.recipes;

import mezz.jei.api.gui.IRecipeLayoutDrawable;

public interface IRecipeLayoutWithButtons<R> {
    IRecipeLayoutDrawable<R> getRecipeLayout();
}
