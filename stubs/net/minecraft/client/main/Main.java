// Stand-in for the Minecraft client with Forge. Main <gameDir> <minutes> <player> [other players on the tab list...]
package net.minecraft.client.main;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.authlib.GameProfile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.loading.FMLPaths;

public final class Main {

	private static EventBus modBus;

	public static void main(String[] args) throws Exception {
		start(Path.of(args[0]));
		join(Arrays.copyOfRange(args, 2, args.length));
		ticks(Integer.parseInt(args[1]));
	}

	/** Loads the mods as Forge does. */
	public static void start(Path gameDir) throws Exception {
		FMLPaths.gameDir = gameDir;
		new Minecraft();
		ModLoadingContext.get().configs.clear();
		modBus = new EventBus();
		ClassLoader loader = Main.class.getClassLoader();
		Path root = Path.of(loader.getResource("META-INF/mods.toml").toURI()).getParent().getParent();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
				Class<?> type = Class.forName(root.relativize(file).toString().replace(".class", "").replace('/', '.'), false, loader);
				Mod mod = type.getAnnotation(Mod.class);
				if (mod != null) {
					ModLoadingContext.get().modId = mod.value();
					type.getConstructor().newInstance();
				}
				Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
				if (subscriber != null) {
					(subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
				}
			}
		}
		loadConfigs();
		modBus.post(new FMLClientSetupEvent());
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END)); // the title screen
	}

	/** Loads the configs, as Forge does at start and when a file changes. */
	public static void loadConfigs() {
		for (ModConfig config : ModLoadingContext.get().configs) {
			Path file = FMLPaths.CONFIGDIR.get().resolve(config.fileName());
			// A missing file reads as empty and nothing is written, whereas Forge creates the
			// file, corrects invalid values from the spec and saves it.
			config.getSpec().setConfig(new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING));
			modBus.post(new ModConfigEvent(config));
		}
	}

	public static void join(String... names) {
		List<PlayerInfo> players = Arrays.stream(names).map(name -> new PlayerInfo(new GameProfile(name))).toList();
		Minecraft.getInstance().player = new LocalPlayer(names[0], new ClientPacketListener(players));
	}

	public static void ticks(int minutes) {
		// Posts only END ticks; Forge posts a START and an END event for each client tick.
		for (int i = 0; i < minutes * 1200; i++) {
			MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
		}
	}
}
