package dev.aldefen.whispers.messages;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import dev.aldefen.whispers.config.WhispersConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

/**
 * Loads, validates and caches the message pool.
 *
 * <p>Resolution order: a non-empty {@code customMessageList} config value wins;
 * otherwise the file {@code config/whispers/messages.json} is used;
 * if neither yields a valid list the built-in default pool is used. The file
 * is written with defaults on first run.
 */
public final class MessageListLoader {

	private static final Logger LOGGER = LogUtils.getLogger();

	/**
	 * Without disabling HTML escaping, apostrophes in the defaults would be written as unicode
	 * escapes.
	 */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

	/** The built-in default pool. */
	private static final List<WhisperMessage> DEFAULT_MESSAGES = List.of(
			new WhisperMessage("It's watching you."),
			new WhisperMessage("You should not be here."),
			new WhisperMessage("Something moved behind you."),
			new WhisperMessage("Did you hear that?"),
			new WhisperMessage("It's already too late."),
			new WhisperMessage("They know where you are."),
			new WhisperMessage("Don't turn around."),
			new WhisperMessage("The dark is closer than you think."),
			new WhisperMessage("It followed you here."),
			new WhisperMessage("You're not alone."),
			new WhisperMessage("It knows your name, %player%."),
			new WhisperMessage("Behind you."),
			new WhisperMessage("It's under your bed."),
			new WhisperMessage("The shadows are moving."),
			new WhisperMessage("You left the door open."),
			new WhisperMessage("Someone is standing in the corner."),
			new WhisperMessage("It only comes out when you're alone."),
			new WhisperMessage("Don't look behind you."),
			new WhisperMessage("The whispers are getting louder."),
			new WhisperMessage("It wants to be seen."),
			new WhisperMessage(WhisperType.SYSTEM, "The server is watching you."),
			new WhisperMessage(WhisperType.SYSTEM, "A warning has been issued for your area."),
			new WhisperMessage(WhisperType.SYSTEM, "Connection unstable: presence detected."),
			new WhisperMessage(WhisperType.OVERLAY, "Something is watching you."),
			new WhisperMessage(WhisperType.OVERLAY, "Run."),
			new WhisperMessage(WhisperType.OVERLAY, "It's right behind you."),
			new WhisperMessage(WhisperType.OVERLAY, "Don't move."),
			new WhisperMessage(WhisperType.OVERLAY, "It saw you, %player%."),
			new WhisperMessage(WhisperType.TITLE, "It found you."),
			new WhisperMessage(WhisperType.TITLE, "You cannot hide."),
			new WhisperMessage(WhisperType.TITLE, "It is here.")
	);

	private static Path filePath;

	/**
	 * Empty until the first reload(), which may come from a config load before init().
	 */
	private static List<WhisperMessage> messages = List.of();

	private MessageListLoader() {
	}

	/** Resolves the file path and loads the pool. */
	public static void init() {
		filePath = FMLPaths.CONFIGDIR.get().resolve("whispers").resolve("messages.json");
		reload();
	}

	/** (Re)builds the pool from the config override, the file or the defaults. */
	public static void reload() {
		// The file is always read, and created on first run, even when the config override
		// replaces its result.
		List<WhisperMessage> loaded = loadFile();
		// Override entries all become CHAT messages; blank ones are dropped, but text is not
		// trimmed as file entries are.
		if (!WhispersConfig.customMessageList().isEmpty()) {
			loaded = WhispersConfig.customMessageList().stream()
					.filter(s -> s != null && !s.isBlank())
					.map(WhisperMessage::new)
					.toList();
		}
		// Any empty result falls back to the defaults, which is why messages() is never empty
		// after a reload.
		messages = loaded.isEmpty() ? DEFAULT_MESSAGES : loaded;
		LOGGER.info("[Whispers] Loaded {} messages ({} config override)",
				messages.size(), WhispersConfig.customMessageList().isEmpty() ? "no" : "yes");
	}

