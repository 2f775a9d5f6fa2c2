/*
 * Maps every layout resource name to the int ID that the Android resource system uses to find and
 * inflate that layout, so code passes these fields to calls such as setContentView or
 * LayoutInflater.inflate instead of file names. All values follow the Android 0xPPTTEEEE scheme:
 * 0x7f is the application package, 0x0c is the type byte shared by this whole table, and the low
 * 16 bits are the entry index. Indexes start at zero and rise by one per field in the sorted order
 * of the names. The class keeps no mutable state and cannot be instantiated, so no call order
 * applies.
 */
package com.eldara.carmaster;

/**
 * Declared final with only static members, so other code reads the constants directly and never
 * holds an R$layout object. Indexes follow name order, so adding a layout whose name sorts early
 * shifts every later index by one. A number saved outside the running app, for example in
 * preferences, may then point to a different layout.
 */
public final class R$layout {
  /**
   * This first value splits as package 0x7f, type 0x0c and entry 0x0000, the lowest index in the
   * table. The field is static final with a literal initializer, so it is a compile-time constant.
   * Java copies the number into every class that reads it, and it may serve as a case label in a
   * switch over layout IDs.
   */
  public static final int _xpopup_adapter_text = 0x7f0c0000;

  /**
   * A name that is a prefix of another sorts first, so _xpopup_adapter_text takes entry 0x0000 and
   * _xpopup_adapter_text_match takes 0x0001.
   */
  public static final int _xpopup_adapter_text_match = 0x7f0c0001;

  public static final int _xpopup_attach_impl_list = 0x7f0c0002;

  public static final int _xpopup_attach_popup_view = 0x7f0c0003;

  public static final int _xpopup_bottom_impl_list = 0x7f0c0004;

  public static final int _xpopup_bottom_popup_view = 0x7f0c0005;

  public static final int _xpopup_bubble_attach_popup_view = 0x7f0c0006;

  public static final int _xpopup_center_impl_confirm = 0x7f0c0007;

  public static final int _xpopup_center_impl_list = 0x7f0c0008;

  public static final int _xpopup_center_impl_loading = 0x7f0c0009;

  public static final int _xpopup_center_popup_view = 0x7f0c000a;

  public static final int _xpopup_divider = 0x7f0c000b;

  public static final int _xpopup_drawer_popup_view = 0x7f0c000c;

  public static final int _xpopup_fullscreen_popup_view = 0x7f0c000d;

  public static final int _xpopup_image_viewer_popup_view = 0x7f0c000e;

  public static final int _xpopup_partshadow_popup_view = 0x7f0c000f;

  public static final int _xpopup_position_popup_view = 0x7f0c0010;

  /**
   * The underscore character (0x5F) sorts before any lowercase letter (0x61 and up). That is why
   * the seventeen names beginning with an underscore fill entries 0x0000 through 0x0010, and this
   * first name starting with a letter lands at 0x0011, decimal 17.
   */
  public static final int abc_action_bar_title_item = 0x7f0c0011;

  public static final int abc_action_bar_up_container = 0x7f0c0012;

  public static final int abc_action_menu_item_layout = 0x7f0c0013;

  public static final int abc_action_menu_layout = 0x7f0c0014;

  public static final int abc_action_mode_bar = 0x7f0c0015;

  public static final int abc_action_mode_close_item_material = 0x7f0c0016;

  public static final int abc_activity_chooser_view = 0x7f0c0017;

  public static final int abc_activity_chooser_view_list_item = 0x7f0c0018;

  public static final int abc_alert_dialog_button_bar_material = 0x7f0c0019;

  public static final int abc_alert_dialog_material = 0x7f0c001a;

  public static final int abc_alert_dialog_title_material = 0x7f0c001b;

  public static final int abc_cascading_menu_item_layout = 0x7f0c001c;

  public static final int abc_dialog_title_material = 0x7f0c001d;

  public static final int abc_expanded_menu_layout = 0x7f0c001e;

  public static final int abc_list_menu_item_checkbox = 0x7f0c001f;

  public static final int abc_list_menu_item_icon = 0x7f0c0020;

