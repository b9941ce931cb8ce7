/*
 * The support install hook BaseApplication runs first. From API 21, the app's minimum, the system
 * loads secondary dex files itself, so there is nothing left to install.
 */
package app.base;

import android.app.Application;

public final class BaseAppSupport {

    private BaseAppSupport() {
    }

    public static void install(Application application) {
    }
}
