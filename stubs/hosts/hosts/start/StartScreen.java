/*
 * Unlike a tap on a launcher icon, Robolectric builds the activity named by the launch intent and
 * moves it through create, start, resume and visible on the test thread. What is on screen is then
 * read as text from the window's view tree, not drawn, and any view that is not VISIBLE is left
 * out with all its children.
 */
package hosts.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import hosts.Hosts;

/**
 * Stands in for the phone's launcher and screen in the start command ({@link Start}): opens the
 * app the way a tap on its icon does (the manifest's MAIN/LAUNCHER activity, through the app's own
 * Application with the stand-ins running) and prints what is on screen as a view tree, also
 * written to target/start-screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class StartScreen {

    @Test
    public void launch() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        Hosts.waitFor(() -> false, 500);

        StringBuilder out = new StringBuilder();
        out.append("cloud stand-in: ").append(System.getProperty("dmp.hostName")).append('\n');
        out.append("on screen: ").append(activity.getClass().getName()).append('\n');
        dump(activity.getWindow().getDecorView(), 0, out);
        System.out.print(out);
        File file = new File("target/start-screen.txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent launch) {
        try {
            return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Visible views only: class, id, and the text, hint or checked state a user would read. */
    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                out.append(" \"").append(text.getText()).append('"');
            } else if (view instanceof EditText && text.getHint() != null) {
                out.append(" hint=\"").append(text.getHint()).append('"');
            }
        }
        if (view instanceof Checkable) {
            out.append(((Checkable) view).isChecked() ? " [x]" : " [ ]");
        }
        if (!view.isEnabled()) {
            out.append(" (disabled)");
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
