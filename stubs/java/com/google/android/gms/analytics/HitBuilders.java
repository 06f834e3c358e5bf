// Stand-in for Google Analytics' hit builders (tracking service, see GoogleAnalytics): hits as parameter maps.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds hits as maps of parameter names to values; each builder starts with its hit type under
 * "&t", and build returns a copy.
 */
public class HitBuilders {

	public static class HitBuilder<T extends HitBuilder> {

		private final Map<String, String> params = new HashMap<>();

		protected HitBuilder() {
		}

		@SuppressWarnings("unchecked")
		public final T set(String name, String value) {
			if (name != null) {
				params.put(name, value);
			}
			return (T) this;
		}

		public T setCustomDimension(int index, String dimension) {
			return set("&cd" + index, dimension);
		}

		public Map<String, String> build() {
			return new HashMap<>(params);
		}
	}

	public static class EventBuilder extends HitBuilder<EventBuilder> {

		public EventBuilder() {
			set("&t", "event");
		}

		public EventBuilder setCategory(String category) {
			return set("&ec", category);
		}

		public EventBuilder setAction(String action) {
			return set("&ea", action);
		}

		public EventBuilder setLabel(String label) {
			return set("&el", label);
		}

		public EventBuilder setValue(long value) {
			return set("&ev", Long.toString(value));
		}
	}

	public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {

		public ScreenViewBuilder() {
			set("&t", "screenview");
		}
	}
}
