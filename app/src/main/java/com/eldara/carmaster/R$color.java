/*
 * Maps each color resource name to the int ID that the Android resource system uses to find that
 * color's value at run time. The class holds only public static final int constants and a private
 * constructor, so it has no instances and no state. Callers pass one of these IDs to a lookup such
 * as ContextCompat.getColor or ContextCompat.getColorStateList, which returns the value for the
 * current configuration. The IDs follow ASCII name order and all share the upper 16 bits 0x7f06,
 * with the low 16 bits rising by one per entry.
 */
package com.eldara.carmaster;

/**
 * Declared final with a private constructor, so code can only read its fields statically and can
 * neither subclass nor instantiate it. Every member is a compile-time constant, so javac copies
 * the literal value into any class that reads it. A class compiled against older values keeps
 * those values until it is recompiled.
 */
public final class R$color {
	/**
	 * The ID layout is 0xPPTTEEEE: package byte 0x7f, a type byte of 0x06 shared by every entry
	 * here, and a 16-bit entry index. For this field the index is 0x0000, entry 0. In ASCII,
	 * uppercase letters sort ahead of '_' and lowercase letters, which is why this name comes
	 * first.
	 */
	public static final int EE5C2B=0x7f060000;
	/**
	 * In ASCII, '_' (0x5F) falls after the uppercase letters and before the lowercase ones, so the
	 * underscore-led names sit between EE5C2B and the abc_ group, at indices 1 through 7.
	 */
	public static final int _xpopup_content_color=0x7f060001;
	public static final int _xpopup_dark_color=0x7f060002;
	public static final int _xpopup_light_color=0x7f060003;
	public static final int _xpopup_list_dark_divider=0x7f060004;
	public static final int _xpopup_list_divider=0x7f060005;
	public static final int _xpopup_title_color=0x7f060006;
	public static final int _xpopup_white_color=0x7f060007;
	/**
	 * The abc_ names run from index 0x0008 (8) to 0x0020 (32). The whole table steps by exactly
	 * one per field, so an entry's index equals its position in this list counted from zero.
	 */
	public static final int abc_background_cache_hint_selector_material_dark=0x7f060008;
	public static final int abc_background_cache_hint_selector_material_light=0x7f060009;
	public static final int abc_btn_colored_borderless_text_material=0x7f06000a;
	public static final int abc_btn_colored_text_material=0x7f06000b;
	public static final int abc_color_highlight_material=0x7f06000c;
	public static final int abc_decor_view_status_guard=0x7f06000d;
	public static final int abc_decor_view_status_guard_light=0x7f06000e;
	public static final int abc_hint_foreground_material_dark=0x7f06000f;
	public static final int abc_hint_foreground_material_light=0x7f060010;
	public static final int abc_primary_text_disable_only_material_dark=0x7f060011;
	public static final int abc_primary_text_disable_only_material_light=0x7f060012;
	public static final int abc_primary_text_material_dark=0x7f060013;
	public static final int abc_primary_text_material_light=0x7f060014;
	public static final int abc_search_url_text=0x7f060015;
	public static final int abc_search_url_text_normal=0x7f060016;
	public static final int abc_search_url_text_pressed=0x7f060017;
	public static final int abc_search_url_text_selected=0x7f060018;
	public static final int abc_secondary_text_material_dark=0x7f060019;
	public static final int abc_secondary_text_material_light=0x7f06001a;
	public static final int abc_tint_btn_checkable=0x7f06001b;
	public static final int abc_tint_default=0x7f06001c;
	public static final int abc_tint_edittext=0x7f06001d;
	public static final int abc_tint_seek_thumb=0x7f06001e;
	public static final int abc_tint_spinner=0x7f06001f;
	public static final int abc_tint_switch_track=0x7f060020;
	/**
	 * One ID can stand for several values that the resource system picks by configuration
	 * qualifiers such as night mode. The _dark and _light suffixes here are separate names with
	 * separate IDs, so the caller chooses between them; the lookup does not.
	 */
	public static final int accent_material_dark=0x7f060021;
	public static final int accent_material_light=0x7f060022;
	public static final int androidx_core_ripple_material_light=0x7f060023;
	public static final int androidx_core_secondary_text_default_material_light=0x7f060024;
	/**
	 * An ID carries no color itself. ContextCompat.getColor(context, R$color.b2b2b2) returns the
	 * ARGB int, while 0x7f060025 (entry 37) is only the key used to find it.
	 */
	public static final int b2b2b2=0x7f060025;
	public static final int b3b3b3=0x7f060026;
	public static final int background_floating_material_dark=0x7f060027;
	public static final int background_floating_material_light=0x7f060028;
	public static final int background_material_dark=0x7f060029;
	public static final int background_material_light=0x7f06002a;
	public static final int bbbbbb=0x7f06002b;
	public static final int bg_e8=0x7f06002c;
	public static final int bg_main_btm_menu=0x7f06002d;
	public static final int bg_new=0x7f06002e;
	/**
	 * Passing an ID where a color int is expected, as in view.setBackgroundColor(R$color.bgcolor),
	 * compiles but paints the bits 0x7f06002f as a color. The ID has to be resolved through a
	 * lookup first.
	 */
	public static final int bgcolor=0x7f06002f;
	public static final int bgcolor_12=0x7f060030;
	public static final int black1=0x7f060031;
	public static final int black2=0x7f060032;
	public static final int black3=0x7f060033;
	public static final int black4=0x7f060034;
	public static final int black5=0x7f060035;
	public static final int blue=0x7f060036;
	public static final int bright_foreground_disabled_material_dark=0x7f060037;
	public static final int bright_foreground_disabled_material_light=0x7f060038;
	public static final int bright_foreground_inverse_material_dark=0x7f060039;
	public static final int bright_foreground_inverse_material_light=0x7f06003a;
	public static final int bright_foreground_material_dark=0x7f06003b;
	public static final int bright_foreground_material_light=0x7f06003c;
	public static final int browser_actions_bg_grey=0x7f06003d;
	public static final int browser_actions_divider_color=0x7f06003e;
	public static final int browser_actions_text_color=0x7f06003f;
	public static final int browser_actions_title_color=0x7f060040;
	public static final int btn_supply=0x7f060041;
	/**
	 * Fields that share a prefix form a group only by name, and nothing in the class links them.
	 * Ordering is plain ASCII, so bui_color_316bf3 (0x42 = 66) comes before bui_color_3476FF
	 * because '1' sorts below '4'.
	 */
	public static final int bui_color_316bf3=0x7f060042;
	public static final int bui_color_333333=0x7f060043;
	public static final int bui_color_3476FF=0x7f060044;
	public static final int bui_color_666666=0x7f060045;
	public static final int bui_color_999999=0x7f060046;
	public static final int bui_color_DEDEDE=0x7f060047;
	public static final int bui_color_F1593D=0x7f060048;
	public static final int bui_color_F1783D=0x7f060049;
	public static final int bui_color_F1F1F1=0x7f06004a;
	public static final int bui_color_F47253=0x7f06004b;
	public static final int bui_color_F99270=0x7f06004c;
	public static final int bui_color_FF1624=0x7f06004d;
	public static final int bui_color_FF4E36=0x7f06004e;
	public static final int bui_color_FF5638=0x7f06004f;
	public static final int bui_color_FF6868=0x7f060050;
	public static final int bui_color_FF9450=0x7f060051;
	public static final int bui_color_FFFFFF=0x7f060052;
	/**
	 * Within the bui_color_ run, the uppercase suffix FFFFFF (0x52) comes before the lowercase
	 * fff3f0 (0x53), for the same ASCII reason that puts EE5C2B first.
	 */
	public static final int bui_color_fff3f0=0x7f060053;
	public static final int bui_color_transparent=0x7f060054;
	public static final int button_material_dark=0x7f060055;
	public static final int button_material_light=0x7f060056;
	public static final int call_notification_answer_color=0x7f060057;
	public static final int call_notification_decline_color=0x7f060058;
	public static final int cardview_dark_background=0x7f060059;
	public static final int cardview_light_background=0x7f06005a;
	public static final int cardview_shadow_end_color=0x7f06005b;
	public static final int cardview_shadow_start_color=0x7f06005c;
	public static final int chat_mine_bubble=0x7f06005d;
	public static final int chat_other_bubble=0x7f06005e;
	public static final int checkbox_themeable_attribute_color=0x7f06005f;
	/**
	 * colorAccent, colorPrimary and colorPrimaryDark keep their camelCase because each field name
	 * copies the resource name exactly as written. A reference to a name missing from this table
	 * fails at compile time, not at run time.
	 */
	public static final int colorAccent=0x7f060060;
	public static final int colorPrimary=0x7f060061;
	public static final int colorPrimaryDark=0x7f060062;
	/**
	 * common_google_signin_btn_text_dark and its four suffixed siblings each have their own ID,
	 * 0x63 through 0x67. The suffixes only make the names distinct; the lookup treats each ID on
	 * its own.
	 */
	public static final int common_google_signin_btn_text_dark=0x7f060063;
	public static final int common_google_signin_btn_text_dark_default=0x7f060064;
	public static final int common_google_signin_btn_text_dark_disabled=0x7f060065;
	public static final int common_google_signin_btn_text_dark_focused=0x7f060066;
	public static final int common_google_signin_btn_text_dark_pressed=0x7f060067;
	public static final int common_google_signin_btn_text_light=0x7f060068;
	public static final int common_google_signin_btn_text_light_default=0x7f060069;
	public static final int common_google_signin_btn_text_light_disabled=0x7f06006a;
	public static final int common_google_signin_btn_text_light_focused=0x7f06006b;
	public static final int common_google_signin_btn_text_light_pressed=0x7f06006c;
	public static final int common_google_signin_btn_tint=0x7f06006d;
	/**
	 * Neither the name nor the ID tells you the color shown on screen; only the resolved resource
	 * value does. A name and its value can therefore drift apart without any compile error.
	 */
	public static final int cui_color_0FFE3666=0x7f06006e;
	public static final int cui_color_28B592=0x7f06006f;
	public static final int cui_color_3DFFFFFF=0x7f060070;
	public static final int cui_color_DEDEDE=0x7f060071;
	public static final int cui_color_F1593D=0x7f060072;
	public static final int cui_color_F47253=0x7f060073;
	public static final int cui_color_F6F6F6=0x7f060074;
	public static final int cui_color_F6F7FB=0x7f060075;
	public static final int cui_color_F7F7F7=0x7f060076;
	public static final int cui_color_F99270=0x7f060077;
	public static final int cui_color_FBFBFB=0x7f060078;
	public static final int cui_color_FF5638=0x7f060079;
	public static final int cui_color_FF6700=0x7f06007a;
	public static final int cui_color_FFE7E7E7=0x7f06007b;
	public static final int cui_color_FFE7EFFF=0x7f06007c;
	public static final int cui_color_FFFA5151=0x7f06007d;
	public static final int cui_color_FFFE3666=0x7f06007e;
	public static final int cui_color_FFFFC7C1=0x7f06007f;
	public static final int cui_color_FFFFF1EE=0x7f060080;
	public static final int cui_color_FFFFF5F2=0x7f060081;
	public static final int cui_color_FFFFF5F4=0x7f060082;
	public static final int cui_color_text_black=0x7f060083;
	public static final int cui_color_text_grey=0x7f060084;
	public static final int cui_color_text_grey_dark=0x7f060085;
	public static final int cui_color_text_red=0x7f060086;
	/**
	 * Because the values are constant expressions, they can serve as switch case labels, for
	 * example case R$color.dark_grey:. Two labels with the same value would be rejected, which
	 * cannot happen with these constants since every index is distinct.
	 */
	public static final int dark_grey=0x7f060087;
	public static final int default_fill_color=0x7f060088;
	public static final int default_shadow_color=0x7f060089;
	public static final int design_bottom_navigation_shadow_color=0x7f06008a;
	public static final int design_box_stroke_color=0x7f06008b;
	/**
	 * The thirteen design_dark_default_ entries (0x8c through 0x98) match the thirteen
	 * design_default_ entries (0x99 through 0xa5) name for name, apart from the dark_ part. They
	 * are still independent IDs.
	 */
	public static final int design_dark_default_color_background=0x7f06008c;
	public static final int design_dark_default_color_error=0x7f06008d;
	public static final int design_dark_default_color_on_background=0x7f06008e;
	public static final int design_dark_default_color_on_error=0x7f06008f;
	public static final int design_dark_default_color_on_primary=0x7f060090;
	public static final int design_dark_default_color_on_secondary=0x7f060091;
	public static final int design_dark_default_color_on_surface=0x7f060092;
	public static final int design_dark_default_color_primary=0x7f060093;
	public static final int design_dark_default_color_primary_dark=0x7f060094;
	public static final int design_dark_default_color_primary_variant=0x7f060095;
	public static final int design_dark_default_color_secondary=0x7f060096;
	public static final int design_dark_default_color_secondary_variant=0x7f060097;
	public static final int design_dark_default_color_surface=0x7f060098;
	public static final int design_default_color_background=0x7f060099;
	public static final int design_default_color_error=0x7f06009a;
	public static final int design_default_color_on_background=0x7f06009b;
	public static final int design_default_color_on_error=0x7f06009c;
	public static final int design_default_color_on_primary=0x7f06009d;
	public static final int design_default_color_on_secondary=0x7f06009e;
	public static final int design_default_color_on_surface=0x7f06009f;
	public static final int design_default_color_primary=0x7f0600a0;
	public static final int design_default_color_primary_dark=0x7f0600a1;
	public static final int design_default_color_primary_variant=0x7f0600a2;
	public static final int design_default_color_secondary=0x7f0600a3;
	public static final int design_default_color_secondary_variant=0x7f0600a4;
	public static final int design_default_color_surface=0x7f0600a5;
	public static final int design_error=0x7f0600a6;
	public static final int design_fab_shadow_end_color=0x7f0600a7;
	public static final int design_fab_shadow_mid_color=0x7f0600a8;
	public static final int design_fab_shadow_start_color=0x7f0600a9;
	public static final int design_fab_stroke_end_inner_color=0x7f0600aa;
	public static final int design_fab_stroke_end_outer_color=0x7f0600ab;
	public static final int design_fab_stroke_top_inner_color=0x7f0600ac;
	public static final int design_fab_stroke_top_outer_color=0x7f0600ad;
	public static final int design_icon_tint=0x7f0600ae;
	public static final int design_snackbar_background_color=0x7f0600af;
	public static final int dim_foreground_disabled_material_dark=0x7f0600b0;
	public static final int dim_foreground_disabled_material_light=0x7f0600b1;
	public static final int dim_foreground_material_dark=0x7f0600b2;
	public static final int dim_foreground_material_light=0x7f0600b3;
	/**
	 * Short names keep the same ASCII ordering as the longer ones: e5430b (0xb4 = 180) comes
	 * before e8e8e8 (0xb5), which comes before efefef (0xb6).
	 */
	public static final int e5430b=0x7f0600b4;
	public static final int e8e8e8=0x7f0600b5;
	public static final int efefef=0x7f0600b6;
	/**
	 * emui_color_gray_10 sorts before emui_color_gray_7 because names are compared character by
	 * character and '1' precedes '7'. Numeric suffixes therefore do not imply numeric order of the
	 * IDs.
	 */
	public static final int emui_color_gray_1=0x7f0600b7;
	public static final int emui_color_gray_10=0x7f0600b8;
	public static final int emui_color_gray_7=0x7f0600b9;
	public static final int error_color_material_dark=0x7f0600ba;
	public static final int error_color_material_light=0x7f0600bb;
	public static final int f03c00=0x7f0600bc;
	public static final int f03c00_12=0x7f0600bd;
	public static final int f8a88=0x7f0600be;
	public static final int fb000000=0x7f0600bf;
	public static final int fc6c39=0x7f0600c0;
	public static final int ff4000=0x7f0600c1;
	public static final int ff4422=0x7f0600c2;
	public static final int ff4b0c=0x7f0600c3;
	public static final int ff5638=0x7f0600c4;
	public static final int ff563880=0x7f0600c5;
	public static final int ff6f3d=0x7f0600c6;
	public static final int ff7220=0x7f0600c7;
	public static final int ffc4b9=0x7f0600c8;
	/**
	 * fff sits at index 0xc9 = 201, after ffc4b9, because at the third character 'f' (0x66) sorts
	 * above 'c' (0x63).
	 */
	public static final int fff=0x7f0600c9;
	public static final int foreground_material_dark=0x7f0600ca;
	public static final int foreground_material_light=0x7f0600cb;
	public static final int gray=0x7f0600cc;
	public static final int gray_400=0x7f0600cd;
	public static final int gray_600=0x7f0600ce;
	public static final int green=0x7f0600cf;
	public static final int highlighted_text_material_dark=0x7f0600d0;
	public static final int highlighted_text_material_light=0x7f0600d1;
	public static final int iv_ff6f3d=0x7f0600d2;
	public static final int light_blue_400=0x7f0600d3;
	public static final int light_blue_600=0x7f0600d4;
	public static final int line=0x7f0600d5;
	/**
	 * Resources.getColor throws Resources.NotFoundException when an ID does not resolve. A
	 * hard-coded number such as 0x7f0600d6 used in place of R$color.master_divider can break once
	 * the table is rebuilt with different indices, whereas the field reference follows the
	 * rebuild.
	 */
	public static final int master_divider=0x7f0600d6;
	public static final int master_service_tag=0x7f0600d7;
	public static final int master_title=0x7f0600d8;
	public static final int master_verify_title=0x7f0600d9;
	public static final int material_blue_grey_800=0x7f0600da;
	public static final int material_blue_grey_900=0x7f0600db;
	public static final int material_blue_grey_950=0x7f0600dc;
	public static final int material_cursor_color=0x7f0600dd;
	public static final int material_deep_teal_200=0x7f0600de;
	public static final int material_deep_teal_500=0x7f0600df;
	public static final int material_grey_100=0x7f0600e0;
	public static final int material_grey_300=0x7f0600e1;
	public static final int material_grey_50=0x7f0600e2;
	public static final int material_grey_600=0x7f0600e3;
	public static final int material_grey_800=0x7f0600e4;
	public static final int material_grey_850=0x7f0600e5;
	public static final int material_grey_900=0x7f0600e6;
	/**
	 * Three bases (background, primary, surface), each combined with disabled, emphasis_high_type
	 * and emphasis_medium, give nine consecutive IDs from 0xe7 to 0xef.
	 */
	public static final int material_on_background_disabled=0x7f0600e7;
	public static final int material_on_background_emphasis_high_type=0x7f0600e8;
	public static final int material_on_background_emphasis_medium=0x7f0600e9;
	public static final int material_on_primary_disabled=0x7f0600ea;
	public static final int material_on_primary_emphasis_high_type=0x7f0600eb;
	public static final int material_on_primary_emphasis_medium=0x7f0600ec;
	public static final int material_on_surface_disabled=0x7f0600ed;
	public static final int material_on_surface_emphasis_high_type=0x7f0600ee;
	public static final int material_on_surface_emphasis_medium=0x7f0600ef;
	public static final int material_on_surface_stroke=0x7f0600f0;
	public static final int material_slider_active_tick_marks_color=0x7f0600f1;
	public static final int material_slider_active_track_color=0x7f0600f2;
	public static final int material_slider_halo_color=0x7f0600f3;
	public static final int material_slider_inactive_tick_marks_color=0x7f0600f4;
	public static final int material_slider_inactive_track_color=0x7f0600f5;
	public static final int material_slider_thumb_color=0x7f0600f6;
	public static final int material_timepicker_button_background=0x7f0600f7;
	public static final int material_timepicker_button_stroke=0x7f0600f8;
	public static final int material_timepicker_clock_text_color=0x7f0600f9;
	public static final int material_timepicker_clockface=0x7f0600fa;
	public static final int material_timepicker_modebutton_tint=0x7f0600fb;
	public static final int mine_balance_bg=0x7f0600fc;
	public static final int mine_balance_divide_line=0x7f0600fd;
	public static final int mine_info_sub_text=0x7f0600fe;
	/**
	 * The index reaches 0xff (255) here, and the next field, mtrl_btn_ripple_color, moves to 0x100
	 * = 256. The index field is 16 bits wide, so up to 65536 entries fit under the shared 0x7f06
	 * prefix.
	 */
	public static final int mtrl_btn_bg_color_selector=0x7f0600ff;
	public static final int mtrl_btn_ripple_color=0x7f060100;
	public static final int mtrl_btn_stroke_color_selector=0x7f060101;
	public static final int mtrl_btn_text_btn_bg_color_selector=0x7f060102;
	public static final int mtrl_btn_text_btn_ripple_color=0x7f060103;
	public static final int mtrl_btn_text_color_disabled=0x7f060104;
	public static final int mtrl_btn_text_color_selector=0x7f060105;
	public static final int mtrl_btn_transparent_bg_color=0x7f060106;
	public static final int mtrl_calendar_item_stroke_color=0x7f060107;
	public static final int mtrl_calendar_selected_range=0x7f060108;
	public static final int mtrl_card_view_foreground=0x7f060109;
	public static final int mtrl_card_view_ripple=0x7f06010a;
	public static final int mtrl_chip_background_color=0x7f06010b;
	public static final int mtrl_chip_close_icon_tint=0x7f06010c;
	public static final int mtrl_chip_surface_color=0x7f06010d;
	public static final int mtrl_chip_text_color=0x7f06010e;
	public static final int mtrl_choice_chip_background_color=0x7f06010f;
	public static final int mtrl_choice_chip_ripple_color=0x7f060110;
	public static final int mtrl_choice_chip_text_color=0x7f060111;
	public static final int mtrl_error=0x7f060112;
	public static final int mtrl_fab_bg_color_selector=0x7f060113;
	public static final int mtrl_fab_icon_text_color_selector=0x7f060114;
	public static final int mtrl_fab_ripple_color=0x7f060115;
	public static final int mtrl_filled_background_color=0x7f060116;
	public static final int mtrl_filled_icon_tint=0x7f060117;
	public static final int mtrl_filled_stroke_color=0x7f060118;
	public static final int mtrl_indicator_text_color=0x7f060119;
	public static final int mtrl_navigation_bar_colored_item_tint=0x7f06011a;
	public static final int mtrl_navigation_bar_colored_ripple_color=0x7f06011b;
	public static final int mtrl_navigation_bar_item_tint=0x7f06011c;
	public static final int mtrl_navigation_bar_ripple_color=0x7f06011d;
	public static final int mtrl_navigation_item_background_color=0x7f06011e;
	public static final int mtrl_navigation_item_icon_tint=0x7f06011f;
	public static final int mtrl_navigation_item_text_color=0x7f060120;
	public static final int mtrl_on_primary_text_btn_text_color_selector=0x7f060121;
	public static final int mtrl_on_surface_ripple_color=0x7f060122;
	public static final int mtrl_outlined_icon_tint=0x7f060123;
	public static final int mtrl_outlined_stroke_color=0x7f060124;
	public static final int mtrl_popupmenu_overlay_color=0x7f060125;
	public static final int mtrl_scrim_color=0x7f060126;
	public static final int mtrl_tabs_colored_ripple_color=0x7f060127;
	public static final int mtrl_tabs_icon_color_selector=0x7f060128;
	public static final int mtrl_tabs_icon_color_selector_colored=0x7f060129;
	public static final int mtrl_tabs_legacy_text_color_selector=0x7f06012a;
	public static final int mtrl_tabs_ripple_color=0x7f06012b;
	public static final int mtrl_text_btn_text_color_selector=0x7f06012c;
	public static final int mtrl_textinput_default_box_stroke_color=0x7f06012d;
	public static final int mtrl_textinput_disabled_color=0x7f06012e;
	public static final int mtrl_textinput_filled_box_default_background_color=0x7f06012f;
	public static final int mtrl_textinput_focused_box_stroke_color=0x7f060130;
	public static final int mtrl_textinput_hovered_box_stroke_color=0x7f060131;
	/**
	 * An ID may resolve to a single color or to a color state list.
	 * ContextCompat.getColorStateList accepts either, while getColor returns only the default
	 * color of a state list, so tinting that changes with view state needs the state-list lookup.
	 */
	public static final int notification_action_color_filter=0x7f060132;
	public static final int notification_icon_bg_color=0x7f060133;
	public static final int notification_material_background_media_default_color=0x7f060134;
	/**
	 * The pickerview_ entries span 0x135 to 0x13d, nine consecutive IDs. Looking up any one of
	 * them does not depend on the others.
	 */
	public static final int pickerview_bgColor_default=0x7f060135;
	public static final int pickerview_bgColor_overlay=0x7f060136;
	public static final int pickerview_bg_topbar=0x7f060137;
	public static final int pickerview_timebtn_nor=0x7f060138;
	public static final int pickerview_timebtn_pre=0x7f060139;
	public static final int pickerview_topbar_title=0x7f06013a;
	public static final int pickerview_wheelview_textcolor_center=0x7f06013b;
	public static final int pickerview_wheelview_textcolor_divider=0x7f06013c;
	public static final int pickerview_wheelview_textcolor_out=0x7f06013d;
	public static final int primary_dark_material_dark=0x7f06013e;
	public static final int primary_dark_material_light=0x7f06013f;
	public static final int primary_material_dark=0x7f060140;
	public static final int primary_material_light=0x7f060141;
	public static final int primary_text_default_material_dark=0x7f060142;
	public static final int primary_text_default_material_light=0x7f060143;
	public static final int primary_text_disabled_material_dark=0x7f060144;
	public static final int primary_text_disabled_material_light=0x7f060145;
	/**
	 * ps_color_ names mix case and length, which makes their order look irregular. ps_color_0077F6
	 * (0x146) comes first because '0' is the lowest character used, and ps_color_E4E4E4 (0x155)
	 * comes before ps_color_a83 (0x156) because 'E' is below 'a'.
	 */
	public static final int ps_color_0077F6=0x7f060146;
	public static final int ps_color_20=0x7f060147;
	public static final int ps_color_20c064=0x7f060148;
	public static final int ps_color_33=0x7f060149;
	public static final int ps_color_394a3e=0x7f06014a;
	public static final int ps_color_4d=0x7f06014b;
	public static final int ps_color_4e4d4e=0x7f06014c;
	public static final int ps_color_529BeA=0x7f06014d;
	public static final int ps_color_53575e=0x7f06014e;
	public static final int ps_color_66=0x7f06014f;
	public static final int ps_color_70=0x7f060150;
	public static final int ps_color_80=0x7f060151;
	public static final int ps_color_8D57FC=0x7f060152;
	public static final int ps_color_99_black=0x7f060153;
	public static final int ps_color_9b=0x7f060154;
	public static final int ps_color_E4E4E4=0x7f060155;
	public static final int ps_color_a83=0x7f060156;
	public static final int ps_color_aab2bd=0x7f060157;
	public static final int ps_color_ba3=0x7f060158;
	public static final int ps_color_bd=0x7f060159;
	public static final int ps_color_bfe85d=0x7f06015a;
	public static final int ps_color_black=0x7f06015b;
	public static final int ps_color_blue=0x7f06015c;
	public static final int ps_color_e=0x7f06015d;
	public static final int ps_color_e0ff6100=0x7f06015e;
	public static final int ps_color_eb=0x7f06015f;
	public static final int ps_color_ec=0x7f060160;
	public static final int ps_color_f0=0x7f060161;
	public static final int ps_color_f2=0x7f060162;
	public static final int ps_color_fa=0x7f060163;
	public static final int ps_color_fa632d=0x7f060164;
	public static final int ps_color_ff572e=0x7f060165;
	public static final int ps_color_ffd042=0x7f060166;
	public static final int ps_color_ffe85d=0x7f060167;
	public static final int ps_color_grey=0x7f060168;
	public static final int ps_color_grey_3e=0x7f060169;
	public static final int ps_color_half_grey=0x7f06016a;
	public static final int ps_color_half_white=0x7f06016b;
	public static final int ps_color_light_grey=0x7f06016c;
	public static final int ps_color_transparent=0x7f06016d;
	public static final int ps_color_transparent_e0db=0x7f06016e;
	public static final int ps_color_transparent_white=0x7f06016f;
	public static final int ps_color_white=0x7f060170;
	public static final int ques_detail_tag=0x7f060171;
	public static final int radiobutton_themeable_attribute_color=0x7f060172;
	/**
	 * Reading a field by name through reflection, as in
	 * R$color.class.getField("read").getInt(null), returns the same int as a direct reference. If
	 * the name is absent, it fails at run time with NoSuchFieldException instead of at compile
	 * time.
	 */
	public static final int read=0x7f060173;
	public static final int ripple_material_dark=0x7f060174;
	public static final int ripple_material_light=0x7f060175;
	public static final int rl_f6=0x7f060176;
	public static final int search_bar_bg=0x7f060177;
	public static final int secondary_text_default_material_dark=0x7f060178;
	public static final int secondary_text_default_material_light=0x7f060179;
	public static final int secondary_text_disabled_material_dark=0x7f06017a;
	public static final int secondary_text_disabled_material_light=0x7f06017b;
	public static final int sign_gold_text=0x7f06017c;
	public static final int solve_color=0x7f06017d;
	public static final int solve_tv_color=0x7f06017e;
	public static final int special=0x7f06017f;
	public static final int special_lite=0x7f060180;
	public static final int stress=0x7f060181;
	public static final int switch_thumb_disabled_material_dark=0x7f060182;
	public static final int switch_thumb_disabled_material_light=0x7f060183;
	public static final int switch_thumb_material_dark=0x7f060184;
	public static final int switch_thumb_material_light=0x7f060185;
	public static final int switch_thumb_normal_material_dark=0x7f060186;
	public static final int switch_thumb_normal_material_light=0x7f060187;
	public static final int tag_color=0x7f060188;
	public static final int tag_tv_color=0x7f060189;
	public static final int test_mtrl_calendar_day=0x7f06018a;
	public static final int test_mtrl_calendar_day_selected=0x7f06018b;
	public static final int tooltip_background_dark=0x7f06018c;
	public static final int tooltip_background_light=0x7f06018d;
	/**
	 * A color named transparent resolves through the lookup like any other. Its ID 0x7f06018e is
	 * nonzero, so it is never confused with 0, which Android treats as no resource
	 * (Resources.ID_NULL).
	 */
	public static final int transparent=0x7f06018e;
	/**
	 * tv0 is a prefix of tv00_60, so it sorts first at 0x18f = 399, with tv00_60 following at 400.
	 */
	public static final int tv0=0x7f06018f;
	public static final int tv00_60=0x7f060190;
	public static final int tv2=0x7f060191;
	public static final int tv3=0x7f060192;
	public static final int tv4=0x7f060193;
	public static final int tv5=0x7f060194;
	public static final int tv5e=0x7f060195;
	public static final int tv6=0x7f060196;
	public static final int tv7=0x7f060197;
	public static final int tv8=0x7f060198;
	public static final int tv9=0x7f060199;
	/**
	 * tv_21 follows tv9 because '_' (0x5F) sorts after every digit. Within the tv_ run, a name
	 * that is a prefix of another comes first, so tv_a (0x19e = 414) precedes tv_appoint (0x19f).
	 */
	public static final int tv_21=0x7f06019a;
	public static final int tv_3d8fe3=0x7f06019b;
	public static final int tv_3dcb71=0x7f06019c;
	public static final int tv_737b84=0x7f06019d;
	public static final int tv_a=0x7f06019e;
	public static final int tv_appoint=0x7f06019f;
	public static final int tv_appoint_press=0x7f0601a0;
	public static final int tv_b2=0x7f0601a1;
	public static final int tv_b8=0x7f0601a2;
	public static final int tv_c=0x7f0601a3;
	public static final int tv_city=0x7f0601a4;
	public static final int tv_d=0x7f0601a5;
	public static final int tv_e0=0x7f0601a6;
	public static final int tv_f5=0x7f0601a7;
	public static final int tv_gray=0x7f0601a8;
	public static final int tv_green=0x7f0601a9;
	public static final int tv_hint=0x7f0601aa;
	public static final int tv_master_name=0x7f0601ab;
	public static final int tv_rel_car_red=0x7f0601ac;
	public static final int tv_username=0x7f0601ad;
	/**
	 * The ucrop_color_ entries span 0x1ae to 0x1c8, 27 consecutive IDs.
	 * ucrop_scale_text_view_selector follows at 0x1c9 because 's' sorts after 'c' once the shared
	 * ucrop_ prefix is passed.
	 */
	public static final int ucrop_color_20=0x7f0601ae;
	public static final int ucrop_color_80=0x7f0601af;
	public static final int ucrop_color_active_aspect_ratio=0x7f0601b0;
	public static final int ucrop_color_active_controls_color=0x7f0601b1;
	public static final int ucrop_color_black=0x7f0601b2;
	public static final int ucrop_color_blaze_orange=0x7f0601b3;
	public static final int ucrop_color_crop_background=0x7f0601b4;
	public static final int ucrop_color_default_crop_frame=0x7f0601b5;
	public static final int ucrop_color_default_crop_grid=0x7f0601b6;
	public static final int ucrop_color_default_dimmed=0x7f0601b7;
	public static final int ucrop_color_default_logo=0x7f0601b8;
	public static final int ucrop_color_divider_line=0x7f0601b9;
	public static final int ucrop_color_ebony_clay=0x7f0601ba;
	public static final int ucrop_color_heather=0x7f0601bb;
	public static final int ucrop_color_inactive_aspect_ratio=0x7f0601bc;
	public static final int ucrop_color_inactive_controls_color=0x7f0601bd;
	public static final int ucrop_color_progress_wheel_line=0x7f0601be;
	public static final int ucrop_color_statusbar=0x7f0601bf;
	public static final int ucrop_color_toolbar=0x7f0601c0;
	public static final int ucrop_color_toolbar_widget=0x7f0601c1;
	public static final int ucrop_color_white=0x7f0601c2;
	public static final int ucrop_color_widget=0x7f0601c3;
	public static final int ucrop_color_widget_active=0x7f0601c4;
	public static final int ucrop_color_widget_background=0x7f0601c5;
	public static final int ucrop_color_widget_rotate_angle=0x7f0601c6;
	public static final int ucrop_color_widget_rotate_mid_line=0x7f0601c7;
	public static final int ucrop_color_widget_text=0x7f0601c8;
	public static final int ucrop_scale_text_view_selector=0x7f0601c9;
	/**
	 * unsolve_color (0x1ca) sorts after every ucrop_ name because 'n' follows 'c' at the second
	 * letter.
	 */
	public static final int unsolve_color=0x7f0601ca;
	public static final int white=0x7f0601cb;
	public static final int white2=0x7f0601cc;
	public static final int white_40=0x7f0601cd;
	/**
	 * white_50 is the last entry, at 0x1ce = 462, so the table holds 463 IDs with indices 0
	 * through 462 and no gaps.
	 */
	public static final int white_50=0x7f0601ce;
	/**
	 * Nothing in the class calls this constructor. It exists only to prevent instances, since
	 * every member is static and there is no per-object state.
	 */
	private R$color() {}
}
