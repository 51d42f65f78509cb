/*
 * Passes JEI's runtime to the two client classes that use it when JEI provides it, and sets it
 * back to null when JEI withdraws it. Their event handlers do nothing while the runtime is null.
 */
package cn.lanvovik.jei_quick_craft_mod_1785410779;

import cn.lanvovik.jei_quick_craft_mod_1785410779.client.ClientInputHandler;
import cn.lanvovik.jei_quick_craft_mod_1785410779.client.CraftVisualFeedback;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.ResourceLocation;

/**
 * JEI 插件入口：把 JEI 运行时传给客户端处理类
 */
@JeiPlugin
public class ModJeiPlugin implements IModPlugin {
    /**
     * JEI tells plugins apart by this identifier, which is namespaced by the mod id.
     */
    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath(
            JeiQuickCraftMod.MOD_ID, "jei_plugin"
    );

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
        ClientInputHandler.setJeiRuntime(jeiRuntime);
        CraftVisualFeedback.setJeiRuntime(jeiRuntime);
    }

    @Override
    public void onRuntimeUnavailable() {
        ClientInputHandler.setJeiRuntime(null);
        CraftVisualFeedback.setJeiRuntime(null);
    }
}
