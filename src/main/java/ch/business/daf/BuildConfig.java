package ch.business.daf;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
