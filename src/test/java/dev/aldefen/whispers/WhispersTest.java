/*
 * Runs the mod end to end on the stub client. start writes a TOML config and an optional
 * messages.json into a shared temporary game directory and boots the mods, which makes a new
 * Minecraft instance and so empties the shown list. play joins as Steve and returns the running
 * count of shown lines after each minute of ticks. The tests check config values and reload,
 * message parsing and the fallback to the 31 defaults, send timing, the enable switch, and each
 * type's display and posted event.
 */
package dev.aldefen.whispers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.aldefen.whispers.config.WhispersConfig;
import dev.aldefen.whispers.event.FakeWhisperEvent;
import dev.aldefen.whispers.messages.MessageListLoader;
import dev.aldefen.whispers.messages.WhisperMessage;
import dev.aldefen.whispers.messages.WhisperType;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WhispersTest {

	/**
	 * Both bounds are 1, so every wait is exactly 1200 ticks.
	 */
	private static final String EVERY_MINUTE = "minIntervalMinutes = 1\nmaxIntervalMinutes = 1\n";

	/**
	 * Static because the event bus invokes listeners with no receiver.
	 */
	private static final List<FakeWhisperEvent> EVENTS = new ArrayList<>();

	/**
	 * Shared by every test in the class; each start overwrites the config and message files.
	 */
	@TempDir
	static Path gameDir;

	@SubscribeEvent
	public static void onWhisper(FakeWhisperEvent event) {
		EVENTS.add(event);
	}

	private static Path start(String toml, String json) throws Exception {
		Path file = Files.createDirectories(gameDir.resolve("config/whispers")).resolve("messages.json");
		Files.writeString(gameDir.resolve("config/whispers-client.toml"), toml);
		// A null json leaves no message file, so the loader falls back to its defaults and writes
		// the file.
		Files.deleteIfExists(file);
		if (json != null) {
			Files.writeString(file, json);
		}
		Main.start(gameDir);
		return file;
	}

	/** The lines shown so far after each minute. */
	private static List<Integer> play(int minutes) {
		// Steve is the only tab-list entry, so every sender is Steve.
		Main.join("Steve");
		List<Integer> counts = new ArrayList<>();
		for (int i = 0; i < minutes; i++) {
			Main.ticks(1);
			// shown keeps every line since start, so the counts are cumulative.
			counts.add(Minecraft.getInstance().gui.shown.size());
		}
		return counts;
	}

	@Test
	void tomlValuesReachConfigAndCustomListOverridesFile() throws Exception {
		start("minIntervalMinutes = 5\nmaxIntervalMinutes = 2\nchanceMultiplier = 0\nforceIntervalMinutes = 9", "['from file']");
		// Expects a max below the min to read back as the min, and the TOML integer 0 to come back
		// as 0.0.
		assertEquals(List.of(5, 5, 0.0D, 9), List.of(WhispersConfig.minIntervalMinutes(), WhispersConfig.maxIntervalMinutes(),
				WhispersConfig.chanceMultiplier(), WhispersConfig.forceIntervalMinutes()));
		Files.writeString(gameDir.resolve("config/whispers-client.toml"), "customMessageList = ['a', ' ', 'b']");
		// A reload with a custom list replaces the file's messages and drops the blank entry.
		Main.loadConfigs();
		assertEquals(List.of(new WhisperMessage("a"), new WhisperMessage("b")), MessageListLoader.messages());
	}

	@Test
	void startWritesDefaultsAndFileKeepsValidEntries() throws Exception {
		assertTrue(Files.exists(start("", null)));
		assertEquals(31, MessageListLoader.messages().size());
		// Expects entries trimmed, the type matched in any case, an unknown type to keep its text
		// as a default-type message, and a blank string or a missing or empty text to be dropped.
		start("", "[' a ', {type: 'system', text: ' b '}, {type: 'x', text: 'c'}, ' ', {type: 'TITLE'}, {text: ''}]");
		assertEquals(List.of(new WhisperMessage("a"), new WhisperMessage(WhisperType.SYSTEM, "b"), new WhisperMessage("c")),
				MessageListLoader.messages());
		// Expects a non-array and an unparsable file both to fall back to the 31 defaults.
		for (String broken : List.of("{}", "[")) {
			start("", broken);
			assertEquals(31, MessageListLoader.messages().size());
		}
	}

	@Test
	void messagesComeAtEachWaitElseAtForceInterval() throws Exception {
		start("minIntervalMinutes = 2\nmaxIntervalMinutes = 2\nforceIntervalMinutes = 100", null);
		// The wait is 2400 ticks, and the expected counts need each roll to pass at the default
		// chance: a line at minutes 2, 4 and 6.
		assertEquals(List.of(0, 1, 1, 2, 2, 3), play(6));
		start(EVERY_MINUTE + "chanceMultiplier = 0.0\nforceIntervalMinutes = 3", null);
		// With chance 0 only the 3600-tick force sends, at minutes 3 and 6.
		assertEquals(List.of(0, 0, 1, 1, 1, 2), play(6));
	}

	@Test
	void disabledSendsNothing() throws Exception {
		start(EVERY_MINUTE + "enable = false", null);
		// Expects no line at all while the mod is disabled.
		assertEquals(List.of(0, 0, 0), play(3));
	}

	@Test
	void eachTypeIsAnnouncedAndShownInItsChannel() throws Exception {
		MinecraftForge.EVENT_BUS.register(WhispersTest.class);
		// Indexed by type ordinal, so the order must match WhisperType's values; the escapes are
		// the stub's formatting codes.
		String[] forms = {"chat: <Steve> hi Steve", "chat: hi Steve", "chat: \u00a77\u00a7oSteve whispers to you: hi Steve\u00a7r",
				"chat: \u00a7ehi Steve\u00a7r", "chat: Steve has made the advancement \u00a7a[hi Steve]\u00a7r", "chat: hi Steve",
				"overlay: hi Steve", "title: hi Steve"};
		for (WhisperType type : WhisperType.values()) {
			// A single message, so the pool draw always picks it, and %player% becomes Steve.
			start(EVERY_MINUTE, "[{type: '" + type + "', text: 'hi %player%'}]");
			// Drops the events from the previous type.
			EVENTS.clear();
			play(1);
			assertEquals(List.of(forms[type.ordinal()]), Minecraft.getInstance().gui.shown);
			FakeWhisperEvent event = EVENTS.get(0);
			assertEquals(List.of(MessageListLoader.messages().get(0), "Steve", "hi Steve"),
					List.of(event.getMessage(), event.getSenderName(), event.getResolvedText()));
		}
	}
}
