/*
 * Holds one int identifier, a compile-time constant inlined wherever it is read.
 */
package com.eldara.analytics;

/** Resource identifiers. */
public final class R$menu {
  private R$menu() {
  }

  public static final int ucrop_menu_activity = 2131558400;
}
