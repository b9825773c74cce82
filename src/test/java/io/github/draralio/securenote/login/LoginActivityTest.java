/*
 * Checks the login flow under Robolectric: which fragment the login screen shows, password
 * registration, sign-in and the back button. Passwords are seeded and counted directly in the
 * password table as hashes from PasswordHasher. This lets the tests check that the hash of the
 * typed text is stored and the plain text is not.
 */
package io.github.draralio.securenote.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.os.Process;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import database.NoteDbHelper;
import fragment.RegisterFragment;
import fragment.SignInFragment;
import io.github.draralio.securenote.R;
import io.github.draralio.securenote.home.HomeActivity;
import security.PasswordHasher;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final NoteDbHelper dbHelper = new NoteDbHelper(RuntimeEnvironment.getApplication());

    private LoginActivity launch() {
        // Idling after setup lets posted fragment transactions finish, so shown() sees the
        // fragment actually placed.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Fragment shown(LoginActivity activity) {
        // The fragment currently held by the mainFrame container, or null if none is attached.
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainFrame);
    }

    private long storedPasswords(String hash) {
        // Counts rows whose password_key equals the given string exactly.
        return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), "password",
                "password_key = ?", new String[]{hash});
    }

    private void storePassword(String password) {
        ContentValues values = new ContentValues();
        // Stores the hash directly, so sign-in tests can start with a password already set without
        // going through registration.
        values.put("password_key", PasswordHasher.hash(password));
        dbHelper.getWritableDatabase().insert("password", null, values);
    }

    @Test
    public void launchShowsRegisterWithoutPasswordAndSignInWithOne() {
        assertTrue(shown(launch()) instanceof RegisterFragment);
        storePassword("secret");
        // A second launch in the same test reads the row just stored and now picks the sign-in
        // fragment.
        assertTrue(shown(launch()) instanceof SignInFragment);
    }

    @Test
    public void registerStoresTheHashOnlyWhenBothEntriesMatch() {
        LoginActivity activity = launch();
        RegisterFragment register = (RegisterFragment) shown(activity);
        register.passwordField.setText("secret");
        register.confirmField.setText("other");
        register.registerButton.performClick();
        // Mismatched entries only set an error on the confirm field; the table stays empty.
        assertEquals("Password not matched.", register.confirmField.getError().toString());
        assertEquals(0, DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), "password"));

        // Surrounding spaces are accepted: the next checks expect the hash of "secret" without
        // them.
        register.confirmField.setText(" secret ");
        register.registerButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, storedPasswords(PasswordHasher.hash("secret")));
        // The plain text itself is not in the table.
        assertEquals(0, storedPasswords("secret"));
        assertEquals("Password Set Successfully.", ShadowToast.getTextOfLatestToast());
        // After a successful register, the screen switches to sign-in by itself.
        assertTrue(shown(activity) instanceof SignInFragment);
    }

    @Test
    public void signInStartsHomeOnlyWithTheStoredPassword() {
        storePassword("secret");
        LoginActivity activity = launch();
        SignInFragment signIn = (SignInFragment) shown(activity);
        signIn.passwordField.setText("wrong");
        signIn.loginButton.performClick();
        assertEquals("Password Not Valid!", signIn.passwordField.getError().toString());
        // A wrong password starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        signIn.passwordField.setText("secret");
        signIn.loginButton.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The correct password starts HomeActivity and finishes the login screen.
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOpensTheHomeScreenAndEndsTheProcess() {
        LoginActivity activity = launch();
        // Back starts the device home screen and kills the process, rather than only finishing the
        // activity.
        activity.onBackPressed();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
