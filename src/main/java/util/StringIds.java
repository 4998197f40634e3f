package util;

/**
 * stringId2 is read by LaunchHelper.loadRemoteConfig to build its request.
 */
public abstract class StringIds {
    public static int stringId0 = 2131820641;
    public static int stringId1 = 2131820660;
    public static int stringId2 = 2131820661;
    public static int stringId3 = 2131820662;
    public static int stringId4 = 2131820664;
}
