// Stand-in for Forge's tick events.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public class TickEvent extends Event {

	public enum Phase {
		START, END
	}

	public static class ClientTickEvent extends TickEvent {

		public final Phase phase;

		public ClientTickEvent(Phase phase) {
			this.phase = phase;
		}
	}
}
