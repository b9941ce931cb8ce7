/*
 * Wraps one TelveVanActivity reference, which is set at construction and returned unchanged by
 * getActivity, since the private field is never reassigned.
 */
package telvevan;

import com.jalsavan.tikbitz.activities.telveVan.TelveVanActivity;

public class ActivityHolder
{
    private TelveVanActivity activity;

    public ActivityHolder(TelveVanActivity activity)
    {
        this.activity = activity;
    }

    public TelveVanActivity getActivity()
    {
        return this.activity;
    }
}
