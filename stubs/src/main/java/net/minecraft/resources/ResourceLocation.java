// Stand-in for Minecraft's ResourceLocation: a "namespace:path" id.
package net.minecraft.resources;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record ResourceLocation(String namespace, String path) {
    public static final StreamCodec<ByteBuf, ResourceLocation> STREAM_CODEC = new StreamCodec<>() {
        public ResourceLocation decode(ByteBuf buf) { return parse(ByteBufCodecs.STRING_UTF8.decode(buf)); }
        public void encode(ByteBuf buf, ResourceLocation id) { ByteBufCodecs.STRING_UTF8.encode(buf, id.toString()); }
    };

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    /** An id without a namespace is in "minecraft". */
    public static ResourceLocation parse(String id) {
        // Neither this nor fromNamespaceAndPath checks the characters, so an invalid id is
        // accepted where Minecraft's parsing throws.
        int colon = id.indexOf(':');
        return colon < 0 ? new ResourceLocation("minecraft", id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
    }

    public String getNamespace() { return namespace; }

    @Override
    public String toString() { return namespace + ":" + path; }
}
