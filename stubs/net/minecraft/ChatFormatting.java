// Stand-in for Minecraft's chat formatting codes.
package net.minecraft;

public enum ChatFormatting {

	GRAY, ITALIC, YELLOW, GREEN;

	@Override
	public String toString() {
		return "\u00a7" + "7oea".charAt(ordinal());
	}
}
