/*
 * The SDK setup hook BaseApplication runs at start. The SDKs this build uses (Mobile Ads,
 * analytics) start on their own or from BaseApplication, so nothing is set up here.
 */
package app.setup;

import android.app.Application;

public final class AppSetup {

    private AppSetup() {
    }

    public static void init(Application application) {
    }
}
