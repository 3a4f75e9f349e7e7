// Stand-in for the Minecraft client: the player in the world and the screen.
package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;

public final class Minecraft {

	private static Minecraft instance;

	public final Gui gui = new Gui();

	public LocalPlayer player;

	public Minecraft() {
		instance = this;
	}

	public static Minecraft getInstance() {
		return instance;
	}

	/**
	 * Throws when no player is set, unlike Minecraft, which returns null.
	 */
	public ClientPacketListener getConnection() {
		return player.connection();
	}
}
