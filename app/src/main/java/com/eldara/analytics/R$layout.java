/*
 * Holds one public static final int per named entry inside a final class whose private constructor
 * allows no instances, so every value is read statically. Entries are listed by name in ASCII
 * order, and their values rise in that same order, from 2131492864 to 2131493166. The values do
 * not form one unbroken run: gaps appear between several neighbours, so no identifier can be
 * worked out from another by adding an offset. Each field is a compile-time constant, so the Java
 * compiler copies its value into every class that reads it, and a changed value only reaches code
 * that is recompiled.
 */
package com.eldara.analytics;

/** Resource identifiers. */
public final class R$layout {
  /**
   * Private and empty so code outside the class cannot create an instance; together with the final
   * class, the fields can only be reached through the class name.
   */
  private R$layout() {
  }

  /**
   * Names beginning with an underscore sort ahead of lowercase names because '_' is character 95
   * and 'a' is 97, which is why this group opens the list and holds the lowest value, 2131492864.
   */
  public static final int _xpopup_adapter_text = 2131492864;

  /**
   * A name that extends another sorts right after it, so this entry takes 2131492865, one above
   * _xpopup_adapter_text.
   */
  public static final int _xpopup_adapter_text_match = 2131492865;

  public static final int _xpopup_attach_impl_list = 2131492866;

  public static final int _xpopup_attach_popup_view = 2131492867;

  public static final int _xpopup_bottom_impl_list = 2131492868;

  public static final int _xpopup_bottom_popup_view = 2131492869;

  public static final int _xpopup_bubble_attach_popup_view = 2131492870;

  public static final int _xpopup_center_impl_confirm = 2131492871;

  public static final int _xpopup_center_impl_list = 2131492872;

  public static final int _xpopup_center_impl_loading = 2131492873;

  public static final int _xpopup_center_popup_view = 2131492874;

  public static final int _xpopup_divider = 2131492875;

  public static final int _xpopup_drawer_popup_view = 2131492876;

  public static final int _xpopup_fullscreen_popup_view = 2131492877;

  public static final int _xpopup_image_viewer_popup_view = 2131492878;

  public static final int _xpopup_partshadow_popup_view = 2131492879;

  public static final int _xpopup_position_popup_view = 2131492880;

  /**
   * The abc_ run continues directly from the previous entry: 2131492880 plus one gives 2131492881,
   * and each following entry adds one more, up to abc_tooltip at 2131492908.
   */
  public static final int abc_action_bar_title_item = 2131492881;

  public static final int abc_action_bar_up_container = 2131492882;

  public static final int abc_action_menu_item_layout = 2131492883;

  public static final int abc_action_menu_layout = 2131492884;

  public static final int abc_action_mode_bar = 2131492885;

  public static final int abc_action_mode_close_item_material = 2131492886;

  public static final int abc_activity_chooser_view = 2131492887;

  public static final int abc_activity_chooser_view_list_item = 2131492888;

  public static final int abc_alert_dialog_button_bar_material = 2131492889;

  public static final int abc_alert_dialog_material = 2131492890;

  public static final int abc_alert_dialog_title_material = 2131492891;

  public static final int abc_cascading_menu_item_layout = 2131492892;

  public static final int abc_dialog_title_material = 2131492893;

  public static final int abc_expanded_menu_layout = 2131492894;

  public static final int abc_list_menu_item_checkbox = 2131492895;

  public static final int abc_list_menu_item_icon = 2131492896;

  public static final int abc_list_menu_item_layout = 2131492897;

  public static final int abc_list_menu_item_radio = 2131492898;

  public static final int abc_popup_menu_header_item_layout = 2131492899;

  public static final int abc_popup_menu_item_layout = 2131492900;

  public static final int abc_screen_content_include = 2131492901;

  public static final int abc_screen_simple = 2131492902;

  public static final int abc_screen_simple_overlay_action_mode = 2131492903;

  public static final int abc_screen_toolbar = 2131492904;

  public static final int abc_search_dropdown_item_icons_2line = 2131492905;

  public static final int abc_search_view = 2131492906;

  public static final int abc_select_dialog_material = 2131492907;

  public static final int abc_tooltip = 2131492908;

  /**
   * Here the numbering jumps from 2131492908 to 2131492951, a gap of 43, so order by name still
   * holds but neighbouring names do not have neighbouring values.
   */
  public static final int brvah_quick_view_load_more = 2131492951;

  public static final int bui_container_frame = 2131492952;

