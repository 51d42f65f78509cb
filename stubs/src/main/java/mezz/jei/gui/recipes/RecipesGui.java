// Stand-in for JEI's recipe screen: lays out each shown recipe as JEI's crafting category does.
package mezz.jei.gui.recipes;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import mezz.jei.api.gui.IRecipeLayoutDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotDrawable;
import mezz.jei.api.recipe.RecipeIngredientRole;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

public class RecipesGui extends Screen {
    /** Where the first layout stands on screen; the others stand below it, 60 apart. */
    public static final int LEFT = 100;
    public static final int TOP = 40;

    private final List<Layout> layouts = new ArrayList<>();

    public RecipesGui(List<RecipeHolder<?>> recipes) {
        for (RecipeHolder<?> recipe : recipes) layouts.add(new Layout(recipe, TOP + 60 * layouts.size()));
    }

    public Optional<IRecipeLayoutWithButtons<?>> getRecipeLayoutUnderMouse(double mouseX, double mouseY) {
        return layouts.stream().filter(l -> l.rect.contains((int) mouseX, (int) mouseY)).findFirst().map(l -> l);
    }

    /** Input slots here show no ingredient: nothing reads it. */
    private record Slot(RecipeIngredientRole getRole, Rect2i getAreaIncludingBackground, ItemStack stack)
            implements IRecipeSlotDrawable {
        @Override
        public Optional<ItemStack> getDisplayedItemStack() { return Optional.of(stack).filter(s -> !s.isEmpty()); }
    }

    /** 3x3 input slots of 18 px from (0,0), the output slot at (94,18); slot areas are relative to the layout. */
    private static final class Layout implements IRecipeLayoutWithButtons<RecipeHolder<?>>, IRecipeLayoutDrawable<RecipeHolder<?>> {
        private final RecipeHolder<?> recipe;
        private final Rect2i rect;
        private final List<Slot> slots = new ArrayList<>();

        Layout(RecipeHolder<?> recipe, int top) {
            this.recipe = recipe;
            this.rect = new Rect2i(LEFT, top, 116, 54);
            for (int i = 0; i < 9; i++) {
                slots.add(new Slot(RecipeIngredientRole.INPUT, new Rect2i(i % 3 * 18, i / 3 * 18, 18, 18), ItemStack.EMPTY));
            }
            // Every recipe, shaped or not, gets this same 3x3 layout, whereas JEI lays out each
            // recipe by its own category, for example a furnace layout for smelting.
            slots.add(new Slot(RecipeIngredientRole.OUTPUT, new Rect2i(94, 18, 18, 18), recipe.value().getResultItem(RegistryAccess.EMPTY)));
        }

        @Override
        public IRecipeLayoutDrawable<RecipeHolder<?>> getRecipeLayout() { return this; }

        @Override
        public RecipeHolder<?> getRecipe() { return recipe; }

        @Override
        public Rect2i getRect() { return rect; }

        @Override
        public Optional<IRecipeSlotDrawable> getRecipeSlotUnderMouse(double mouseX, double mouseY) {
            int x = (int) mouseX - rect.getX();
            int y = (int) mouseY - rect.getY();
            return slots.stream().filter(s -> s.getAreaIncludingBackground().contains(x, y)).findFirst().map(s -> s);
        }
    }
}
