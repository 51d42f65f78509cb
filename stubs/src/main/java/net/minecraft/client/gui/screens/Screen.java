// Stand-in for Minecraft's Screen; the host says whether shift is held.
package net.minecraft.client.gui.screens;

public abstract class Screen {
    private static boolean shiftDown;

    public static boolean hasShiftDown() { return shiftDown; }

    public static void setShiftDown(boolean down) { shiftDown = down; }
}
