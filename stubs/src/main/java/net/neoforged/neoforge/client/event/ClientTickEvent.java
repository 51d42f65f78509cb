// Stand-in for NeoForge's ClientTickEvent: posted on the game bus each client tick.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientTickEvent extends Event {
    /** Posted at the start of the tick. */
    public static class Pre extends ClientTickEvent {}
}
