package callbacks;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callbacks.Validatable;

/**
 * Back handling for an activity that hosts pages: a shown fragment that is Validatable handles
 * back itself (isValid() true means it did); otherwise the activity finishes.
 */
public class ActivityBackHelper {

    public static void handleBack(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Validatable && fragment.isVisible() && ((Validatable) fragment).isValid()) {
                return;
            }
        }
        activity.finish();
    }
}
