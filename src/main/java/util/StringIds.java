package util;

/**
 * dataUrl is read by LaunchHelper.loadRemoteConfig to build its request.
 */
public abstract class StringIds {
    public static int categoriesTitle = 2131820641;
    public static int copiedMessage = 2131820660;
    public static int dataUrl = 2131820661;
    public static int itemCount = 2131820662;
    public static int shareTitle = 2131820664;
}
