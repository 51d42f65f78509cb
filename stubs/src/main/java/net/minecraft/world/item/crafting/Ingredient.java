// Stand-in for Minecraft's Ingredient: matches a stack of any of its items.
package net.minecraft.world.item.crafting;

import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record Ingredient(Set<Item> items) implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(Set.of());

    public static Ingredient of(Item... items) { return new Ingredient(Set.of(items)); }

    /**
     * An empty ingredient matches no stack in this stub, unlike Minecraft, where it matches an
     * empty stack.
     */
    @Override
    public boolean test(ItemStack stack) { return !stack.isEmpty() && items.contains(stack.getItem()); }

    public boolean isEmpty() { return items.isEmpty(); }
}