  public static final int bui_dialog_custom = 2131492953;

  public static final int bui_popup_permission_tip_top = 2131492954;

  /**
   * The values 2131492955 to 2131492957 are skipped after bui_popup_permission_tip_top at
   * 2131492954, so code that compares or steps through identifiers must allow for such holes.
   */
  public static final int custom_dialog = 2131492958;

  public static final int design_bottom_navigation_item = 2131492959;

  public static final int design_bottom_sheet_dialog = 2131492960;

  public static final int design_layout_snackbar = 2131492961;

  public static final int design_layout_snackbar_include = 2131492962;

  public static final int design_layout_tab_icon = 2131492963;

  public static final int design_layout_tab_text = 2131492964;

  public static final int design_menu_item_action_area = 2131492965;

  public static final int design_navigation_item = 2131492966;

  public static final int design_navigation_item_header = 2131492967;

  public static final int design_navigation_item_separator = 2131492968;

  public static final int design_navigation_item_subheader = 2131492969;

  public static final int design_navigation_menu = 2131492970;

  public static final int design_navigation_menu_item = 2131492971;

  public static final int design_text_input_end_icon = 2131492972;

  public static final int design_text_input_start_icon = 2131492973;

  /**
   * The widest gap in this list comes just before this entry: design_text_input_start_icon is
   * 2131492973 and this value is 2131493038, which is 65 higher.
   */
  public static final int material_chip_input_combo = 2131493038;

  public static final int material_clock_display = 2131493039;

  public static final int material_clock_display_divider = 2131493040;

  public static final int material_clock_period_toggle = 2131493041;

  public static final int material_clock_period_toggle_land = 2131493042;

  public static final int material_clockface_textview = 2131493043;

  public static final int material_clockface_view = 2131493044;

  public static final int material_radial_view_group = 2131493045;

  public static final int material_textinput_timepicker = 2131493046;

  public static final int material_time_chip = 2131493047;

  public static final int material_time_input = 2131493048;

  public static final int material_timepicker = 2131493049;

  public static final int material_timepicker_dialog = 2131493050;

  public static final int material_timepicker_textinput_display = 2131493051;

  /**
   * mtrl_ sorts after material_ because 't' follows 'a' at the second character, and its value
   * 2131493052 is one past material_timepicker_textinput_display.
   */
  public static final int mtrl_alert_dialog = 2131493052;

  public static final int mtrl_alert_dialog_actions = 2131493053;

  public static final int mtrl_alert_dialog_title = 2131493054;

  public static final int mtrl_alert_select_dialog_item = 2131493055;

  public static final int mtrl_alert_select_dialog_multichoice = 2131493056;

  public static final int mtrl_alert_select_dialog_singlechoice = 2131493057;

  public static final int mtrl_calendar_day = 2131493058;

  public static final int mtrl_calendar_day_of_week = 2131493059;

  public static final int mtrl_calendar_days_of_week = 2131493060;

  public static final int mtrl_calendar_horizontal = 2131493061;

  public static final int mtrl_calendar_month = 2131493062;

  public static final int mtrl_calendar_month_labeled = 2131493063;

  public static final int mtrl_calendar_month_navigation = 2131493064;

  public static final int mtrl_calendar_months = 2131493065;

  public static final int mtrl_calendar_vertical = 2131493066;

  public static final int mtrl_calendar_year = 2131493067;

  public static final int mtrl_layout_snackbar = 2131493068;

  public static final int mtrl_layout_snackbar_include = 2131493069;

  public static final int mtrl_navigation_rail_item = 2131493070;

  public static final int mtrl_picker_actions = 2131493071;

  public static final int mtrl_picker_dialog = 2131493072;

  public static final int mtrl_picker_fullscreen = 2131493073;

  public static final int mtrl_picker_header_dialog = 2131493074;

  public static final int mtrl_picker_header_fullscreen = 2131493075;

  public static final int mtrl_picker_header_selection_text = 2131493076;

  public static final int mtrl_picker_header_title_text = 2131493077;

  public static final int mtrl_picker_header_toggle = 2131493078;

  public static final int mtrl_picker_text_input_date = 2131493079;

  public static final int mtrl_picker_text_input_date_range = 2131493080;

  public static final int notification_action = 2131493081;

  public static final int notification_action_tombstone = 2131493082;

