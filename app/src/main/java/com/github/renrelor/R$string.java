/*
 * Integer resource ID for the app_name string resource.
 */
package com.github.renrelor;

public final class R$string {
  public static final int app_name = 2131820702;
  
  private R$string() {}
}
