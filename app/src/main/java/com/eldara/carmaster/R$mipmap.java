/*
 * Holds IDs of two mipmap images under type byte 0x0e, sorted by name.
 */
package com.eldara.carmaster;

public final class R$mipmap {
  public static final int ic_launcher = 0x7f0e0000;

  public static final int ic_launcher_ai = 0x7f0e0001;

  private R$mipmap() {}
}
