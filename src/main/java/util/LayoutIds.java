/*
 * Int identifiers named after layouts, held in public static fields that are not final.
 */
package util;

public abstract class LayoutIds {
    public static int activityList = 2131492907;
    public static int categoryRow = 2131492908;
    public static int itemRow = 2131492911;
    public static int splashScreen = 2131492940;
}
