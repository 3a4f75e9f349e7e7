// Stand-in for Forge's mod loading context: keeps the configs that the mods register.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public final class ModLoadingContext {

	private static final ModLoadingContext INSTANCE = new ModLoadingContext();

	public final List<ModConfig> configs = new ArrayList<>();

	public String modId;

	public static ModLoadingContext get() {
		return INSTANCE;
	}

	public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
		configs.add(new ModConfig(spec, modId + "-" + type.name().toLowerCase() + ".toml"));
	}
}
