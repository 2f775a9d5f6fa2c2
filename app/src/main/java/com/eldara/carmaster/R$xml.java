/*
 * Holds IDs of compiled XML resources under type byte 0x14, numbered from zero in name order like
 * the other R tables.
 */
package com.eldara.carmaster;

public final class R$xml {
  public static final int app_update_file = 0x7f140000;

  public static final int file_paths = 0x7f140001;

  public static final int flutter_image_picker_file_paths = 0x7f140002;

  public static final int image_share_filepaths = 0x7f140003;

  /**
   * These names differ only after network_security_config_, so 'd' sorting before 'r' puts debug
   * at 0x0004 and release at 0x0005.
   */
  public static final int network_security_config_debug = 0x7f140004;

  public static final int network_security_config_release = 0x7f140005;

  public static final int ps_file_paths = 0x7f140006;

  public static final int standalone_badge = 0x7f140007;

  public static final int standalone_badge_gravity_bottom_end = 0x7f140008;

  public static final int standalone_badge_gravity_bottom_start = 0x7f140009;

  public static final int standalone_badge_gravity_top_start = 0x7f14000a;

  public static final int standalone_badge_offset = 0x7f14000b;

  /**
   * The last entry index is 0x000c, decimal 12, so the table holds 13 resources.
   */
  public static final int util_code_provider_paths = 0x7f14000c;

  private R$xml() {}
}