  public static final int abc_list_menu_item_layout = 0x7f0c0021;

  public static final int abc_list_menu_item_radio = 0x7f0c0022;

  public static final int abc_popup_menu_header_item_layout = 0x7f0c0023;

  public static final int abc_popup_menu_item_layout = 0x7f0c0024;

  public static final int abc_screen_content_include = 0x7f0c0025;

  public static final int abc_screen_simple = 0x7f0c0026;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0027;

  public static final int abc_screen_toolbar = 0x7f0c0028;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0029;

  public static final int abc_search_view = 0x7f0c002a;

  public static final int abc_select_dialog_material = 0x7f0c002b;

  public static final int abc_tooltip = 0x7f0c002c;

  /**
   * 0x002d is decimal 45: the 17 underscore entries plus the 28 abc_ entries from 0x0011 through
   * 0x002c come before it.
   */
  public static final int accept_dialog = 0x7f0c002d;

  /**
   * activity_chat and its suffixed names stay adjacent at 0x002e through 0x003a because they share
   * a prefix. The shortest name of the group comes first by the prefix rule.
   */
  public static final int activity_chat = 0x7f0c002e;

  public static final int activity_chat_complete = 0x7f0c002f;

  public static final int activity_chat_mine_img = 0x7f0c0030;

  public static final int activity_chat_mine_voice = 0x7f0c0031;

  public static final int activity_chat_other_img = 0x7f0c0032;

  public static final int activity_chat_other_invite_new = 0x7f0c0033;

  public static final int activity_chat_other_video = 0x7f0c0034;

  public static final int activity_chat_other_voice = 0x7f0c0035;

  public static final int activity_chat_ques_status = 0x7f0c0036;

  public static final int activity_chat_supplement = 0x7f0c0037;

  public static final int activity_chat_sys_app = 0x7f0c0038;

  public static final int activity_chat_sys_hint = 0x7f0c0039;

  public static final int activity_chat_thank = 0x7f0c003a;

  public static final int activity_cm_gallery = 0x7f0c003b;

  public static final int activity_coupons = 0x7f0c003c;

  public static final int activity_dialog_choose = 0x7f0c003d;

  public static final int activity_dialog_comment = 0x7f0c003e;

  public static final int activity_dialog_report = 0x7f0c003f;

  public static final int activity_dialog_sex_bottom = 0x7f0c0040;

  public static final int activity_dialog_share = 0x7f0c0041;

  public static final int activity_dialog_share_webview = 0x7f0c0042;

  public static final int activity_dialog_tel = 0x7f0c0043;

  public static final int activity_endisable_service = 0x7f0c0044;

  public static final int activity_login = 0x7f0c0045;

  /**
   * The same prefix rule puts activity_main (0x0046) before activity_main_layout (0x0047). Both
   * follow activity_login because 'm' comes after 'l'.
   */
  public static final int activity_main = 0x7f0c0046;

  public static final int activity_main_layout = 0x7f0c0047;

  public static final int activity_master_reward = 0x7f0c0048;

  public static final int activity_network = 0x7f0c0049;

  public static final int activity_nodata = 0x7f0c004a;

  public static final int activity_progress = 0x7f0c004b;

  public static final int activity_special_repair_web = 0x7f0c004c;

  public static final int activity_start = 0x7f0c004d;

  public static final int activity_title = 0x7f0c004e;

  public static final int activity_verify = 0x7f0c004f;

  public static final int activity_videoplay = 0x7f0c0050;

  public static final int activity_webview = 0x7f0c0051;

  /**
   * app_ names follow every activity_ name because the second letter 'p' sorts after 'c'. This
   * first app_ entry therefore starts at 0x0052, decimal 82.
   */
  public static final int app_update_dialog_update = 0x7f0c0052;

  public static final int appoint_tel_dialog = 0x7f0c0053;

  public static final int appointment_dialog = 0x7f0c0054;

  public static final int browser_actions_context_menu_page = 0x7f0c0055;

  public static final int browser_actions_context_menu_row = 0x7f0c0056;

  public static final int brvah_quick_view_load_more = 0x7f0c0057;

