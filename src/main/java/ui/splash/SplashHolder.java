/*
 * Holds the SplashActivity passed to the constructor and hands that same reference back through
 * getSplashActivity.
 */
package ui.splash;

import com.jalsavan.tikbitz.activities.splash.SplashActivity;

public class SplashHolder {

    private SplashActivity splashActivity;

    public SplashHolder(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    public SplashActivity getSplashActivity() { return  splashActivity; }
}
