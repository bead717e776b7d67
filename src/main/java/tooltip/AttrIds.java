/*
 * Integer ids of theme attributes for an accent colour and tooltip arrow, background and text.
 */
package tooltip;

public final class AttrIds {
    public static final int colorAccent = 2130968588;
    public static final int simpletooltip_arrow = 2130968624;
    public static final int simpletooltip_background = 2130968625;
    public static final int simpletooltip_text = 2130968626;
}
