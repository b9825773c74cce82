package io.github.draralio.securenote.login;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import b.b.k.h;
import b.k.a.i;
import b.k.a.j;
import b.k.a.q;

import database.NoteDbHelper;
import fragment.RegisterFragment;
import fragment.SignInFragment;

import io.github.draralio.securenote.R;

import java.util.ArrayList;

public class LoginActivity extends h {

    public NoteDbHelper dbHelper;
    public i fragmentManager;

    public int backStackCount;

    /**
     * The context must be an h, or the cast throws ClassCastException. Each call adds one
     * back-stack entry.
     */
    public static void replaceFragment(Context context, Fragment fragment) {
        j supportFragmentManager = (j) ((h) context).c();

        q transaction = new b.k.a.a_2(supportFragmentManager);
        // enter, exit, pop enter and pop exit animations
        transaction.b_4 = R.anim.anim_fade_in;
        transaction.c_4 = R.anim.anim_fade_out;
        transaction.d = R.anim.anim_fade_in;
        transaction.e_2 = R.anim.anim_fade_out;
        // operation 2 replaces the fragment in the container
        transaction.a(R.id.mainFrame, fragment, null, 2);
        // add the transaction to the back stack without a name
        if (!transaction.i) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        transaction.h = true;
        transaction.j_3 = null;
        transaction.a();
    }

    @Override
    public void onBackPressed() {
        ArrayList<b.k.a.a_2> backStack = ((j) fragmentManager).i_2;
        // A back stack not yet created counts as zero.
        backStackCount = backStack != null ? backStack.size() : 0;
        // Every replaceFragment call joins the back stack, so once the first screen's transaction
        // has run the count is at least one; back then opens the home screen and ends the process
        // instead of popping a fragment.
        if (backStackCount >= 1) {
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_HOME);
            startActivity(launchIntent);
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            f.a();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        fragmentManager = c();

        dbHelper = new NoteDbHelper(this);
        // The first call creates the database if it does not exist yet.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String select = "SELECT * FROM password";
        Cursor cursor = db.rawQuery(select, null);
        // no stored password yet: register first, otherwise sign in
        if (cursor.getCount() == 0) {
            replaceFragment(this, new RegisterFragment());
        } else {
            replaceFragment(this, new SignInFragment());
        }
    }

}
