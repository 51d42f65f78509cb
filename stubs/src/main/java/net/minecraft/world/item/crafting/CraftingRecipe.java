// Stand-in for Minecraft's CraftingRecipe: a recipe crafted from a grid of stacks.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public interface CraftingRecipe extends Recipe<List<ItemStack>> {}
