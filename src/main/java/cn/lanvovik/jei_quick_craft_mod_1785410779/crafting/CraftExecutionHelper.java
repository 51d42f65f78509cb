package cn.lanvovik.jei_quick_craft_mod_1785410779.crafting;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Direct crafting execution for server-side quick craft.
 * Deducts materials, counts actual crafts and builds the result stack.
 */
public final class CraftExecutionHelper {

    /**
     * Items whose registry namespace equals this id count as backpacks. Their contents are read
     * through the item-handler capability only when this mod is loaded.
     */
    private static final String BACKPACK_MOD_ID = "sophisticatedbackpacks";

    private CraftExecutionHelper() {}

    /**
     * Total player inventory slots to scan.
     */
    private static int totalSlots(Player player) {
        return player.getInventory().getContainerSize();
    }

    // ---- Available item counting (backpack-aware) ----

    /**
     * Count total available items matching an ingredient across player inventory,
     * including backpack contents when the backpack mod is loaded.
     */
    public static int countAvailableForIngredient(Player player, Ingredient ingredient) {
        int count = 0;
        // Without the mod, backpack items are tested against the ingredient like any other stack.
        boolean backpackLoaded = ModList.get().isLoaded(BACKPACK_MOD_ID);

        for (int i = 0; i < totalSlots(player); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.isEmpty()) continue;

            // A backpack's own stack is never tested here, only its contents, and those are
            // scanned one level deep.
            if (backpackLoaded && isBackpackItem(stack)) {
                IItemHandler handler = stack.getCapability(Capabilities.ItemHandler.ITEM);
                if (handler == null) continue;
                for (int slot = 0; slot < handler.getSlots(); slot++) {
                    ItemStack s = handler.getStackInSlot(slot);
                    if (!s.isEmpty() && ingredient.test(s)) {
                        count += s.getCount();
                    }
                }
            } else if (ingredient.test(stack)) {
                count += stack.getCount();
            }
        }
        return count;
    }

    /**
     * Compute maximum craftable count: min(available/required) capped by
     * the result item's max stack size in units of crafts (not items).
     *
     * @return maximum number of craft operations (0 if insufficient materials)
     */
    public static int countMaxCrafts(Player player, CraftingRecipe recipe) {
        ItemStack result = recipe.getResultItem(player.level().registryAccess());
        if (result.isEmpty()) return 0;

        // Creative mode: unlimited materials, just cap by stack size
        if (player.isCreative()) {
            // Example: max stack 64, yield 4 gives 16 crafts. Integer division floors, so a yield
            // above the max stack size gives 0.
            return result.getMaxStackSize() / result.getCount();
        }

        // Equal ingredients are grouped, so four identical cells need 4 matching items per craft.
        Map<Ingredient, Integer> needed = countIngredients(recipe);
        int maxByMaterial = Integer.MAX_VALUE;
        for (var entry : needed.entrySet()) {
            int available = countAvailableForIngredient(player, entry.getKey());
            int perCraft = entry.getValue();
            // Any single short ingredient makes the whole recipe uncraftable.
            if (available < perCraft) return 0;
            // Example: 10 available at 4 per craft gives 2.
            maxByMaterial = Math.min(maxByMaterial, available / perCraft);
        }

        // Cap by result stack size: how many crafts produce output items at max stack size
        int maxByStack = result.getMaxStackSize() / result.getCount();
        // Both the material limit and the stack limit are counted in crafts, not items.
        return Math.min(maxByMaterial, maxByStack);
    }

    /**
     * Checks only one craft's worth of materials. Items matched by one ingredient are not counted
     * again for the next, in the order that deductOnce takes them.
     */
    public static boolean hasEnoughItems(Player player, CraftingRecipe recipe) {
        if (player.isCreative()) return true;

        Map<Ingredient, Integer> needed = countIngredients(recipe);
        List<ItemStack> available = collectAvailableItems(player);

        for (var entry : needed.entrySet()) {
            Ingredient ingredient = entry.getKey();
            int count = entry.getValue();
            int matched = 0;
            for (ItemStack stack : available) {
                // Stop scanning once this ingredient's need is covered.
                if (matched >= count) break;
                if (!ingredient.test(stack)) continue;
                int take = Math.min(count - matched, stack.getCount());
                stack.shrink(take);
                matched += take;
            }
            if (matched < count) return false;
        }
        return true;
    }

    /**
     * Execute crafting: deduct materials up to {@code times} times.
     * Returns the ACTUAL result stack. Returns EMPTY for insufficient materials.
     * Creative bypasses material deduction.
     */
    public static ItemStack executeCraft(ServerPlayer player, CraftingRecipe recipe, int times) {
        ItemStack result = recipe.getResultItem(player.serverLevel().registryAccess());
        if (result.isEmpty()) return ItemStack.EMPTY;

        // Creative: materials infinite, just cap by stack size
        if (player.isCreative()) {
            ItemStack creativeResult = result.copy();
            // Example: yield 4 and times 20 give min(80, 64) = 64, so creative output is one stack
            // at most.
            creativeResult.setCount(Math.min(result.getCount() * times, result.getMaxStackSize()));
            return creativeResult;
        }

        int actualTimes = 0;
        // Materials are re-checked before every craft. If deductOnce returns false, the loop
        // stops, and anything it already removed stays removed.
        for (int t = 0; t < times && hasEnoughItems(player, recipe); t++) {
            if (deductOnce(player, recipe)) {
                actualTimes++;
            } else {
                break;
            }
        }

        // A times value of zero or less also ends up here.
        if (actualTimes <= 0) return ItemStack.EMPTY;

        ItemStack finalResult = result.copy();
        // This count is not capped to the max stack size. Example: yield 4 over 20 crafts gives
        // 80.
        finalResult.setCount(result.getCount() * actualTimes);
        return finalResult;
    }

    /** Deduct ingredients for one craft. Returns true on full success. */
    private static boolean deductOnce(ServerPlayer player, CraftingRecipe recipe) {
        Map<Ingredient, Integer> needed = countIngredients(recipe);
        boolean backpackLoaded = ModList.get().isLoaded(BACKPACK_MOD_ID);

        for (var entry : needed.entrySet()) {
            Ingredient ingredient = entry.getKey();
            int need = entry.getValue();

            // Try backpacks first
            if (backpackLoaded) {
                for (int i = 0; i < totalSlots(player) && need > 0; i++) {
                    ItemStack stack = player.getInventory().getItem(i);
                    if (stack.isEmpty() || !isBackpackItem(stack)) continue;
                    IItemHandler handler = stack.getCapability(Capabilities.ItemHandler.ITEM);
                    if (handler != null) need = deductFromHandler(handler, ingredient, need);
                }
            }
            // Regular slots; backpack items themselves are never consumed.
            for (int i = 0; i < totalSlots(player) && need > 0; i++) {
                ItemStack stack = player.getInventory().getItem(i);
                if (!stack.isEmpty() && !isBackpackItem(stack) && ingredient.test(stack)) {
                    int take = Math.min(need, stack.getCount());
                    stack.shrink(take);
                    need -= take;
                    // Put the EMPTY constant back into the slot once the stack is used up.
                    if (stack.isEmpty()) player.getInventory().setItem(i, ItemStack.EMPTY);
                }
            }
            if (need > 0) return false; // insufficient — partial deduction already happened
        }
        return true;
    }

    // ---- helpers ----

    private static Map<Ingredient, Integer> countIngredients(CraftingRecipe recipe) {
        // LinkedHashMap keeps recipe order, so ingredients are deducted in the order they first
        // appear.
        Map<Ingredient, Integer> result = new LinkedHashMap<>();
        for (Ingredient ingredient : recipe.getIngredients()) {
            // Empty ingredients are unused grid cells and need no item.
            if (ingredient.isEmpty()) continue;
            result.merge(ingredient, 1, Integer::sum);
        }
        return result;
    }

    private static List<ItemStack> collectAvailableItems(Player player) {
        List<ItemStack> result = new ArrayList<>();
        boolean backpackLoaded = ModList.get().isLoaded(BACKPACK_MOD_ID);
        // Backpack contents first, then the player's inventory, whose backpacks are never consumed.
        if (backpackLoaded) {
            for (int i = 0; i < totalSlots(player); i++) {
                ItemStack stack = player.getInventory().getItem(i);
                if (stack.isEmpty() || !isBackpackItem(stack)) continue;
                IItemHandler handler = stack.getCapability(Capabilities.ItemHandler.ITEM);
                if (handler == null) continue;
                for (int slot = 0; slot < handler.getSlots(); slot++) {
                    ItemStack s = handler.getStackInSlot(slot);
                    if (!s.isEmpty()) result.add(s.copy());
                }
            }
        }
        for (int i = 0; i < totalSlots(player); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!stack.isEmpty() && !isBackpackItem(stack)) result.add(stack.copy());
        }
        return result;
    }

    /**
     * Returns how much is still needed after this handler. 0 means fully covered.
     */
    private static int deductFromHandler(IItemHandler handler, Ingredient ingredient, int remaining) {
        for (int slot = 0; slot < handler.getSlots() && remaining > 0; slot++) {
            ItemStack content = handler.getStackInSlot(slot);
            if (content.isEmpty() || !ingredient.test(content)) continue;
            int take = Math.min(remaining, content.getCount());
            remaining -= handler.extractItem(slot, take, false).getCount();
        }
        return remaining;
    }

    /**
     * Matches on namespace, so every item registered under that mod id is treated as a backpack.
     */
    private static boolean isBackpackItem(ItemStack stack) {
        ResourceLocation registryName = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return registryName != null && BACKPACK_MOD_ID.equals(registryName.getNamespace());
    }
}
