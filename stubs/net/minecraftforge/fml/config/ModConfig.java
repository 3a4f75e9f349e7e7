// Stand-in for Forge's mod config: a spec and the TOML file it is loaded from.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(ForgeConfigSpec getSpec, String fileName) {

	public enum Type {
		CLIENT
	}
}
