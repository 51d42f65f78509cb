// Stand-in for Minecraft's RegistryAccess: the world's registries, which the stand-in recipes do not need.
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() {};
}
