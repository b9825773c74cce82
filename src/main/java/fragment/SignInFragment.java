/*
 * Checks a typed password by hashing it and looking for that exact hash in the password table.
 * Exactly one match opens HomeActivity and closes the current activity with a slide animation;
 * anything else marks the field as invalid.
 */
package fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import io.github.draralio.securenote.R;
import io.github.draralio.securenote.home.HomeActivity;

import database.NoteDbHelper;
import security.PasswordHasher;

public class SignInFragment extends Fragment {

    public EditText passwordField;
    public Button loginButton;
    public NoteDbHelper dbHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signin,container,false);
        passwordField = view.findViewById(R.id.etPassword);
        loginButton = view.findViewById(R.id.btnLogin);
        dbHelper = new NoteDbHelper(getContext());

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed and hashed just as at registration, so equal trimmed text
                // gives an equal hash.
                String password = passwordField.getText().toString().trim();
                String hashedPassword = PasswordHasher.hash(password);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // The hash is passed as a bound argument rather than joined into the SQL text.
                Cursor cursor = db.rawQuery("SELECT * FROM password WHERE password_key=?",
                        new String[]{hashedPassword});
                int count = cursor.getCount();
                // The row count is read first, so the cursor can be closed before any navigation
                // happens.
                cursor.close();
                // Only a count of exactly one passes. If two stored rows hold the same hash, the
                // count is 2 and the login is refused.
                if(count == 1){
                    Context activityContext = getContext();
                    // The fragment's context is cast to Activity, so this fragment must be hosted
                    // directly by an activity.
                    activityContext.startActivity(new Intent(activityContext, HomeActivity.class));
                    ((Activity) activityContext).finish();
                    ((Activity) activityContext).overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
                }else{
                    passwordField.setError("Password Not Valid!");
                    Toast.makeText(getContext(),"Password Not Valid!",Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }
}
