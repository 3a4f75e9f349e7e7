package dev.aldefen.whispers;

import dev.aldefen.whispers.client.WhisperScheduler;
import dev.aldefen.whispers.config.WhispersConfig;
import dev.aldefen.whispers.messages.MessageListLoader;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Entry point of Whispers: registers the client config and, at client setup,
 * loads the message pool and starts the scheduler.
 */
@Mod("whispers")
@Mod.EventBusSubscriber(modid = "whispers", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class Whispers {

	public Whispers() {
		// Client-only config; registered in the constructor, before any config file is loaded.
		ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, WhispersConfig.SPEC);
	}

	@SubscribeEvent
	public static void onClientSetup(FMLClientSetupEvent event) {
		// The pool is loaded before the scheduler is registered, since sending reads it.
		MessageListLoader.init();
		MinecraftForge.EVENT_BUS.register(WhisperScheduler.class);
	}
}
