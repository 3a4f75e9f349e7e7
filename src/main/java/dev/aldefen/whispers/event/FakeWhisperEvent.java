package dev.aldefen.whispers.event;

import dev.aldefen.whispers.messages.WhisperMessage;

import net.minecraftforge.eventbus.api.Event;

/**
 * Event carrying a fake message together with its sender name and its
 * resolved text.
 */
public class FakeWhisperEvent extends Event {

	private final WhisperMessage message;

	private final String senderName;

	private final String resolvedText;

	/**
	 * The fields are final with no setters, so every listener sees the same message, sender name
	 * and resolved text as given here.
	 */
	public FakeWhisperEvent(WhisperMessage message, String senderName, String resolvedText) {
		this.message = message;
		this.senderName = senderName;
		this.resolvedText = resolvedText;
	}

	/** The message entry the text was resolved from. */
	public WhisperMessage getMessage() {
		return message;
	}

	/** The name the message is attributed to. */
	public String getSenderName() {
		return senderName;
	}

	/** The resolved text of the message. */
	public String getResolvedText() {
		return resolvedText;
	}
}
