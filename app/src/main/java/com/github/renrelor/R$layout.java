/*
 * Integer resource ID for the activity_main layout.
 */
package com.github.renrelor;

public final class R$layout {
  public static final int activity_main = 2131492934;
  
  private R$layout() {}
}
