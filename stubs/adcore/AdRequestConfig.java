// Stand-in for an ad network SDK, which is not rebuilt here: only the members the app calls.
package adcore;

public class AdRequestConfig {
    public static class AdRequestBuilder {
        public AdRequestConfig build() {
            return new AdRequestConfig();
        }
    }
}
