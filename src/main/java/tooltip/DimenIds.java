/*
 * Integer ids of dimension resources sizing the tooltip: arrow height and width, margin, padding,
 * overlay offset and animation padding.
 */
package tooltip;

public final class DimenIds {
    public static final int simpletooltip_animation_padding = 2131034181;
    public static final int simpletooltip_arrow_height = 2131034182;
    public static final int simpletooltip_arrow_width = 2131034183;
    public static final int simpletooltip_margin = 2131034184;
    public static final int simpletooltip_overlay_offset = 2131034185;
    public static final int simpletooltip_padding = 2131034186;
}
