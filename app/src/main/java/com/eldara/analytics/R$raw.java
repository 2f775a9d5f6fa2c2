/*
 * Holds two consecutive int identifiers, each a compile-time constant inlined where read.
 */
package com.eldara.analytics;

/** Resource identifiers. */
public final class R$raw {
  private R$raw() {
  }

  public static final int cui_loading = 2131755008;

  public static final int ps_click_music = 2131755009;
}
