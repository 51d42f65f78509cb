/*
 * Registers the mod's two network messages on the mod event bus. One is a craft request from
 * client to server, and the other is a success or failure result sent back. Each is bound to its
 * type, stream codec and handler.
 */
package cn.lanvovik.jei_quick_craft_mod_1785410779;

import cn.lanvovik.jei_quick_craft_mod_1785410779.client.ClientPayloadHandler;
import cn.lanvovik.jei_quick_craft_mod_1785410779.network.CraftResultPayload;
import cn.lanvovik.jei_quick_craft_mod_1785410779.network.QuickCraftPayload;
import cn.lanvovik.jei_quick_craft_mod_1785410779.network.ServerPayloadHandler;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod(JeiQuickCraftMod.MOD_ID)
public class JeiQuickCraftMod {
    public static final String MOD_ID = "jei_quick_craft_mod_1785410779";

    public JeiQuickCraftMod(IEventBus modEventBus, ModContainer modContainer) {
        // Payload registration is a mod-bus event, so the listener is attached to the bus the
        // loader passes into the constructor.
        modEventBus.addListener(this::registerPayloads);
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Client and server must register the same protocol version string for these payloads to
        // be accepted.
        PayloadRegistrar registrar = event.registrar("1.1.0");

        // 客户端 -> 服务端：请求合成
        registrar.playToServer(
                QuickCraftPayload.TYPE,
                QuickCraftPayload.STREAM_CODEC,
                ServerPayloadHandler::handle
        );

        // 服务端 -> 客户端：合成结果（成功/失败）
        registrar.playToClient(
                CraftResultPayload.TYPE,
                CraftResultPayload.STREAM_CODEC,
                ClientPayloadHandler::handle
        );
    }
}
