package gts.mombierush.full.en.all.google;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
