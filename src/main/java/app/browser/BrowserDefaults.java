/*
 * Exposes one shared default launch mode, the BrowserLaunchMode singleton instance.
 */
package app.browser;

public interface BrowserDefaults {

    BrowserLaunchMode defaultOptions = BrowserLaunchMode.INSTANCE;


}
