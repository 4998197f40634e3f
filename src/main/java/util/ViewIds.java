package util;

/**
 * Public non-final ints, so any code can reassign these IDs at runtime.
 */
public abstract class ViewIds {
    public static int resourceId0 = 2131296397;
    public static int resourceId1 = 2131296411;
    public static int resourceId2 = 2131296418;
    public static int resourceId3 = 2131296421;
    public static int resourceId4 = 2131296424;
    public static int resourceId5 = 2131296516;
    public static int resourceId6 = 2131296528;
    public static int resourceId7 = 2131296548;
    public static int resourceId8 = 2131296589;
    public static int resourceId9 = 2131296633;
}
