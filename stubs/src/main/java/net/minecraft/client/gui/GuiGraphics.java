// Stand-in for Minecraft's GuiGraphics: each draw call is kept as a line of text for the host to read.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<String> calls = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() { return pose; }

    public void renderItem(ItemStack stack, int x, int y) { draw("item " + stack, x, y); }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y, String text) {
        // With no text this always names the count, even 1, whereas Minecraft draws no count on a
        // single item.
        draw("decorations " + (text != null ? text : stack.getCount()), x, y);
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        draw("fill to " + (maxX - minX) + "x" + (maxY - minY) + String.format(" color %08X", color), minX, minY);
    }

    public void drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        draw("text \"" + text.getString() + String.format("\" color %08X", color), x, y);
    }

    private void draw(String what, int x, int y) {
        float[] at = pose.last();
        calls.add(what + " at " + (int) (x + at[0]) + "," + (int) (y + at[1]) + " z" + (int) at[2]);
    }
}
