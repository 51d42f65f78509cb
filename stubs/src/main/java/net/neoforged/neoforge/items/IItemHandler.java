// Stand-in for NeoForge's IItemHandler: slots of stacks that can be taken from.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    /** Takes up to amount from the slot and returns it; with simulate the slot is left as it is. */
    ItemStack extractItem(int slot, int amount, boolean simulate);
}
