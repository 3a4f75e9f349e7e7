// Stand-in for Minecraft's text component: its text with the legacy formatting codes.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Component {

	private String text;

	private Component(String text) {
		this.text = text;
	}

	public static Component literal(String text) {
		return new Component(text);
	}

	public Component withStyle(ChatFormatting... formats) {
		for (int i = formats.length - 1; i >= 0; i--) {
			text = formats[i] + text;
		}
		text += "\u00a7r";
		return this;
	}

	public Component append(Component sibling) {
		text += sibling.text;
		return this;
	}

	public String getString() {
		return text.replaceAll("\u00a7.", "");
	}

	/**
	 * Gives the coded text; Minecraft's toString gives a structural debug form instead.
	 */
	@Override
	public String toString() {
		return text;
	}
}
