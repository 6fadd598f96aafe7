// Stand-in for Chartboost's logging levels; only ALL is used.
package com.chartboost.sdk.Libraries;

public final class CBLogging {
	public enum Level {
		ALL
	}
}
