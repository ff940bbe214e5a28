package com.drabenix.mmh;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
