/*
 * Holds integer constants that identify drawable resources, so code can pass a named constant
 * wherever a drawable resource id is expected. The entries come in two families of sign-in button
 * images, icon and text, each with dark, light and disabled forms. Each entry is a plain
 * compile-time constant, so its value is copied into callers when they compile.
 */
package resources;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {
  public static final int common_full_open_on_phone = 0x7f060016;
  /**
   * Each icon colour scheme has a base entry plus focused, normal and normal_background entries,
   * in the same order for dark and light.
   */
  public static final int common_google_signin_btn_icon_dark = 0x7f060017;
  public static final int common_google_signin_btn_icon_dark_focused = 0x7f060018;
  public static final int common_google_signin_btn_icon_dark_normal = 0x7f060019;
  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f06001a;
  public static final int common_google_signin_btn_icon_disabled = 0x7f06001b;
  public static final int common_google_signin_btn_icon_light = 0x7f06001c;
  public static final int common_google_signin_btn_icon_light_focused = 0x7f06001d;
  public static final int common_google_signin_btn_icon_light_normal = 0x7f06001e;
  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f06001f;
  /**
   * The text family repeats the icon family's layout, so its ids sit at the same offsets.
   */
  public static final int common_google_signin_btn_text_dark = 0x7f060020;
  public static final int common_google_signin_btn_text_dark_focused = 0x7f060021;
  public static final int common_google_signin_btn_text_dark_normal = 0x7f060022;
  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f060023;
  public static final int common_google_signin_btn_text_disabled = 0x7f060024;
  public static final int common_google_signin_btn_text_light = 0x7f060025;
  public static final int common_google_signin_btn_text_light_focused = 0x7f060026;
  public static final int common_google_signin_btn_text_light_normal = 0x7f060027;
  public static final int common_google_signin_btn_text_light_normal_background = 0x7f060028;
  /**
   * The last two entries stand outside both families: a disabled and a standard image at size 18.
   */
  public static final int googleg_disabled_color_18 = 0x7f06002a;
  public static final int googleg_standard_color_18 = 0x7f06002b;
}
