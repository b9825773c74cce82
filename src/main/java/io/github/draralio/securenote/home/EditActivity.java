/*
 * Opens one stored note for editing, or a blank form for a new note when the intent carries no id,
 * and writes it back to the notes table on save. onCreate reads the id extra and wires every
 * colour swatch to one shared holder. It then loads the stored row, so a stored colour overrides
 * the first-swatch default. Save inserts or updates depending on that id and closes the screen,
 * while delete goes through a confirmation dialog.
 */
package io.github.draralio.securenote.home;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import database.NoteDbHelper;
import io.github.draralio.securenote.R;
import listener.DeleteClickListener;
import model.IntHolder;

public class EditActivity extends AppCompatActivity {

    /** The id of the note to edit; without it the editor adds a new note. */
    public static final String EXTRA_NOTE_ID = "noteId";

    public NoteDbHelper dbHelper;
    /**
     * -1 means add mode; any other value is the row id used both to load the note and to update
     * it.
     */
    public int noteId;
    public EditText titleField,descriptionField;
    /**
     * A mutable box, so that the anonymous swatch listener can change the colour that the save
     * handler reads later.
     */
    public IntHolder color;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        dbHelper = new NoteDbHelper(this);
        noteId = getIntent().getIntExtra(EXTRA_NOTE_ID, -1);
        titleField = findViewById(R.id.etTitle);
        descriptionField = findViewById(R.id.etDescription);

        // Every swatch shares this holder; a new note starts with the first swatch's colour.
        ViewGroup colorPicker = findViewById(R.id.colorPicker);
        // Each swatch's background must be a ColorDrawable, or this cast and the one in the
        // listener throw.
        color = new IntHolder(((ColorDrawable) colorPicker.getChildAt(0).getBackground()).getColor());
        View.OnClickListener colorClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                color.value = ((ColorDrawable) view.getBackground()).getColor();
            }
        };
        for (int i = 0; i < colorPicker.getChildCount(); i++) {
            colorPicker.getChildAt(i).setOnClickListener(colorClick);
        }

        if (noteId != -1) {
            Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
                    "SELECT * FROM notes WHERE id = ?", new String[]{String.valueOf(noteId)});
            // If no row has that id, the fields stay empty and the colour keeps the first swatch's
            // value.
            if (cursor.moveToFirst()) {
                titleField.setText(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                descriptionField.setText(cursor.getString(cursor.getColumnIndexOrThrow("description")));
                color.value = cursor.getInt(cursor.getColumnIndexOrThrow("color"));
            }
            cursor.close();
        }

        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContentValues values = new ContentValues();
                values.put("title", titleField.getText().toString());
                values.put("description", descriptionField.getText().toString());
                values.put("color", color.value);
                // Save reads the fields when clicked, so edits made after loading are what gets
                // stored. For example, noteId -1 inserts a new row, while noteId 5 rewrites only
                // row 5.
                if (noteId == -1)
                    dbHelper.getWritableDatabase().insert("notes", null, values);
                else
                    dbHelper.getWritableDatabase().update("notes", values, "id = ?",
                            new String[]{String.valueOf(noteId)});
                // Closing returns to the list, whose onResume reloads the table and so shows the
                // change.
                finish();
            }
        });

        findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the Delete button acts, through a DeleteClickListener built with this
                // activity; Cancel passes no listener and just dismisses the dialog.
                new AlertDialog.Builder(EditActivity.this)
                        .setMessage("Delete this note?")
                        .setPositiveButton("Delete", new DeleteClickListener(EditActivity.this))
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });
    }
}
