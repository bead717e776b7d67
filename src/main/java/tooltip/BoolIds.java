/*
 * Integer id of a boolean resource for tooltip defaults.
 */
package tooltip;

public final class BoolIds {
    public static final int simpletooltip_default = 2131558463;
}
