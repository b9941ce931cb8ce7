/*
 * Reports Home and Recent Apps presses to a single listener by listening for the system broadcast
 * that closes system dialogs. setListener must be called before register, because it is what
 * creates the receiver. Without a receiver, register and unregister do nothing. The receiver reads
 * the broadcast's reason extra and calls the matching listener method.
 */
package com.jalsavan.tikbitz.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeKeyWatcher {
    private Context context;
    private IntentFilter filter;
    private HomeKeyReceiver receiver;
    private HomeKeyListener listener;

    public HomeKeyWatcher(Context context) {
        this.context = context;
        this.filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setListener(HomeKeyListener listener) {
        this.listener = listener;
        // Each call creates a new receiver. Calling this after register leaves the old receiver
        // registered, while unregister then targets the new one.
        this.receiver = new HomeKeyReceiver();
    }

    /**
     * Any exception from registering is swallowed, so a failure leaves the watcher silently
     * inactive.
     */
    public void register() {
        try {
            if (receiver != null) {
                context.registerReceiver(receiver, filter);
            }
        }catch (Exception e){

        }
    }

    /**
     * Unregistering a receiver that is not registered makes Android throw
     * IllegalArgumentException, which is ignored here, so repeated calls are harmless.
     */
    public void unregister() {
        try {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
            }
        }catch (Exception e){

        }
    }

    class HomeKeyReceiver extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter admits only this action, so the check normally passes.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // Broadcasts with no reason, or with a reason other than the two handled ones, are
                // ignored.
                if (reason != null) {
                    if (listener != null) {
                        if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                            listener.onHomePressed();
                        } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                            listener.onRecentAppsPressed();
                        }
                    }
                }
            }
        }
    }


    public interface HomeKeyListener {
        void onRecentAppsPressed();
        void onHomePressed();
    }
}
