// Stand-in for NeoForge's PacketDistributor: encodes payloads into queues that the host delivers on its tick.
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.network.registration.PayloadRegistrar.Registration;

public final class PacketDistributor {
    private static final Queue<ByteBuf> TO_SERVER = new ArrayDeque<>();
    private static final Queue<ByteBuf> TO_CLIENT = new ArrayDeque<>();

    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload) {
        // Queued rather than sent: the handler runs only when the host calls deliverToServer.
        TO_SERVER.add(encode(PayloadRegistrar.TO_SERVER, payload));
    }

    /** The one client of the stand-in is the target player's. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        TO_CLIENT.add(encode(PayloadRegistrar.TO_CLIENT, payload));
    }

    /** The host's tick: hands each queued packet to its handler, as sent by the given server player. */
    public static void deliverToServer(ServerPlayer sender) { deliver(PayloadRegistrar.TO_SERVER, TO_SERVER, sender); }

    public static void deliverToClient() { deliver(PayloadRegistrar.TO_CLIENT, TO_CLIENT, Minecraft.getInstance().player); }

    @SuppressWarnings("unchecked")
    private static <T> ByteBuf encode(Map<ResourceLocation, Registration<?>> registry, CustomPacketPayload payload) {
        Registration<T> registration = (Registration<T>) registry.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        ByteBuf buf = Unpooled.buffer();
        ResourceLocation.STREAM_CODEC.encode(buf, payload.type().id());
        registration.codec().encode(buf, (T) payload);
        return buf;
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(Map<ResourceLocation, Registration<?>> registry, Queue<ByteBuf> queue, Player player) {
        IPayloadContext context = new IPayloadContext() {
            public Player player() { return player; }
            // Runs the task at once on the caller's thread and returns nothing, where NeoForge
            // queues it for the main thread and returns a future.
            public void enqueueWork(Runnable task) { task.run(); }
        };
        for (ByteBuf buf; (buf = queue.poll()) != null; ) {
            Registration<T> registration = (Registration<T>) registry.get(ResourceLocation.STREAM_CODEC.decode(buf));
            registration.handler().accept(registration.codec().decode(buf), context);
        }
    }
}
