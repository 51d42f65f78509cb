// Stand-in for Minecraft's AbstractContainerMenu: only the stack held on the cursor.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private ItemStack carried = ItemStack.EMPTY;

    public ItemStack getCarried() { return carried; }

    public void setCarried(ItemStack stack) { carried = stack; }

    /** Client and integrated server share this menu in the stand-in, so there is nothing to send. */
    public void broadcastChanges() {}
}
