/*
 * The application base class BaseApplication extends: a plain Application (secondary dex files
 * load natively from API 21, the app's minimum).
 */
package app.base;

import android.app.Application;

public class BaseApp extends Application {
}