  public static final int bui_container_frame = 0x7f0c0058;

  public static final int bui_dialog_custom = 0x7f0c0059;

  public static final int bui_popup_permission_tip_top = 0x7f0c005a;

  /**
   * Entries are not grouped by feature. copy_activity_chat_* sits here, far from the
   * activity_chat_* entries at 0x002e through 0x003a, because ordering depends only on the first
   * differing character.
   */
  public static final int copy_activity_chat_accept = 0x7f0c005b;

  public static final int copy_activity_chat_mine = 0x7f0c005c;

  public static final int copy_activity_chat_other = 0x7f0c005d;

  public static final int custom_dialog = 0x7f0c005e;

  public static final int design_bottom_navigation_item = 0x7f0c005f;

  public static final int design_bottom_sheet_dialog = 0x7f0c0060;

  public static final int design_layout_snackbar = 0x7f0c0061;

  public static final int design_layout_snackbar_include = 0x7f0c0062;

  public static final int design_layout_tab_icon = 0x7f0c0063;

  public static final int design_layout_tab_text = 0x7f0c0064;

  public static final int design_menu_item_action_area = 0x7f0c0065;

  public static final int design_navigation_item = 0x7f0c0066;

  public static final int design_navigation_item_header = 0x7f0c0067;

  public static final int design_navigation_item_separator = 0x7f0c0068;

  public static final int design_navigation_item_subheader = 0x7f0c0069;

  public static final int design_navigation_menu = 0x7f0c006a;

  public static final int design_navigation_menu_item = 0x7f0c006b;

  public static final int design_text_input_end_icon = 0x7f0c006c;

  public static final int design_text_input_start_icon = 0x7f0c006d;

  public static final int dialog_activity_role = 0x7f0c006e;

  public static final int dialog_add_address = 0x7f0c006f;

  public static final int dialog_check = 0x7f0c0070;

  public static final int dialog_check_version = 0x7f0c0071;

  public static final int dialog_choose = 0x7f0c0072;

  public static final int dialog_complete_one = 0x7f0c0073;

  public static final int dialog_find_version = 0x7f0c0074;

  public static final int dialog_hint = 0x7f0c0075;

  public static final int dialog_juan = 0x7f0c0076;

  public static final int dialog_pay_back = 0x7f0c0077;

  public static final int dialog_read_all_message = 0x7f0c0078;

  public static final int dialog_report = 0x7f0c0079;

  public static final int dialog_timing = 0x7f0c007a;

  public static final int dialog_unfind_version = 0x7f0c007b;

  public static final int dialog_user = 0x7f0c007c;

  public static final int divider_line = 0x7f0c007d;

  public static final int dlg_ask_reward = 0x7f0c007e;

  public static final int dlg_chat_support_tip = 0x7f0c007f;

  public static final int dlg_consult_pay_pattern = 0x7f0c0080;

  public static final int dlg_launch_ad = 0x7f0c0081;

  public static final int dlg_more_consult = 0x7f0c0082;

  public static final int dlg_select_master_pay = 0x7f0c0083;

  public static final int dlg_thank_master = 0x7f0c0084;

  public static final int emptyview = 0x7f0c0085;

  public static final int error_net = 0x7f0c0086;

  public static final int fragment_coupons = 0x7f0c0087;

  public static final int fragment_coupons_selected = 0x7f0c0088;

  public static final int fragment_coupons_state = 0x7f0c0089;

  public static final int fragment_home_order = 0x7f0c008a;

  /**
   * The short name head sorts between fragment_home_order and hwpush_trans_activity because 'e' is
   * compared with 'w' at the second character. That gives it 0x008b, decimal 139.
   */
  public static final int head = 0x7f0c008b;

  public static final int hwpush_trans_activity = 0x7f0c008c;

  public static final int ifly_layout_mnotice_image = 0x7f0c008d;

  public static final int ime_base_split_test_activity = 0x7f0c008e;

  public static final int ime_secondary_split_test_activity = 0x7f0c008f;

  public static final int img_select = 0x7f0c0090;

  public static final int include_pickerview_topbar = 0x7f0c0091;

