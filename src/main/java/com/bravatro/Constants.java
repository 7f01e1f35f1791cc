package com.bravatro;

public class Constants {
  /**
   * Must equal the literal key NotificationReceiver uses when relaunching the app.
   */
  public static final String EXTRA_BUNDLE = "launchBundle";

}
