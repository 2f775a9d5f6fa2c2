/*
 * Holds one quantity-string ID of type 0x0f, whose text is picked by count.
 */
package com.eldara.carmaster;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 0x7f0f0000;

  private R$plurals() {}
}
