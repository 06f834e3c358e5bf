// Stand-in for Firebase JobDispatcher's job (not served): what the driver schedules.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public final class Job {
	final Class<? extends JobService> service;
	final String tag;
	final Trigger trigger;
	final boolean replaceCurrent;
	final Bundle extras;

	private Job(Builder builder) {
		service = builder.service;
		tag = builder.tag;
		trigger = builder.trigger;
		replaceCurrent = builder.replaceCurrent;
		extras = builder.extras;
	}

	public static final class Builder {
		private Class<? extends JobService> service;
		private String tag;
		private Trigger trigger;
		private boolean replaceCurrent;
		private Bundle extras = new Bundle();

		Builder() {
		}

		public Builder setService(Class<? extends JobService> service) {
			this.service = service;
			return this;
		}

		public Builder setTag(String tag) {
			this.tag = tag;
			return this;
		}

		public Builder setTrigger(Trigger trigger) {
			this.trigger = trigger;
			return this;
		}

		public Builder setReplaceCurrent(boolean replaceCurrent) {
			this.replaceCurrent = replaceCurrent;
			return this;
		}

		public Builder setExtras(Bundle extras) {
			this.extras = extras;
			return this;
		}

		/**
		 * Builds the job with no checks in this stub; the library's build() validates the job and
		 * throws ValidationEnforcer.ValidationException when it is invalid.
		 */
		public Job build() {
			return new Job(this);
		}
	}
}
