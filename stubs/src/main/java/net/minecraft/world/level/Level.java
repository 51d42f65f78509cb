// Stand-in for Minecraft's Level: a world with its recipes.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.crafting.RecipeManager;

public abstract class Level {
    private final RecipeManager recipes;

    protected Level(RecipeManager recipes) { this.recipes = recipes; }

    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }

    public RecipeManager getRecipeManager() { return recipes; }
}
