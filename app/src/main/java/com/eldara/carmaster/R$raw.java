/*
 * Holds IDs of three raw files under type 0x10, read as unprocessed streams.
 */
package com.eldara.carmaster;

public final class R$raw {
  public static final int cui_loading = 0x7f100000;

  public static final int ps_click_music = 0x7f100001;

  public static final int ring = 0x7f100002;

  private R$raw() {}
}
