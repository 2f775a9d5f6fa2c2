/*
 * Holds the ID of the one menu resource: type byte 0x0d, entry 0.
 */
package com.eldara.carmaster;

public final class R$menu {
  public static final int ucrop_menu_activity = 0x7f0d0000;

  private R$menu() {}
}