  /**
   * notification_action_tombstone is 2131493082 and this entry is 2131493089, so six values
   * between them have no name here; three more are skipped before
   * notification_template_part_chronometer.
   */
  public static final int notification_template_custom_big = 2131493089;

  public static final int notification_template_icon_group = 2131493090;

  public static final int notification_template_part_chronometer = 2131493094;

  public static final int notification_template_part_time = 2131493095;

  /**
   * ps_ entries start at 2131493102, seven above notification_template_part_time, and then run
   * without a break over 22 names up to ps_window_folder at 2131493123.
   */
  public static final int ps_activity_container = 2131493102;

  public static final int ps_album_folder_item = 2131493103;

  public static final int ps_alert_dialog = 2131493104;

  public static final int ps_bottom_nav_bar = 2131493105;

  public static final int ps_common_dialog = 2131493106;

  public static final int ps_complete_selected_layout = 2131493107;

  public static final int ps_custom_preview_image = 2131493108;

  public static final int ps_dialog_camera_selected = 2131493109;

  public static final int ps_empty = 2131493110;

  public static final int ps_fragment_preview = 2131493111;

  public static final int ps_fragment_selector = 2131493112;

  public static final int ps_item_grid_audio = 2131493113;

  public static final int ps_item_grid_camera = 2131493114;

  public static final int ps_item_grid_image = 2131493115;

  public static final int ps_item_grid_video = 2131493116;

  public static final int ps_preview_audio = 2131493117;

  public static final int ps_preview_gallery_item = 2131493118;

  public static final int ps_preview_image = 2131493119;

  public static final int ps_preview_video = 2131493120;

  public static final int ps_remind_dialog = 2131493121;

  public static final int ps_title_bar = 2131493122;

  public static final int ps_window_folder = 2131493123;

  public static final int select_dialog_item_material = 2131493126;

  public static final int select_dialog_multichoice_material = 2131493127;

  public static final int select_dialog_singlechoice_material = 2131493128;

  /**
   * sensors_ follows select_ because 'n' comes after 'l' at the third character, and the values
   * stay consecutive across the change: 2131493128, then 2131493129.
   */
  public static final int sensors_analytics_debug_mode_dialog_content = 2131493129;

  public static final int sensors_analytics_dialog_loading = 2131493130;

  public static final int sensors_analytics_verification_code = 2131493131;

  /**
   * Jumps from 2131493131 to 2131493140, leaving eight values without a name, and one more value,
   * 2131493141, is skipped before test_action_chip.
   */
  public static final int support_simple_spinner_dropdown_item = 2131493140;

  public static final int test_action_chip = 2131493142;

  public static final int test_chip_zero_corner_radius = 2131493143;

  public static final int test_design_checkbox = 2131493144;

  public static final int test_design_radiobutton = 2131493145;

  public static final int test_navigation_bar_item_layout = 2131493146;

  public static final int test_reflow_chipgroup = 2131493147;

  public static final int test_toolbar = 2131493148;

  public static final int test_toolbar_custom_background = 2131493149;

  public static final int test_toolbar_elevation = 2131493150;

  public static final int test_toolbar_surface = 2131493151;

  /**
   * text_view_ entries follow test_ because 'x' sorts after 's' at the third character, and the
   * without entry comes last because 'o' (111) sorts after '_' (95) in with_.
   */
  public static final int text_view_with_line_height_from_appearance = 2131493152;

  public static final int text_view_with_line_height_from_layout = 2131493153;

  public static final int text_view_with_line_height_from_style = 2131493154;

  public static final int text_view_with_theme_line_height = 2131493155;

  public static final int text_view_without_line_height = 2131493156;

  /**
   * ucrop_ runs consecutively from 2131493157 to 2131493165, starting right after
   * text_view_without_line_height at 2131493156.
   */
  public static final int ucrop_activity_multiple = 2131493157;

  public static final int ucrop_activity_photobox = 2131493158;

  public static final int ucrop_aspect_ratio = 2131493159;

  public static final int ucrop_controls = 2131493160;

  public static final int ucrop_fragment_photobox = 2131493161;

  public static final int ucrop_gallery_adapter_item = 2131493162;

  public static final int ucrop_layout_rotate_wheel = 2131493163;

  public static final int ucrop_layout_scale_wheel = 2131493164;

  public static final int ucrop_view = 2131493165;

  /**
   * The last and highest value is 2131493166; the range from the first entry spans 303 values, but
   * only 168 names are listed, which matches the gaps noted above.
   */
  public static final int utils_toast_view = 2131493166;
}
