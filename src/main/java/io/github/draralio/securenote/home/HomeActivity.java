/*
 * Shows every stored note in a list and opens the editor, either blank from the add button or for
 * the clicked note. The list is refilled from the notes table on every resume, so notes saved in
 * EditActivity appear on return. Clicks come back through onClick with an adapter position that
 * indexes the same notes list.
 */
package io.github.draralio.securenote.home;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapter.NoteAdapter;
import callback.NoteClickHandler;
import database.NoteDbHelper;
import entity.Note;
import io.github.draralio.securenote.R;

public class HomeActivity extends AppCompatActivity implements NoteClickHandler {

    public NoteDbHelper dbHelper;
    public List<Note> notes = new ArrayList<>();
    public NoteAdapter noteAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        dbHelper = new NoteDbHelper(this);

        RecyclerView recyclerView = findViewById(R.id.rvNotes);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This activity serves both as the context and as the click handler that the adapter calls
        // back.
        noteAdapter = new NoteAdapter(this, notes, this);
        recyclerView.setAdapter(noteAdapter);

        findViewById(R.id.btnAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No id extra is sent, so the editor starts in add mode.
                startActivity(new Intent(HomeActivity.this, EditActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter holds this list by reference: refill it and notify, rather than replace it.
        notes.clear();
        // There is no ORDER BY, so rows arrive in whatever order SQLite returns them, and list
        // positions follow that order.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT * FROM notes", null);
        while (cursor.moveToNext()) {
            notes.add(new Note(cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("title")),
                    cursor.getString(cursor.getColumnIndexOrThrow("description")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("color"))));
        }
        cursor.close();
        noteAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(int position) {
        Intent intent = new Intent(this, EditActivity.class);
        // The position is used as an index into notes, and the editor is sent that row's database
        // id, not the position itself.
        intent.putExtra(EditActivity.EXTRA_NOTE_ID, notes.get(position).id);
        startActivity(intent);
    }
}
