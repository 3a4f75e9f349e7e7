// Stand-in for Minecraft's client connection: the tab list.
package net.minecraft.client.multiplayer;

import java.util.List;

public record ClientPacketListener(List<PlayerInfo> getOnlinePlayers) {
}
