package util;

/**
 * Public and non-final, so any class may overwrite these values.
 */
public abstract class LayoutIds {
    public static int layoutId0 = 2131492907;
    public static int layoutId1 = 2131492908;
    public static int layoutId2 = 2131492911;
    public static int layoutId3 = 2131492940;
}
