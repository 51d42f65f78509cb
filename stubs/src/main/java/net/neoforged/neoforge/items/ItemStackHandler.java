// Stand-in for NeoForge's ItemStackHandler: an IItemHandler over a fixed list of slots.
package net.neoforged.neoforge.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    private final List<ItemStack> stacks;

    public ItemStackHandler(int size) { stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY)); }

    public void setStackInSlot(int slot, ItemStack stack) { stacks.set(slot, stack); }

    @Override
    public int getSlots() { return stacks.size(); }

    @Override
    public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack stack = stacks.get(slot);
        // Not capped at the stack's size limit as NeoForge's handler caps it, and no
        // contents-changed callback runs.
        int taken = Math.min(amount, stack.getCount());
        if (!simulate) stacks.set(slot, stack.copyWithCount(stack.getCount() - taken));
        return stack.copyWithCount(taken);
    }
}
