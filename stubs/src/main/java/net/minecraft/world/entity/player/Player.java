// Stand-in for Minecraft's Player: inventory, cursor menu, game mode and the stacks it dropped.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player {
    public AbstractContainerMenu containerMenu;
    public boolean creative;
    public final List<ItemStack> dropped = new ArrayList<>();
    private final Level level;
    private final Inventory inventory;

    protected Player(Level level, Inventory inventory, AbstractContainerMenu menu) {
        this.level = level;
        this.inventory = inventory;
        this.containerMenu = menu;
    }

    public Level level() { return level; }

    public Inventory getInventory() { return inventory; }

    public boolean isCreative() { return creative; }

    public boolean addItem(ItemStack stack) { return inventory.add(stack); }

    /**
     * Keeps a copy in dropped instead of spawning an item entity in the world, as Minecraft's drop
     * does.
     */
    public void drop(ItemStack stack, boolean includeThrowerName) { dropped.add(stack.copy()); }
}
