/*
 * Holds one int identifier, a compile-time constant inlined wherever it is read.
 */
package com.eldara.analytics;

/** Resource identifiers. */
public final class R$plurals {
  private R$plurals() {
  }

  public static final int mtrl_badge_content_description = 2131689472;
}
