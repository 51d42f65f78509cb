/*
 * Declares nothing but a private constructor, so it has no behaviour.
 */
package cn.lanvovik.jei_quick_craft_mod_1785410779.client;

public final class ClientSetup {

    private ClientSetup() {}
}
