/*
 * Integer resource IDs for the views named button and progress.
 */
package com.github.renrelor;

public final class R$id {
  public static final int button = 2131296407;
  
  public static final int progress = 2131296888;
  
  private R$id() {}
}
