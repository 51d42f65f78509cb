/*
 * Handles the server's craft result on the client's main thread. A failure replays the
 * insufficient-materials feedback over the last clicked output slot, and a success draws nothing.
 */
package cn.lanvovik.jei_quick_craft_mod_1785410779.client;

import cn.lanvovik.jei_quick_craft_mod_1785410779.network.CraftResultPayload;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 客户端：处理服务端返回的合成结果
 */
public final class ClientPayloadHandler {

    private ClientPayloadHandler() {}

    public static void handle(final CraftResultPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!payload.success()) {
                CraftVisualFeedback.triggerInsufficientFeedback(
                        ClientInputHandler.getLastClickedSlotArea(),
                        ClientInputHandler.getLastClickedItemStack()
                );
            }
        });
    }
}
