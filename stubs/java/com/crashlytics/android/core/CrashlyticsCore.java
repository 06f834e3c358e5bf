// Stand-in for Crashlytics' core kit (crash reporting, not served): built and handed on, nothing else.
package com.crashlytics.android.core;

public class CrashlyticsCore {

	public static class Builder {
		public Builder disabled(boolean isDisabled) {
			return this;
		}

		public CrashlyticsCore build() {
			return new CrashlyticsCore();
		}
	}
}
