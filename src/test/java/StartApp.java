/*
 * Launches the launcher activity twice under Robolectric. Between the two launches, consent is
 * stored in the policy preferences, and after the second launch the content view tree is printed.
 */
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.solrolor.lib.DoubleOpenActivity;

import unnamed.PolicyManager;

// Starts the app in Robolectric, its host here: the Application, then the launcher, and prints what
// the screen shows. Run by name: mvn -q test -Dtest=StartApp (see README).
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        try {
            // A first-run failure is printed rather than failing the test, so the run always
            // reaches the consent step.
            Robolectric.buildActivity(DoubleOpenActivity.class).setup();
        } catch (RuntimeException e) {
            System.out.println("First run stops at the privacy dialog's hidden colour: " + e);
        }
        // commit writes synchronously, so the ACCEPTED status is stored before the second activity
        // is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("policy", 0).edit()
                .putString("status", PolicyManager.Status.ACCEPTED.name()).commit();
        Activity launcher = Robolectric.buildActivity(DoubleOpenActivity.class).setup().get();
        // Waits two seconds of real time, then runs what is queued on the main looper, so work
        // posted during setup can change the screen before it is printed.
        Thread.sleep(2000);
        ShadowLooper.idleMainLooper();
        System.out.println("Launcher " + launcher.getClass().getName() + ", after consent:");
        print(launcher.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    /**
     * Prints one line per view, indented two more spaces per level. A TextView adds its quoted
     * text, and any view that is not VISIBLE is marked hidden. Children follow in index order.
     */
    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + text + shown);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
