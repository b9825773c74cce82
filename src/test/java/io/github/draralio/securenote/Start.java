/*
 * Looks up the launcher activity through the package manager and builds it through its full
 * start-up. It then drains the main looper and walks the content view depth-first, printing each
 * text view with its text and hint.
 */
package io.github.draralio.securenote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host here, from the manifest's launcher activity, and
 * prints the screen it shows. Not a test: surefire runs it only when named
 * (mvn test -Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws ClassNotFoundException {
        // A null launch intent would fail on the next line, so the manifest must declare a
        // launcher activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible in turn, so the first screen
        // is fully built.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs work posted to the main thread, such as fragment commits, before the view tree is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(launcher.getSimpleName() + " shows:");
        print(activity.findViewById(android.R.id.content), "  ");
    }

    private void print(View view, String indent) {
        // TextView also matches subclasses such as EditText and Button, which print under their
        // own class name; other leaf views print nothing.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + text.getText()
                    + "\"" + (text.getHint() != null ? " hint \"" + text.getHint() + "\"" : ""));
        } else if (view instanceof ViewGroup) {
            // Children keep the same indent, so the output is a flat list in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
