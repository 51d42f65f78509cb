// Stand-in for JEI's IRecipeSlotDrawable: one slot of a laid-out recipe.
package mezz.jei.api.gui.ingredient;

import java.util.Optional;
import mezz.jei.api.recipe.RecipeIngredientRole;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotDrawable {
    RecipeIngredientRole getRole();

    /** Relative to the recipe layout. */
    Rect2i getAreaIncludingBackground();

    Optional<ItemStack> getDisplayedItemStack();
}
