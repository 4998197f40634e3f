/*
 * Groups ten int identifiers named after views, in public static fields that are not final, so any
 * code can reassign one and every reader sees the change.
 */
package util;

public abstract class ViewIds {
    public static int adContainer = 2131296397;
    public static int categoryCard = 2131296411;
    public static int copyButton = 2131296418;
    public static int countText = 2131296421;
    public static int listView = 2131296424;
    public static int nameText = 2131296516;
    public static int progressBar = 2131296528;
    public static int root = 2131296548;
    public static int shareButton = 2131296589;
    public static int titleText = 2131296633;
}
