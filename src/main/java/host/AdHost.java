/*
 * Holds the ExitActivity for the exit presenter, which asks it for server ads, opens the store from
 * it and finishes it.
 */
package host;

import com.jalsavan.tikbitz.activities.exit.ExitActivity;

public class AdHost {
    private ExitActivity activity;

    public AdHost(ExitActivity activity) {
        this.activity = activity;
    }

    public ExitActivity getActivity() {
        return activity;
    }
}
