/*
 * Drives the fake messages from the client tick. While a player is in a world and the mod is
 * enabled, each END tick advances two counters. ticksSinceRoll runs up to a wait drawn in whole
 * minutes, and then a chance roll decides whether to send. ticksSinceSent runs up to the forced
 * interval, which sends without a roll. Sending picks a random message and a random tab-list
 * sender, posts the event on the game bus, then shows the text in the channel its type selects.
 */
package dev.aldefen.whispers.client;

import dev.aldefen.whispers.config.WhispersConfig;
import dev.aldefen.whispers.event.FakeWhisperEvent;
import dev.aldefen.whispers.messages.MessageListLoader;
import dev.aldefen.whispers.messages.WhisperMessage;

import java.util.List;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Counts client ticks while a player is in a world and sends a fake message
 * whenever the configured wait, chance roll or failsafe says so.
 */
public final class WhisperScheduler {

	/**
	 * 20 game ticks per second times 60 seconds, so one minute is 1200 ticks.
	 */
	private static final int TICKS_PER_MINUTE = 20 * 60;

	private static final Random RANDOM = new Random();

	/**
	 * Zero marks the start of a roll cycle, so the next counted tick draws a fresh wait.
	 */
	private static int ticksSinceRoll;

	private static int ticksSinceSent;

	/**
	 * Set only on the first counted tick of each roll cycle.
	 */
	private static int waitTicks;

	private WhisperScheduler() {
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player == null) {
			// Out of a world: counting starts afresh in the next one.
			ticksSinceRoll = 0;
			ticksSinceSent = 0;
			return;
		}
		// The null check above runs on every phase, but only END ticks count, so each game tick
		// advances the counters once; while disabled they keep their values.
		if (event.phase != TickEvent.Phase.END || !WhispersConfig.enabled()) {
			return;
		}
		// Post-increment compares the old value, so the first tick of a cycle draws the wait and
		// leaves the counter at 1; a 1200-tick wait then rolls on exactly the 1200th counted tick.
		if (ticksSinceRoll++ == 0) {
			waitTicks = drawWait();
		}
		ticksSinceSent++;
		// With forceIntervalMinutes 3 this is 3600 ticks; a forced send resets ticksSinceSent, so
		// the next one comes another 3600 ticks later.
		boolean forced = ticksSinceSent >= WhispersConfig.forceIntervalMinutes() * TICKS_PER_MINUTE;
		if (forced || ticksSinceRoll >= waitTicks) {
			// nextDouble is in [0, 1), so a multiplier of 0 never passes and one of 1 or more
			// always does.
			if (forced || RANDOM.nextDouble() < WhispersConfig.chanceMultiplier()) {
				send(minecraft);
				ticksSinceSent = 0;
			}
			// The cycle restarts whether or not a message went out, so a failed roll waits a newly
			// drawn interval.
			ticksSinceRoll = 0;
		}
	}

	/** A whole number of minutes from the configured interval. */
	private static int drawWait() {
		int min = WhispersConfig.minIntervalMinutes();
		// nextInt(max - min + 1) gives 0 to max - min, e.g. min 2 and max 4 give 2, 3 or 4
		// minutes; nextInt needs a bound of at least 1, so max must not be below min.
		return (min + RANDOM.nextInt(WhispersConfig.maxIntervalMinutes() - min + 1)) * TICKS_PER_MINUTE;
	}

	/** Announces a random message on the game bus and shows it in its channel. */
	private static void send(Minecraft minecraft) {
		List<WhisperMessage> pool = MessageListLoader.messages();
		// The pool must not be empty, as nextInt rejects a bound of 0.
		WhisperMessage message = pool.get(RANDOM.nextInt(pool.size()));
		String text = message.template().replace("%player%", minecraft.player.getName().getString());
		// The tab list includes the local player, so the sender can be the player itself.
		List<PlayerInfo> players = List.copyOf(minecraft.getConnection().getOnlinePlayers());
		String sender = players.get(RANDOM.nextInt(players.size())).getProfile().getName();
		// Listeners get the message, the sender and the text with the placeholder already
		// replaced.
		MinecraftForge.EVENT_BUS.post(new FakeWhisperEvent(message, sender, text));
		Gui gui = minecraft.gui;
		switch (message.type()) {
			case CHAT -> gui.getChat().addMessage(Component.literal("<" + sender + "> " + text));
			case WHISPER -> gui.getChat().addMessage(Component.literal(sender + " whispers to you: " + text)
					.withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
			case JOIN -> gui.getChat().addMessage(Component.literal(text).withStyle(ChatFormatting.YELLOW));
			case ADVANCEMENT -> gui.getChat().addMessage(Component.literal(sender + " has made the advancement ")
					.append(Component.literal("[" + text + "]").withStyle(ChatFormatting.GREEN)));
			case OVERLAY -> gui.setOverlayMessage(Component.literal(text), false);
			case TITLE -> gui.setTitle(Component.literal(text));
			// Any type without a case above shows its plain text in chat.
			default -> gui.getChat().addMessage(Component.literal(text));
		}
	}
}
