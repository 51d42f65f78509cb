// Stand-in for NeoForge's ItemCapability: a provider per item hands each stack its T; C is the unused context.
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemCapability<T, C> {
    private final Map<Item, Function<ItemStack, T>> providers = new HashMap<>();

    public void registerItem(Item item, Function<ItemStack, T> provider) { providers.put(item, provider); }

    /** Null when no provider is registered for the stack's item. */
    public T getCapability(ItemStack stack) {
        Function<ItemStack, T> provider = providers.get(stack.getItem());
        return provider == null ? null : provider.apply(stack);
    }
}
