package hosts.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command (README): runs the program under Robolectric, which stands in for the phone,
 * through its Application and launcher with the hosts' stand-ins on this machine, and shows the
 * first screen (StartScreen).
 *
 *     mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=hosts.start.Start
 */
public class Start {

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = new JUnitCore().run(Request.method(StartScreen.class, "launch"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
