// Stand-in for Minecraft's ServerPlayer: the player on the integrated server.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, Inventory inventory, AbstractContainerMenu menu) { super(level, inventory, menu); }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
}
