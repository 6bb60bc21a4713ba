/*
 * Holds a cached item list and a timestamp in static fields, shared by all code in the process.
 */
package app.autofill;

import java.util.ArrayList;

public final class SharedState {
  public static final SharedState instance = new SharedState();

  public static ArrayList cachedItems;
  public static long lastTimestamp;

}
