/*
 * Integer ids of integer resources for tooltip animation duration and overlay alpha.
 */
package tooltip;

public final class IntegerIds {
    public static final int simpletooltip_animation_duration = 2131230722;
    public static final int simpletooltip_overlay_alpha = 2131230723;
}
