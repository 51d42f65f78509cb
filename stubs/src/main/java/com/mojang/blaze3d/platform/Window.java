// Stand-in for Minecraft's Window: window pixels per GUI unit.
package com.mojang.blaze3d.platform;

public class Window {
    public double getGuiScale() { return 2; }
}
