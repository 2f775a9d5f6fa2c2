/*
 * Integer resource IDs for the color resources accent, primary and primary dark.
 */
package com.github.renrelor;

public final class R$color {
  public static final int colorAccent = 2131099744;
  
  public static final int colorPrimary = 2131099745;
  
  public static final int colorPrimaryDark = 2131099746;
  
  private R$color() {}
}
