/*
 * Builds a Forge config spec with six settings and mirrors their values into static fields
 * whenever this spec loads, so callers read plain fields through the static getters instead of the
 * spec. onConfigLoad ignores other specs, clamps the interval values, copies the custom list, and
 * only then rebuilds the message pool, because MessageListLoader.reload reads customMessageList
 * from this cache. Before the first load, the getters return field initializers that match the
 * spec defaults.
 */
package dev.aldefen.whispers.config;

import dev.aldefen.whispers.messages.MessageListLoader;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Configuration for Whispers. Values are cached in plain fields, which are
 * refreshed whenever the config is loaded.
 */
@Mod.EventBusSubscriber(modid = "whispers", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class WhispersConfig {

	/**
	 * Static initializers run in declaration order, so each value below registers its key on this
	 * builder before SPEC is built from it.
	 */
	private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

	private static final ForgeConfigSpec.BooleanValue ENABLE = BUILDER
			.comment("Whether fake chat messages are injected at all.")
			.define("enable", true);

	private static final ForgeConfigSpec.IntValue MIN_INTERVAL_MINUTES = BUILDER
			.comment("Minimum wait between two fake messages, in minutes.",
					"The actual wait for every message is a random value between",
					"minIntervalMinutes and maxIntervalMinutes.")
			.defineInRange("minIntervalMinutes", 3, 1, 24 * 60);

	private static final ForgeConfigSpec.IntValue MAX_INTERVAL_MINUTES = BUILDER
			.comment("Maximum wait between two fake messages, in minutes.",
					"Values below minIntervalMinutes are clamped up to it.")
			.defineInRange("maxIntervalMinutes", 6, 1, 24 * 60);

	private static final ForgeConfigSpec.DoubleValue CHANCE_MULTIPLIER = BUILDER
			.comment("Chance that a scheduled message is actually sent, from 0.0 (never) to 1.0 (always).",
					"The wait between messages is still chosen from the interval above either way.")
			.defineInRange("chanceMultiplier", 1.0D, 0.0D, 1.0D);

	private static final ForgeConfigSpec.IntValue FORCE_INTERVAL_MINUTES = BUILDER
			.comment("Failsafe: if no message has been sent within this many minutes, one is",
					"forced regardless of the chance roll above. Set to a large value to disable.",
					"Smaller than minIntervalMinutes it acts as the effective maximum wait.")
			.defineInRange("forceIntervalMinutes", 6, 1, 24 * 60);

	private static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_MESSAGE_LIST = BUILDER
			.comment("Optional custom message list. When this list is not empty it overrides the messages",
					"defined in config/whispers/messages.json. Placeholders are supported, see the",
					"message list file for the full syntax.")
			.defineListAllowEmpty("customMessageList", List.of(), o -> o instanceof String);

	/**
	 * Built after every define call so the spec holds all six keys; a value declared after this
	 * line would not be part of it.
	 */
	public static final ForgeConfigSpec SPEC = BUILDER.build();

	// Cached live values; refreshed whenever the config loads.

	private static boolean enabled = true;

	private static int minIntervalMinutes = 3;

	private static int maxIntervalMinutes = 6;

	private static double chanceMultiplier = 1.0D;

	private static int forceIntervalMinutes = 6;

	private static List<String> customMessageList = List.of();

	private WhispersConfig() {
	}

	@SubscribeEvent
	public static void onConfigLoad(ModConfigEvent event) {
		// The handler receives load events for any config of the mod, so only this spec's events
		// refresh the cache.
		if (event.getConfig().getSpec() != SPEC) {
			return;
		}
		enabled = ENABLE.get();
		minIntervalMinutes = Math.max(1, MIN_INTERVAL_MINUTES.get());
		// Keeps the maximum at least the minimum, e.g. min 10 and max 4 give max 10, so the random
		// wait always has a valid range.
		maxIntervalMinutes = Math.max(minIntervalMinutes, MAX_INTERVAL_MINUTES.get());
		chanceMultiplier = CHANCE_MULTIPLIER.get();
		forceIntervalMinutes = Math.max(1, FORCE_INTERVAL_MINUTES.get());
		// An unmodifiable snapshot, which the getter returns directly, so callers cannot change
		// the cached list.
		customMessageList = List.copyOf(CUSTOM_MESSAGE_LIST.get());
		// Must come after the fields are updated, since reload reads the new customMessageList.
		MessageListLoader.reload();
	}

	public static boolean enabled() {
		return enabled;
	}

	public static int minIntervalMinutes() {
		return minIntervalMinutes;
	}

	public static int maxIntervalMinutes() {
		return maxIntervalMinutes;
	}

	public static double chanceMultiplier() {
		return chanceMultiplier;
	}

	public static int forceIntervalMinutes() {
		return forceIntervalMinutes;
	}

	public static List<String> customMessageList() {
		return customMessageList;
	}
}
