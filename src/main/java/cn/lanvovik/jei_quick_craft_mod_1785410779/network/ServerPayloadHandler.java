/*
 * Handles a client's quick-craft request on the server. It looks up the recipe by id and stops
 * unless the recipe is a crafting recipe. It then asks CraftExecutionHelper to consume materials
 * for up to the requested count. The produced stack goes to the cursor first and then to the
 * inventory. Once a crafting recipe is found, a CraftResultPayload tells the client whether
 * anything was produced.
 */
package cn.lanvovik.jei_quick_craft_mod_1785410779.network;

import cn.lanvovik.jei_quick_craft_mod_1785410779.crafting.CraftExecutionHelper;

import java.util.Optional;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side handler for quick craft packets.
 * Counted craft: resolves recipe → executes CraftExecutionHelper.executeCraft(player, recipe, times)
 * → adds result to cursor or inventory → sends CraftResultPayload.
 */
public final class ServerPayloadHandler {

    private ServerPayloadHandler() {}

    public static void handle(final QuickCraftPayload payload, final IPayloadContext context) {
        // Queues the body to run on the server thread, so the inventory and menu edits below do
        // not run on the network thread.
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;

            ServerLevel level = player.serverLevel();
            Optional<RecipeHolder<?>> recipeOpt = level.getRecipeManager().byKey(payload.recipeId());
            // Unknown ids and non-crafting recipes end here without any reply packet.
            if (recipeOpt.isEmpty()) return;

            Recipe<?> recipe = recipeOpt.get().value();
            if (!(recipe instanceof CraftingRecipe craftingRecipe)) return;

            // Counts of zero or below are raised to one, so every request tries at least one
            // craft; for example, 0 becomes 1 and 5 stays 5.
            int craftCount = Math.max(1, payload.craftCount());
            ItemStack result = CraftExecutionHelper.executeCraft(player, craftingRecipe, craftCount);
            // An empty stack means no craft's materials were consumed.
            boolean success = !result.isEmpty();

            if (success) {
                // If cursor is empty → put result directly; if same item → merge, overflow to inventory;
                // else → fill inventory. Whatever doesn't fit is dropped.
                ItemStack carried = player.containerMenu.getCarried();
                if (carried.isEmpty()) {
                    player.containerMenu.setCarried(result);
                } else if (ItemStack.isSameItemSameComponents(carried, result)) {
                    // Only what fits on the cursor is added; for example, carrying 60 of a
                    // 64-stack item with a result of 8 gives add 4 and leftover 4.
                    int add = Math.min(result.getCount(), carried.getMaxStackSize() - carried.getCount());
                    if (add > 0) carried.grow(add);
                    int leftover = result.getCount() - add;
                    if (leftover > 0) {
                        ItemStack remainder = result.copyWithCount(leftover);
                        // addItem shrinks the stack by what it inserted, so only the part that did
                        // not fit is dropped.
                        if (!player.addItem(remainder)) {
                            player.drop(remainder, false);
                        }
                    }
                } else {
                    if (!player.addItem(result)) {
                        player.drop(result, false);
                    }
                }
                // Syncs the changed cursor and slots to the client before the result packet is
                // sent.
                player.containerMenu.broadcastChanges();
            }

            PacketDistributor.sendToPlayer(player,
                    new CraftResultPayload(payload.recipeId(), success));
        });
    }
}
