/*
 * Fixed build values; since DEBUG is a constant false, javac leaves out if (DEBUG) blocks
 * entirely.
 */
package com.dorvebex;

public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "defpackage";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.2.1-beta";
}
