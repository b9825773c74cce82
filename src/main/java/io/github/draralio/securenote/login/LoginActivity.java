package io.github.draralio.securenote.login;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import database.NoteDbHelper;
import fragment.RegisterFragment;
import fragment.SignInFragment;

import io.github.draralio.securenote.R;

public class LoginActivity extends AppCompatActivity {

    public NoteDbHelper dbHelper;
    public FragmentManager fragmentManager;

    public int backStackCount;

    /**
     * The context must be an AppCompatActivity, or the cast throws ClassCastException. Each call
     * adds one back-stack entry.
     */
    public static void replaceFragment(Context context, Fragment fragment) {
        FragmentManager supportFragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();

        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // enter, exit, pop enter and pop exit animations
        transaction.setCustomAnimations(R.anim.anim_fade_in, R.anim.anim_fade_out,
                R.anim.anim_fade_in, R.anim.anim_fade_out);
        // replaces the fragment in the container
        transaction.replace(R.id.mainFrame, fragment);
        // add the transaction to the back stack without a name
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // A back stack not yet created counts as zero.
        backStackCount = fragmentManager.getBackStackEntryCount();
        // Every replaceFragment call joins the back stack, so once the first screen's transaction
        // has run the count is at least one; back then opens the home screen and ends the process
        // instead of popping a fragment.
        if (backStackCount >= 1) {
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_HOME);
            startActivity(launchIntent);
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        fragmentManager = getSupportFragmentManager();

        dbHelper = new NoteDbHelper(this);
        // The first call creates the database if it does not exist yet.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM password", null);
        // no stored password yet: register first, otherwise sign in
        if (cursor.getCount() == 0) {
            replaceFragment(this, new RegisterFragment());
        } else {
            replaceFragment(this, new SignInFragment());
        }
        cursor.close();
    }

}
