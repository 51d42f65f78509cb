/*
 * Draws two overlays after JEI's recipe screen renders: the stack held on the cursor, and a fading
 * red label above an output slot. triggerInsufficientFeedback starts a tick countdown, the tick
 * handler decrements it and clears the state at zero, and the render handler turns the remaining
 * ticks into opacity.
 */
package cn.lanvovik.jei_quick_craft_mod_1785410779.client;

import cn.lanvovik.jei_quick_craft_mod_1785410779.JeiQuickCraftMod;

import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.gui.recipes.RecipesGui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

/**
 * 客户端视觉反馈：
 * 1. 在鼠标位置绘制当前光标物品
 * 2. 材料不足时在产物格上方显示文字提示
 */
@EventBusSubscriber(value = Dist.CLIENT, modid = JeiQuickCraftMod.MOD_ID)
public class CraftVisualFeedback {

    private static IJeiRuntime jeiRuntime;

    // ===== 材料不足反馈 =====
    private static boolean feedbackActive = false;
    /**
     * At the normal 20 ticks per second, the 15-tick duration lasts about 0.75 s.
     */
    private static int feedbackTicks = 0;
    private static final int FEEDBACK_DURATION = 15;
    private static Rect2i feedbackRect = null;
    private static ItemStack feedbackItemStack = ItemStack.EMPTY;

    public static void setJeiRuntime(IJeiRuntime runtime) {
        jeiRuntime = runtime;
    }

    /**
     * 触发材料不足反馈
     *
     * @param slotArea    产物格在屏幕上的区域
     * @param itemStack   产物物品
     */
    public static void triggerInsufficientFeedback(Rect2i slotArea, ItemStack itemStack) {
        // 记录反馈区域，为 null 时保留之前的区域
        if (slotArea != null) {
            feedbackRect = slotArea;
        }
        feedbackItemStack = itemStack;
        feedbackActive = true;
        // Triggering again while the feedback is showing restarts the countdown from full.
        feedbackTicks = FEEDBACK_DURATION;
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        // 反馈计时递减
        if (feedbackActive && feedbackTicks > 0) {
            feedbackTicks--;
            if (feedbackTicks <= 0) {
                feedbackActive = false;
                // After this reset, a trigger with a null area draws nothing.
                feedbackRect = null;
            }
        }
    }

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        if (jeiRuntime == null) return;
        if (!(event.getScreen() instanceof RecipesGui)) return;

        GuiGraphics guiGraphics = event.getGuiGraphics();

        // 绘制光标物品（手持物品）
        renderCarriedItem(guiGraphics);

        // 如果有材料不足反馈正在播放，绘制提示
        if (feedbackActive && feedbackRect != null) {
            renderInsufficientFeedback(guiGraphics);
        }
    }

    /**
     * 在鼠标光标位置直接绘制手持物品。
     */
    private static void renderCarriedItem(GuiGraphics guiGraphics) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return;

        ItemStack stack = player.containerMenu.getCarried();
        if (stack.isEmpty()) return;

        double scale = mc.getWindow().getGuiScale();
        // Mouse positions are in window pixels, so dividing by the GUI scale gives GUI
        // coordinates. For example, x 600 at scale 3 becomes 200. The 8-pixel offset below centres
        // the 16-pixel icon on the cursor.
        int mouseX = (int) Math.round(mc.mouseHandler.xpos() / scale);
        int mouseY = (int) Math.round(mc.mouseHandler.ypos() / scale);

        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(0, 0, 232);

        guiGraphics.renderItem(stack, mouseX - 8, mouseY - 8);
        guiGraphics.renderItemDecorations(mc.font, stack, mouseX - 8, mouseY - 8, null);

        guiGraphics.pose().popPose();
    }

    /**
     * 材料不足时显示“材料不足”文字提示，随时间淡出。
     */
    private static void renderInsufficientFeedback(GuiGraphics guiGraphics) {
        // Intensity works out to feedbackTicks / 15. So 15 ticks give alpha 255, 7 ticks give 119,
        // and 1 tick gives 17.
        float progress = 1.0f - (feedbackTicks / (float) FEEDBACK_DURATION);
        float intensity = 1.0f - progress;
        int alpha = (int) (intensity * 255);
        if (alpha < 5) return;

        Rect2i rect = feedbackRect;
        int iconSize = 16;
        int iconX = rect.getX() + (rect.getWidth() - iconSize) / 2;
        int iconY = rect.getY() + (rect.getHeight() - iconSize) / 2;

        // 文字提示上移一点
        Minecraft mc = Minecraft.getInstance();
        Font font = mc.font;
        MutableComponent text = Component.translatable("jei_quick_craft_mod_1785410779.feedback.insufficient");
        int textWidth = font.width(text);
        // Centres the text on the icon, so text wider than 16 pixels extends past both sides of
        // the slot.
        int textX = iconX + (iconSize - textWidth) / 2;
        int textY = iconY - font.lineHeight - 4;

        // 确保文字颜色有透明度
        int drawAlpha = Math.min(255, alpha * 2);

        // 背景底板 + 文字
        int bgPadding = 3;
        guiGraphics.pose().pushPose();
        // A z of 300 places the label in front of the cursor item, which is drawn at 232.
        guiGraphics.pose().translate(0, 0, 300);

        // Doubling the alpha and clamping at 255 keeps the text fully opaque until about half the
        // ticks remain; for example, 119 becomes 238. The background alpha is scaled by 0xBB/255,
        // so it stays translucent.
        guiGraphics.fill(textX - bgPadding, textY - bgPadding,
                textX + textWidth + bgPadding, textY + font.lineHeight + bgPadding,
                (drawAlpha * 0xBB / 255) << 24);
        guiGraphics.drawString(font, text, textX, textY,
                (drawAlpha << 24) | 0x00FF4444, true);

        guiGraphics.pose().popPose();
    }
}
