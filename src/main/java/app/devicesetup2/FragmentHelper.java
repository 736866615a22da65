/*
 * Wraps add, replace and remove fragment transactions for an activity and pushes each onto the
 * back stack, so Back undoes it. All three commit through one guarded path.
 */
package app.devicesetup2;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentHelper {

    public static void replaceFragment(AppCompatActivity context, Fragment fragment, int containerId) {
        FragmentManager fm = context.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(containerId, fragment);
        ft.addToBackStack(null);
        commitTransaction(fm, ft);
    }

    public static void addFragment(AppCompatActivity context, Fragment fragment, int containerId) {
        FragmentManager fm = context.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, fragment);
        ft.addToBackStack(null);
        commitTransaction(fm, ft);
    }

    public static void removeFragment(AppCompatActivity context, Fragment fragment) {
        FragmentManager fm = context.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(fragment);
        ft.addToBackStack(null);
        commitTransaction(fm, ft);
    }

    private static void commitTransaction(FragmentManager fm, FragmentTransaction ft) {
        // commitAllowingStateLoss lets a transaction go through even after the activity has saved
        // its state, though the change can be lost when that state is restored. A destroyed
        // manager is skipped entirely.
        if (fm != null && ft != null && !fm.isDestroyed()) {
            ft.commitAllowingStateLoss();
        }
    }

    public static Fragment findFragmentById(AppCompatActivity activity, int id) {
        Fragment fragment = null;
        FragmentManager fm = activity.getSupportFragmentManager();
        // Returns null while the back stack is empty, even if a fragment sits in the container,
        // such as one added without addToBackStack.
        if (fm.getBackStackEntryCount() > 0) {
            fragment = fm.findFragmentById(id);
        }
        return fragment;
    }
}
