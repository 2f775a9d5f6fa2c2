/*
 * Holds integer identifiers for layout resources as public static final fields, so other code can
 * refer to a layout by a named constant instead of a raw number. The class carries only constants
 * and can be neither instantiated nor subclassed.
 */
package com.bumptech.glide;

public final class R$layout {
	/**
	 * Each field is a compile-time constant, so the Java compiler copies its value into every
	 * class that reads it. Changing a value here takes effect in those classes only after they are
	 * recompiled too.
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
	 * The values are neither listed in numeric order nor contiguous: notification_action
	 * (0x7f0c00d9) comes after a field holding 0x7f0c00e1, and custom_dialog (0x7f0c005e) sits at
	 * the end. Code must look fields up by name and never assume a range or sequence between
	 * neighbours.
	 */
	public static final int notification_action_tombstone = 0x7f0c00da;
	public static final int notification_template_custom_big = 0x7f0c00e1;
	public static final int notification_action = 0x7f0c00d9;
	public static final int notification_template_icon_group = 0x7f0c00e2;
	public static final int notification_template_part_chronometer = 0x7f0c00e6;
	public static final int notification_template_part_time = 0x7f0c00e7;
	public static final int select_dialog_item_material = 0x7f0c0106;
	public static final int select_dialog_multichoice_material = 0x7f0c0107;
	public static final int select_dialog_singlechoice_material = 0x7f0c0108;
	public static final int support_simple_spinner_dropdown_item = 0x7f0c0114;
	public static final int custom_dialog = 0x7f0c005e;
	
	/**
	 * The private constructor keeps callers from creating instances, and the annotation silences
	 * the warning that it is never called.
	 */
	@SuppressWarnings("unused")
	private R$layout() {}
}
