package dev.aldefen.whispers.messages;

/**
 * The delivery channel a whisper message is sent through.
 */
public enum WhisperType {

	/** A chat line. */
	CHAT,

	/** A system line. */
	SYSTEM,

	/** A whisper-style line. */
	WHISPER,

	/** A join line. */
	JOIN,

	/** An advancement line. */
	ADVANCEMENT,

	/** A death message. */
	DEATH,

	/** Text shown over the hotbar (action bar). */
	OVERLAY,

	/** A title in the center of the screen. */
	TITLE
}
