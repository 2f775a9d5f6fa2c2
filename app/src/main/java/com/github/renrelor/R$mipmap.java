/*
 * Integer resource ID for the ic_launcher mipmap icon.
 */
package com.github.renrelor;

public final class R$mipmap {
  public static final int ic_launcher = 2131623936;
  
  private R$mipmap() {}
}
