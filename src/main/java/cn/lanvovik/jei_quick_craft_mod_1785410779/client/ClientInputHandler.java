/*
 * Intercepts left clicks on the output slot of a crafting recipe in JEI's recipe screen and sends
 * a craft request to the server. Without Shift it asks for one craft; with Shift it asks for the
 * most crafts a client-side count allows. The clicked slot's screen rectangle and stack are kept
 * in static fields, and ClientPayloadHandler reads them when the server reports failure.
 */
package cn.lanvovik.jei_quick_craft_mod_1785410779.client;

import cn.lanvovik.jei_quick_craft_mod_1785410779.JeiQuickCraftMod;
import cn.lanvovik.jei_quick_craft_mod_1785410779.crafting.CraftExecutionHelper;
import cn.lanvovik.jei_quick_craft_mod_1785410779.network.QuickCraftPayload;

import java.util.Optional;

import mezz.jei.api.gui.IRecipeLayoutDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotDrawable;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.gui.recipes.IRecipeLayoutWithButtons;
import mezz.jei.gui.recipes.RecipesGui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(value = Dist.CLIENT, modid = JeiQuickCraftMod.MOD_ID)
public class ClientInputHandler {
    private static IJeiRuntime jeiRuntime;

    /**
     * Stays null until the first intercepted click, then holds the most recent one.
     */
    private static Rect2i lastClickedSlotArea = null;
    private static ItemStack lastClickedItemStack = null;
    private static long lastCraftRequest = 0;
    private static final long CRAFT_COOLDOWN_MS = 300;

    public static void setJeiRuntime(IJeiRuntime runtime) {
        jeiRuntime = runtime;
    }

    public static Rect2i getLastClickedSlotArea() {
        return lastClickedSlotArea;
    }

    public static ItemStack getLastClickedItemStack() {
        return lastClickedItemStack;
    }

    @SubscribeEvent
    public static void onMouseClick(ScreenEvent.MouseButtonPressed.Pre event) {
        if (event.getButton() != 0) return;
        if (jeiRuntime == null) return;
        if (!(event.getScreen() instanceof RecipesGui recipesGui)) return;

        // The timestamp is set for every left click on the recipe screen, before anything else is
        // checked. A second click there within 300 ms is therefore not intercepted and reaches JEI
        // untouched. For example, with clicks at 1000 and 1200 ms, the second one is passed on.
        long now = System.currentTimeMillis();
        if (now - lastCraftRequest < CRAFT_COOLDOWN_MS) return;
        lastCraftRequest = now;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;

        double mouseX = event.getMouseX();
        double mouseY = event.getMouseY();

        Optional<IRecipeLayoutWithButtons<?>> layoutOpt = recipesGui.getRecipeLayoutUnderMouse(mouseX, mouseY);
        if (layoutOpt.isEmpty()) return;

        IRecipeLayoutDrawable<?> recipeLayout = layoutOpt.get().getRecipeLayout();

        Optional<IRecipeSlotDrawable> slotOpt = recipeLayout.getRecipeSlotUnderMouse(mouseX, mouseY);
        if (slotOpt.isEmpty()) return;

        IRecipeSlotDrawable slot = slotOpt.get();
        if (slot.getRole() != RecipeIngredientRole.OUTPUT) return;

        // Only crafting recipes wrapped in a RecipeHolder qualify; clicks on other categories fall
        // through to JEI.
        if (!(recipeLayout.getRecipe() instanceof RecipeHolder<?> holder)) return;
        if (!(holder.value() instanceof CraftingRecipe)) return;

        @SuppressWarnings("unchecked")
        RecipeHolder<CraftingRecipe> recipe = (RecipeHolder<CraftingRecipe>) holder;

        // The click is cancelled only after it is known to be a crafting output, so every other
        // click keeps its usual effect.
        event.setCanceled(true);

        var layoutRect = recipeLayout.getRect();
        var slotArea = slot.getAreaIncludingBackground();

        // The slot area is relative to the layout, so the layout origin is added. For example, a
        // slot at (94,18) in a layout at (120,40) lands at (214,58).
        int screenX = slotArea.getX() + layoutRect.getX();
        int screenY = slotArea.getY() + layoutRect.getY();
        lastClickedSlotArea = new Rect2i(screenX, screenY, slotArea.getWidth(), slotArea.getHeight());
        lastClickedItemStack = slot.getDisplayedItemStack().orElse(ItemStack.EMPTY);

        boolean shiftDown = Screen.hasShiftDown();
        int craftCount = shiftDown ? CraftExecutionHelper.countMaxCrafts(mc.player, recipe.value()) : 1;

        // 发送数据包，服务端权威处理
        PacketDistributor.sendToServer(new QuickCraftPayload(recipe.id(), craftCount));

        // 客户端预判：若材料看似不足，立即触发反馈
        boolean clientHasEnough = CraftExecutionHelper.hasEnoughItems(mc.player, recipe.value());
        // This local check only gives earlier feedback. If the server also reports failure, the
        // same feedback simply restarts.
        if (!clientHasEnough) {
            CraftVisualFeedback.triggerInsufficientFeedback(lastClickedSlotArea, lastClickedItemStack);
        }
    }
}
