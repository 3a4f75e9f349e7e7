// Stand-in for Forge's config spec: each value is read from the loaded TOML file, else its default.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;

import java.util.List;
import java.util.function.Predicate;

public final class ForgeConfigSpec {

	private Config config;

	public void setConfig(Config config) {
		this.config = config;
	}

	public static final class Builder {

		private final ForgeConfigSpec spec = new ForgeConfigSpec();

		public Builder comment(String... lines) {
			return this;
		}

		public BooleanValue define(String key, boolean defaultValue) {
			return value(new BooleanValue(), key, defaultValue);
		}

		/**
		 * Ignores min and max, unlike Forge, which resets an out-of-range value to the default.
		 */
		public IntValue defineInRange(String key, int defaultValue, int min, int max) {
			return value(new IntValue(), key, defaultValue);
		}

		public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
			return value(new DoubleValue(), key, defaultValue);
		}

		/**
		 * The validator is never applied, unlike Forge, which checks the list's elements with it.
		 */
		public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String key, List<? extends T> defaultValue, Predicate<Object> validator) {
			return value(new ConfigValue<>(), key, defaultValue);
		}

		public ForgeConfigSpec build() {
			return spec;
		}

		private <T, V extends ConfigValue<T>> V value(V value, String key, T defaultValue) {
			value.spec = spec;
			value.key = key;
			value.defaultValue = defaultValue;
			return value;
		}
	}

	public static class ConfigValue<T> {

		ForgeConfigSpec spec;

		String key;

		T defaultValue;

		/** The file's value, a number as the default's type; else the default. */
		@SuppressWarnings("unchecked")
		public T get() {
			Object value = spec.config.get(key);
			if (value instanceof Number number) {
				value = defaultValue instanceof Double ? (Object) number.doubleValue() : number.intValue();
			}
			return value == null ? defaultValue : (T) value;
		}
	}

	public static final class BooleanValue extends ConfigValue<Boolean> {
	}

	public static final class IntValue extends ConfigValue<Integer> {
	}

	public static final class DoubleValue extends ConfigValue<Double> {
	}
}
