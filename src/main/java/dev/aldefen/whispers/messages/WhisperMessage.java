package dev.aldefen.whispers.messages;

/**
 * A single whisper-pool message: a typed text template.
 *
 * @param type the delivery channel
 * @param template the raw message text, possibly containing placeholders
 */
public record WhisperMessage(WhisperType type, String template) {

	/** A convenience constructor defaulting to {@link WhisperType#CHAT}. */
	public WhisperMessage(String template) {
		this(WhisperType.CHAT, template);
	}

	/** Defaults a null type to {@link WhisperType#CHAT} and a null template to an empty string. */
	public WhisperMessage {
		// This compact constructor runs for every construction, so type() and template() are never
		// null for callers such as writeDefaults().
		type = type == null ? WhisperType.CHAT : type;
		template = template == null ? "" : template;
	}
}
