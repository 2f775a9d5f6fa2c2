/*
 * Integer resource IDs for six drawables: pause, play arrow, and on and off variants of the skip
 * next and skip previous icons; the private constructor prevents instances.
 */
package com.github.renrelor;

public final class R$drawable {
  public static final int ic_pause = 2131230941;
  
  public static final int ic_play_arrow = 2131230942;
  
  public static final int ic_skip_next_off = 2131230943;
  
  public static final int ic_skip_next_on = 2131230944;
  
  public static final int ic_skip_prev_off = 2131230945;
  
  public static final int ic_skip_prev_on = 2131230946;
  
  private R$drawable() {}
}
