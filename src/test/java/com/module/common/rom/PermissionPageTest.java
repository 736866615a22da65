/*
 * Checks which settings screen PermissionUtils2.openPermissionSettings starts, by setting the
 * phone's manufacturer with ShadowBuild and controlling which activities the package manager can
 * resolve. setUp registers the system app-details page for every test. installPage adds one
 * security-centre page that answers the APP_PERM_EDITOR action. openedPage calls the method and
 * returns the intent it started.
 */
package com.module.common.rom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.module.common.utils.PermissionUtils2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The permission settings page the app opens (the permission screen's "open settings") is the
 * phone maker's own where the phone has it, else the next one, else the app's details page.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionPageTest {

    private AppCompatActivity activity;
    private ShadowPackageManager packages;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        packages = shadowOf(activity.getPackageManager());
        // Activity checking makes a start fail when nothing resolves its intent, so each page a
        // test expects must be registered with a matching filter.
        shadowOf(activity.getApplication()).checkActivities(true);
        // Every phone has the app details page.
        ComponentName details = new ComponentName("com.android.settings", "com.android.settings.InstalledAppDetails");
        packages.addActivityIfNotPresent(details);
        // The package scheme and default category are needed for a package:<name> intent with
        // ACTION_APPLICATION_DETAILS_SETTINGS to resolve to this component.
        IntentFilter filter = new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        filter.addDataScheme("package");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(details, filter);
    }

    /** The phone has this page of the maker's security centre. */
    private void installPage(String className) {
        // Only the class name varies while package and action stay fixed, so each test installs
        // just the single page its phone is meant to have.
        ComponentName page = new ComponentName("com.miui.securitycenter", className);
        packages.addActivityIfNotPresent(page);
        IntentFilter filter = new IntentFilter("miui.intent.action.APP_PERM_EDITOR");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(page, filter);
    }

    private Intent openedPage() {
        PermissionUtils2.openPermissionSettings(activity);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensTheMakersOwnPageWhereThePhoneHasIt() {
        ShadowBuild.setManufacturer("Xiaomi");
        installPage("com.miui.permcenter.permissions.PermissionsEditorActivity");
        Intent page = openedPage();
        assertEquals("com.miui.permcenter.permissions.PermissionsEditorActivity", page.getComponent().getClassName());
        // The maker's page receives the app's own package name in extra_pkgname.
        assertEquals(activity.getPackageName(), page.getStringExtra("extra_pkgname"));
    }

    @Test
    public void fallsBackToTheOlderPageAndThenToAppDetails() {
        ShadowBuild.setManufacturer("Xiaomi");
        installPage("com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        assertEquals("com.miui.permcenter.permissions.AppPermissionsEditorActivity",
                openedPage().getComponent().getClassName());

        // The older editor is still registered, yet with HUAWEI as the manufacturer the
        // app-details intent is expected, so the maker's page depends on the manufacturer and not
        // only on being resolvable. Its data is package: followed by the app's package name.
        ShadowBuild.setManufacturer("HUAWEI");
        Intent page = openedPage();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
        assertEquals("package:" + activity.getPackageName(), page.getDataString());
    }
}
