// Stand-in for Minecraft's Recipe: ingredients in, one result out; T is what it is crafted from.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;

public interface Recipe<T> {
    List<Ingredient> getIngredients();

    ItemStack getResultItem(RegistryAccess registries);
}
