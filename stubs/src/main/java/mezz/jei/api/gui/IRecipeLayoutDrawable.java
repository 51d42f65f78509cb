// Stand-in for JEI's IRecipeLayoutDrawable: a recipe laid out on screen.
package mezz.jei.api.gui;

import java.util.Optional;
import mezz.jei.api.gui.ingredient.IRecipeSlotDrawable;
import net.minecraft.client.renderer.Rect2i;

public interface IRecipeLayoutDrawable<R> {
    R getRecipe();

    /** On screen. */
    Rect2i getRect();

    /** Takes screen coordinates. */
    Optional<IRecipeSlotDrawable> getRecipeSlotUnderMouse(double mouseX, double mouseY);
}