  public static final int item_activity_footerview = 0x7f0c0092;

  public static final int item_chat_more = 0x7f0c0093;

  public static final int item_chat_summary_content = 0x7f0c0094;

  public static final int item_chat_summary_content_default = 0x7f0c0095;

  public static final int item_consult_dlg = 0x7f0c0096;

  public static final int item_coupons_state = 0x7f0c0097;

  public static final int item_focus_master_list = 0x7f0c0098;

  public static final int item_gallery_image = 0x7f0c0099;

  public static final int item_grid_num_text = 0x7f0c009a;

  public static final int item_loc_dlg_head = 0x7f0c009b;

  public static final int item_loc_dlg_normal = 0x7f0c009c;

  public static final int item_mine_info = 0x7f0c009d;

  public static final int item_select_bg = 0x7f0c009e;

  public static final int item_settings_activity = 0x7f0c009f;

  public static final int item_sign_layout = 0x7f0c00a0;

  public static final int item_view_mobile_verify = 0x7f0c00a1;

  public static final int jpush_banner = 0x7f0c00a2;

  public static final int jpush_full = 0x7f0c00a3;

  public static final int jpush_interstitial = 0x7f0c00a4;

  public static final int jpush_popwin_layout = 0x7f0c00a5;

  public static final int jpush_webview_layout = 0x7f0c00a6;

  public static final int layout_basepickerview = 0x7f0c00a7;

  public static final int layout_more_progress = 0x7f0c00a8;

  public static final int layout_progress = 0x7f0c00a9;

  public static final int layout_progress_recyclerview = 0x7f0c00aa;

  public static final int layout_recyclerview_horizontalscroll = 0x7f0c00ab;

  public static final int layout_recyclerview_verticalscroll = 0x7f0c00ac;

  public static final int loading_and_network = 0x7f0c00ad;

  /**
   * Index 0x00ae is decimal 174. Only the low word varies, so any field's low 16 bits, read as a
   * number, equal the count of entries that come before it.
   */
  public static final int material_chip_input_combo = 0x7f0c00ae;

  public static final int material_clock_display = 0x7f0c00af;

  public static final int material_clock_display_divider = 0x7f0c00b0;

  public static final int material_clock_period_toggle = 0x7f0c00b1;

  public static final int material_clock_period_toggle_land = 0x7f0c00b2;

  public static final int material_clockface_textview = 0x7f0c00b3;

  public static final int material_clockface_view = 0x7f0c00b4;

  public static final int material_radial_view_group = 0x7f0c00b5;

  public static final int material_textinput_timepicker = 0x7f0c00b6;

  public static final int material_time_chip = 0x7f0c00b7;

  public static final int material_time_input = 0x7f0c00b8;

  public static final int material_timepicker = 0x7f0c00b9;

  public static final int material_timepicker_dialog = 0x7f0c00ba;

  public static final int material_timepicker_textinput_display = 0x7f0c00bb;

  public static final int mtrl_alert_dialog = 0x7f0c00bc;

  public static final int mtrl_alert_dialog_actions = 0x7f0c00bd;

  public static final int mtrl_alert_dialog_title = 0x7f0c00be;

  public static final int mtrl_alert_select_dialog_item = 0x7f0c00bf;

  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0c00c0;

  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0c00c1;

  public static final int mtrl_calendar_day = 0x7f0c00c2;

  public static final int mtrl_calendar_day_of_week = 0x7f0c00c3;

  public static final int mtrl_calendar_days_of_week = 0x7f0c00c4;

  public static final int mtrl_calendar_horizontal = 0x7f0c00c5;

  public static final int mtrl_calendar_month = 0x7f0c00c6;

  public static final int mtrl_calendar_month_labeled = 0x7f0c00c7;

  public static final int mtrl_calendar_month_navigation = 0x7f0c00c8;

  public static final int mtrl_calendar_months = 0x7f0c00c9;

  public static final int mtrl_calendar_vertical = 0x7f0c00ca;

  public static final int mtrl_calendar_year = 0x7f0c00cb;

