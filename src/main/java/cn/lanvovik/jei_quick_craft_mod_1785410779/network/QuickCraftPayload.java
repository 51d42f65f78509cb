package cn.lanvovik.jei_quick_craft_mod_1785410779.network;

import cn.lanvovik.jei_quick_craft_mod_1785410779.JeiQuickCraftMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Client -> Server: execute a batch of quick craft operations.
 *
 * @param recipeId  the crafting recipe to craft
 * @param craftCount number of crafts requested by the player
 */
public record QuickCraftPayload(ResourceLocation recipeId, int craftCount) implements CustomPacketPayload {

    /**
     * The payload id. It must match the registration on both sides.
     */
    public static final Type<QuickCraftPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath(JeiQuickCraftMod.MOD_ID, "quick_craft"));

    /**
     * VAR_INT keeps small counts to one byte. The value is not range-checked here; the server
     * raises anything below 1 to 1.
     */
    public static final StreamCodec<ByteBuf, QuickCraftPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ResourceLocation.STREAM_CODEC, QuickCraftPayload::recipeId,
                    ByteBufCodecs.VAR_INT,          QuickCraftPayload::craftCount,
                    QuickCraftPayload::new
            );

    @Override
    public Type<QuickCraftPayload> type() { return TYPE; }
}
