// Stand-in for Minecraft's in-game screen: prints and keeps each line it shows.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public final class Gui {

	public final List<String> shown = new ArrayList<>();

	public Chat getChat() {
		return new Chat();
	}

	/**
	 * Ignores the animate flag, which in Minecraft makes the overlay text cycle colours.
	 */
	public void setOverlayMessage(Component text, boolean animate) {
		show("overlay", text);
	}

	public void setTitle(Component text) {
		show("title", text);
	}

	private void show(String where, Component text) {
		System.out.println(where + ": " + text.getString());
		shown.add(where + ": " + text);
	}

	public final class Chat {

		public void addMessage(Component text) {
			show("chat", text);
		}
	}
}
