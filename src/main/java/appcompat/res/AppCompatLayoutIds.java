/*
 * Gives layout-style names fixed int values, each a compile-time constant that the compiler
 * inlines into the classes reading it, so a changed value needs those callers recompiled. All
 * values start with 0x7f0b and increase down the file with gaps, so none repeat and none equal a
 * 0x7f07 value in AppCompatDrawableIds.
 */
package appcompat.res;

public final class AppCompatLayoutIds {
  public static final int abc_action_bar_title_item = 0x7f0b0000;

  public static final int abc_action_bar_up_container = 0x7f0b0001;

  public static final int abc_action_menu_item_layout = 0x7f0b0002;

  public static final int abc_action_menu_layout = 0x7f0b0003;

  public static final int abc_action_mode_bar = 0x7f0b0004;

  public static final int abc_action_mode_close_item_material = 0x7f0b0005;

  public static final int abc_activity_chooser_view = 0x7f0b0006;

  public static final int abc_activity_chooser_view_list_item = 0x7f0b0007;

  public static final int abc_alert_dialog_button_bar_material = 0x7f0b0008;

  public static final int abc_alert_dialog_material = 0x7f0b0009;

  public static final int abc_alert_dialog_title_material = 0x7f0b000a;

  public static final int abc_cascading_menu_item_layout = 0x7f0b000b;

  public static final int abc_dialog_title_material = 0x7f0b000c;

  public static final int abc_expanded_menu_layout = 0x7f0b000d;

  public static final int abc_list_menu_item_checkbox = 0x7f0b000e;

  public static final int abc_list_menu_item_icon = 0x7f0b000f;

  public static final int abc_list_menu_item_layout = 0x7f0b0010;

  public static final int abc_list_menu_item_radio = 0x7f0b0011;

  public static final int abc_popup_menu_header_item_layout = 0x7f0b0012;

  public static final int abc_popup_menu_item_layout = 0x7f0b0013;

  public static final int abc_screen_content_include = 0x7f0b0014;

  public static final int abc_screen_simple = 0x7f0b0015;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0b0016;

  public static final int abc_screen_toolbar = 0x7f0b0017;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0b0018;

  public static final int abc_search_view = 0x7f0b0019;

  public static final int abc_select_dialog_material = 0x7f0b001a;

  public static final int abc_tooltip = 0x7f0b001b;

  /**
   * Values jump here from 0x7f0b001b to 0x7f0b0029, and the thirteen numbers between them belong
   * to no constant in this class, so neighbouring identifiers cannot be found by adding one.
   */
  public static final int custom_dialog = 0x7f0b0029;

  public static final int notification_action = 0x7f0b006b;

  public static final int notification_action_tombstone = 0x7f0b006c;

  public static final int notification_template_custom_big = 0x7f0b0073;

  public static final int notification_template_icon_group = 0x7f0b0074;

  /**
   * The numbers 0x7f0b0075 through 0x7f0b0077 are skipped before this constant, just as 0x7f0b006d
   * through 0x7f0b0072 were skipped before notification_template_custom_big.
   */
  public static final int notification_template_part_chronometer = 0x7f0b0078;

  public static final int notification_template_part_time = 0x7f0b0079;

  public static final int select_dialog_item_material = 0x7f0b0080;

  public static final int select_dialog_multichoice_material = 0x7f0b0081;

  public static final int select_dialog_singlechoice_material = 0x7f0b0082;

  /**
   * Only 0x7f0b0083 separates this from the previous constant; this is the last and largest value
   * here.
   */
  public static final int support_simple_spinner_dropdown_item = 0x7f0b0084;
}