	/** The messages currently in the pool; never empty once {@link #reload()} has run. */
	public static List<WhisperMessage> messages() {
		return messages;
	}

	/**
	 * Reads the message file, writing the defaults on first run.
	 *
	 * @return the parsed messages, the defaults if the file did not exist yet,
	 *         or an empty list if the path is unset or the file is malformed or
	 *         contains no valid entries
	 */
	private static List<WhisperMessage> loadFile() {
		// With no path yet, only the override or the defaults can supply messages.
		if (filePath == null) {
			return List.of();
		}
		// On first run the defaults are returned directly without re-reading the file, even if
		// writing it fails.
		if (!Files.exists(filePath)) {
			writeDefaults();
			return DEFAULT_MESSAGES;
		}
		try {
			JsonElement root = JsonParser.parseString(Files.readString(filePath));
			// An empty result here makes reload() use the defaults.
			if (!root.isJsonArray()) {
				LOGGER.warn("[Whispers] messages.json must be a JSON array, using defaults");
				return List.of();
			}
			List<WhisperMessage> result = new ArrayList<>();
			for (JsonElement entry : root.getAsJsonArray()) {
				WhisperMessage message = parseEntry(entry);
				if (message != null) {
					result.add(message);
				}
			}
			return result;
		} catch (Exception e) {
			LOGGER.warn("[Whispers] Could not read messages.json ({}), using defaults", e.getMessage());
			return List.of();
		}
	}

	/**
	 * Parses a single JSON entry. A bare string is treated as a {@link WhisperType#CHAT}
	 * message; an object carries an optional type. Invalid entries are skipped.
	 *
	 * @param entry a string or object JSON element
	 * @return the parsed message, or {@code null} if the entry is unusable
	 */
	private static WhisperMessage parseEntry(JsonElement entry) {
		// Numbers and booleans are primitives too, so an entry like 42 becomes the text "42".
		if (entry.isJsonPrimitive()) {
			String text = entry.getAsString();
			return text.isBlank() ? null : new WhisperMessage(text.trim());
		}
		if (entry.isJsonObject()) {
			JsonObject object = entry.getAsJsonObject();
			JsonElement typeElement = object.get("type");
			WhisperType type = WhisperType.CHAT;
			// A missing or non-primitive type silently means CHAT.
			if (typeElement != null && typeElement.isJsonPrimitive()) {
				try {
					// Locale.ROOT keeps case conversion independent of the system locale, so
					// "title" always matches TITLE.
					type = WhisperType.valueOf(typeElement.getAsString().toUpperCase(Locale.ROOT));
				} catch (IllegalArgumentException e) {
					// The entry is still kept as CHAT; only its text decides whether it is
					// skipped.
					LOGGER.warn("[Whispers] Unknown message type '{}', treating as CHAT", typeElement.getAsString());
				}
			}
			JsonElement textElement = object.get("text");
			if (textElement == null || !textElement.isJsonPrimitive() || textElement.getAsString().isBlank()) {
				return null;
			}
			return new WhisperMessage(type, textElement.getAsString().trim());
		}
		return null;
	}

	/** Writes the default pool to disk as a reference the operator can edit. */
	private static void writeDefaults() {
		try {
			// Creates the whispers folder inside the config directory on first run.
			Files.createDirectories(filePath.getParent());
			JsonArray array = new JsonArray();
			for (WhisperMessage message : DEFAULT_MESSAGES) {
				JsonObject object = new JsonObject();
				// Every entry is written with an explicit type so the file reads back through
				// parseEntry with the same types.
				object.addProperty("type", message.type().name());
				object.addProperty("text", message.template());
				array.add(object);
			}
			Files.writeString(filePath, GSON.toJson(array));
			LOGGER.info("[Whispers] Generated default message list at {}", filePath);
		} catch (IOException e) {
			LOGGER.warn("[Whispers] Could not write default messages.json: {}", e.getMessage());
		}
	}
}
