// Stand-in for Minecraft's local player.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;

public record LocalPlayer(String name, ClientPacketListener connection) {

	public Component getName() {
		return Component.literal(name);
	}
}