  public static final int mtrl_layout_snackbar = 0x7f0c00cc;

  public static final int mtrl_layout_snackbar_include = 0x7f0c00cd;

  public static final int mtrl_navigation_rail_item = 0x7f0c00ce;

  public static final int mtrl_picker_actions = 0x7f0c00cf;

  public static final int mtrl_picker_dialog = 0x7f0c00d0;

  public static final int mtrl_picker_fullscreen = 0x7f0c00d1;

  public static final int mtrl_picker_header_dialog = 0x7f0c00d2;

  public static final int mtrl_picker_header_fullscreen = 0x7f0c00d3;

  public static final int mtrl_picker_header_selection_text = 0x7f0c00d4;

  public static final int mtrl_picker_header_title_text = 0x7f0c00d5;

  public static final int mtrl_picker_header_toggle = 0x7f0c00d6;

  public static final int mtrl_picker_text_input_date = 0x7f0c00d7;

  public static final int mtrl_picker_text_input_date_range = 0x7f0c00d8;

  /**
   * The notification_ block runs from 0x00d9 to 0x00e7, which is 15 entries.
   * notification_template_big_media precedes its _custom and _narrow variants by the prefix rule,
   * and _custom precedes _narrow because 'c' sorts before 'n'.
   */
  public static final int notification_action = 0x7f0c00d9;

  public static final int notification_action_tombstone = 0x7f0c00da;

  public static final int notification_media_action = 0x7f0c00db;

  public static final int notification_media_cancel_action = 0x7f0c00dc;

  public static final int notification_template_big_media = 0x7f0c00dd;

  public static final int notification_template_big_media_custom = 0x7f0c00de;

  public static final int notification_template_big_media_narrow = 0x7f0c00df;

  public static final int notification_template_big_media_narrow_custom = 0x7f0c00e0;

  public static final int notification_template_custom_big = 0x7f0c00e1;

  public static final int notification_template_icon_group = 0x7f0c00e2;

  public static final int notification_template_lines_media = 0x7f0c00e3;

  public static final int notification_template_media = 0x7f0c00e4;

  public static final int notification_template_media_custom = 0x7f0c00e5;

  public static final int notification_template_part_chronometer = 0x7f0c00e6;

  public static final int notification_template_part_time = 0x7f0c00e7;

  public static final int opened_city_content = 0x7f0c00e8;

  public static final int pic_browse_detail = 0x7f0c00e9;

  public static final int pickerview_custom_country_code = 0x7f0c00ea;

  public static final int pickerview_custom_options = 0x7f0c00eb;

  public static final int pickerview_options = 0x7f0c00ec;

  public static final int pickerview_time = 0x7f0c00ed;

  /**
   * The ps_ entries run from 0x00ee to 0x0103, 22 consecutive indexes. Inserting any layout whose
   * name sorts before ps_activity_container would move all 22 up by one.
   */
  public static final int ps_activity_container = 0x7f0c00ee;

  public static final int ps_album_folder_item = 0x7f0c00ef;

  public static final int ps_alert_dialog = 0x7f0c00f0;

  public static final int ps_bottom_nav_bar = 0x7f0c00f1;

  public static final int ps_common_dialog = 0x7f0c00f2;

  public static final int ps_complete_selected_layout = 0x7f0c00f3;

  public static final int ps_custom_preview_image = 0x7f0c00f4;

  public static final int ps_dialog_camera_selected = 0x7f0c00f5;

  public static final int ps_empty = 0x7f0c00f6;

  public static final int ps_fragment_preview = 0x7f0c00f7;

  public static final int ps_fragment_selector = 0x7f0c00f8;

  public static final int ps_item_grid_audio = 0x7f0c00f9;

  public static final int ps_item_grid_camera = 0x7f0c00fa;

  public static final int ps_item_grid_image = 0x7f0c00fb;

  public static final int ps_item_grid_video = 0x7f0c00fc;

  public static final int ps_preview_audio = 0x7f0c00fd;

  public static final int ps_preview_gallery_item = 0x7f0c00fe;

  public static final int ps_preview_image = 0x7f0c00ff;

  public static final int ps_preview_video = 0x7f0c0100;

