/*
 * Integer resource ID for the AppTheme style.
 */
package com.github.renrelor;

public final class R$style {
  public static final int AppTheme = 2131886090;
  
  private R$style() {}
}
