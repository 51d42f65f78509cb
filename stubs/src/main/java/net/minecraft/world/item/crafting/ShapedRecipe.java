// Stand-in for Minecraft's ShapedRecipe: grid cells row by row, Ingredient.EMPTY for a blank cell.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;

public record ShapedRecipe(List<Ingredient> cells, ItemStack result) implements CraftingRecipe {
    @Override
    public List<Ingredient> getIngredients() { return cells; }

    @Override
    public ItemStack getResultItem(RegistryAccess registries) { return result; }
}