  public static final int ps_remind_dialog = 0x7f0c0101;

  public static final int ps_title_bar = 0x7f0c0102;

  public static final int ps_window_folder = 0x7f0c0103;

  public static final int pullview_footer = 0x7f0c0104;

  public static final int pullview_header = 0x7f0c0105;

  public static final int select_dialog_item_material = 0x7f0c0106;

  public static final int select_dialog_multichoice_material = 0x7f0c0107;

  public static final int select_dialog_singlechoice_material = 0x7f0c0108;

  public static final int sensors_analytics_debug_mode_dialog_content = 0x7f0c0109;

  public static final int sensors_analytics_dialog_loading = 0x7f0c010a;

  public static final int sensors_analytics_verification_code = 0x7f0c010b;

  public static final int skyblue_editpage = 0x7f0c010c;

  public static final int skyblue_editpage_inc_image_layout = 0x7f0c010d;

  public static final int skyblue_share_actionbar = 0x7f0c010e;

  public static final int skyblue_share_platform_list = 0x7f0c010f;

  public static final int skyblue_share_platform_list_item = 0x7f0c0110;

  public static final int srl_classics_footer = 0x7f0c0111;

  public static final int srl_classics_header = 0x7f0c0112;

  public static final int summary_image = 0x7f0c0113;

  public static final int support_simple_spinner_dropdown_item = 0x7f0c0114;

  public static final int tag_account = 0x7f0c0115;

  /**
   * The test_ entries from 0x0116 through 0x011f take ordinary slots in the same table and count
   * toward every later index like any other name.
   */
  public static final int test_action_chip = 0x7f0c0116;

  public static final int test_chip_zero_corner_radius = 0x7f0c0117;

  public static final int test_design_checkbox = 0x7f0c0118;

  public static final int test_design_radiobutton = 0x7f0c0119;

  public static final int test_navigation_bar_item_layout = 0x7f0c011a;

  public static final int test_reflow_chipgroup = 0x7f0c011b;

  public static final int test_toolbar = 0x7f0c011c;

  public static final int test_toolbar_custom_background = 0x7f0c011d;

  public static final int test_toolbar_elevation = 0x7f0c011e;

  public static final int test_toolbar_surface = 0x7f0c011f;

  public static final int text_view_with_line_height_from_appearance = 0x7f0c0120;

  public static final int text_view_with_line_height_from_layout = 0x7f0c0121;

  public static final int text_view_with_line_height_from_style = 0x7f0c0122;

  public static final int text_view_with_theme_line_height = 0x7f0c0123;

  /**
   * text_view_with_theme_line_height comes before text_view_without_line_height. After the shared
   * "text_view_with" the next characters are '_' (0x5F) and 'o' (0x6F), and the underscore sorts
   * first.
   */
  public static final int text_view_without_line_height = 0x7f0c0124;

  public static final int ucrop_activity_multiple = 0x7f0c0125;

  public static final int ucrop_activity_photobox = 0x7f0c0126;

  public static final int ucrop_aspect_ratio = 0x7f0c0127;

  public static final int ucrop_controls = 0x7f0c0128;

  public static final int ucrop_fragment_photobox = 0x7f0c0129;

  public static final int ucrop_gallery_adapter_item = 0x7f0c012a;

  public static final int ucrop_layout_rotate_wheel = 0x7f0c012b;

  public static final int ucrop_layout_scale_wheel = 0x7f0c012c;

  public static final int ucrop_view = 0x7f0c012d;

  public static final int utils_toast_view = 0x7f0c012e;

  public static final int view_header = 0x7f0c012f;

  public static final int view_item = 0x7f0c0130;

  /**
   * The last entry is 0x0131, decimal 305, and indexes start at zero, so the table holds 306
   * layouts, matching the count of fields above. A new layout whose name sorts after this one
   * would take 0x0132 and leave all others unchanged.
   */
  public static final int view_more_progress = 0x7f0c0131;

  /**
   * The private constructor stops any instance from being created, even inside this package, so
   * the class is reached only through its static fields.
   */
  private R$layout() {}
}
