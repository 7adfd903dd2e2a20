package com.bf.sgs.hdexp.tesu;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
