// Stand-in for Forge's game paths.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {

	CONFIGDIR;

	public static Path gameDir;

	public Path get() {
		return gameDir.resolve("config");
	}
}
