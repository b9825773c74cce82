/*
 * Lets the user set the app password: the entry and its confirmation are compared, then a hash of
 * the entry is inserted into the password table. On success the fragment is swapped for the
 * sign-in screen through LoginActivity.
 */
package fragment;

import android.content.ContentValues;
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
import io.github.draralio.securenote.login.LoginActivity;

import database.NoteDbHelper;
import security.PasswordHasher;

public class RegisterFragment extends Fragment {

    public Button registerButton;
    public EditText passwordField,confirmField;
    public NoteDbHelper dbHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register,container,false);
        registerButton = view.findViewById(R.id.btnRegister);
        passwordField = view.findViewById(R.id.etPassword);
        confirmField = view.findViewById(R.id.etpasswordConfirm);
        dbHelper = new NoteDbHelper(getContext());

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are trimmed the same way as at sign-in, so leading or trailing
                // spaces never count toward the password.
                String password = passwordField.getText().toString().trim();
                if(password.equals(confirmField.getText().toString().trim())){
                    // Only the hash is stored, so sign-in must hash the typed text with the same
                    // PasswordHasher to find this row.
                    String hashedPassword = PasswordHasher.hash(password);
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    // Each successful press inserts a new row and keeps any earlier one, because
                    // no existing row is updated.
                    values.put("password_key", hashedPassword);
                    // SQLiteDatabase.insert returns -1 when the row could not be written; any
                    // other value is the new row id.
                    if(db.insert("password", null, values) != -1) {
                        Toast.makeText(getContext(), "Password Set Successfully.", Toast.LENGTH_SHORT).show();
                        LoginActivity.replaceFragment(getContext(), new SignInFragment());
                    }else
                        Toast.makeText(getContext(),"Something went wrong. Please try again.",Toast.LENGTH_SHORT).show();
                }else{
                    // A mismatch writes nothing and leaves the user on this screen with an error
                    // on the confirmation field.
                    confirmField.setError("Password not matched.");
                }
            }
        });

        return view;
    }
}
