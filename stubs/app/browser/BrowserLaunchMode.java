// Stand-in for the URL-launcher plugin's singleton of default browser options.
package app.browser;

public final class BrowserLaunchMode {
    public static final BrowserLaunchMode INSTANCE = new BrowserLaunchMode();

    private BrowserLaunchMode() {}
}
