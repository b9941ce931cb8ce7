/*
 * The single injection entry point that fills an ExitActivity's dependencies.
 */
package app.exit.injection;

import com.jalsavan.tikbitz.activities.exit.ExitActivity;

public interface ExitComponent {
     void inject(ExitActivity activity);
}
