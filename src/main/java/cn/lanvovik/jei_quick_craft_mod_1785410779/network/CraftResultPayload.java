/*
 * Carries the outcome of one quick-craft request from server to client: the recipe id that was
 * sent and a success flag. The codec writes the id first and then a boolean, and reads them back
 * in the same order to rebuild the record.
 */
package cn.lanvovik.jei_quick_craft_mod_1785410779.network;

import cn.lanvovik.jei_quick_craft_mod_1785410779.JeiQuickCraftMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Server → client: notify crafting result.
 */
public record CraftResultPayload(ResourceLocation recipeId, boolean success) implements CustomPacketPayload {

    public static final Type<CraftResultPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath(JeiQuickCraftMod.MOD_ID, "craft_result"));

    /**
     * The pair order here fixes the byte layout, so the sending and receiving sides must use this
     * same codec.
     */
    public static final StreamCodec<ByteBuf, CraftResultPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ResourceLocation.STREAM_CODEC, CraftResultPayload::recipeId,
                    ByteBufCodecs.BOOL,             CraftResultPayload::success,
                    CraftResultPayload::new
            );

    @Override
    public Type<CraftResultPayload> type() { return TYPE; }
}
