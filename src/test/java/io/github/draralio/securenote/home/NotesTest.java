/*
 * Drives the home list and the note editor under Robolectric against the app's notes table. Rows
 * are seeded by a helper that writes straight to the database, and screens are started from the
 * intents the app itself sends. List rows are read only after a forced layout. The tests cover
 * listing and colour display, add and edit round trips through onResume, and delete only after
 * confirmation.
 */
package io.github.draralio.securenote.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import database.NoteDbHelper;
import io.github.draralio.securenote.R;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * Built on the same application context as the activities' helpers, so both sides open the
     * same database.
     */
    private final NoteDbHelper dbHelper = new NoteDbHelper(RuntimeEnvironment.getApplication());

    private long insertNote(String title, String description, int color) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("description", description);
        values.put("color", color);
        // Returns the new row id, which the tests later compare with the id the editor receives.
        return dbHelper.getWritableDatabase().insert("notes", null, values);
    }

    /**
     * A RecyclerView creates no rows until it is measured and laid out, so this forces one pass at
     * 1080 by 1920. The child index equals the adapter position only while the list is unscrolled.
     */
    private View row(HomeActivity home, int position) {
        RecyclerView list = home.findViewById(R.id.rvNotes);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Starts the activity that home asked for, as the system would. */
    private EditActivity editorFrom(HomeActivity home) {
        // Takes the intent that home recorded instead of really starting it, and fails if it
        // targets anything but the editor.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    @Test
    public void homeListsEveryNoteWithItsColourAndOpensTheClickedOne() {
        // Rows are expected back in insert order, so Shopping is row 0 and Work is row 1.
        insertNote("Shopping", "milk", 0xFFF44336);
        long second = insertNote("Work", "report", 0xFF2196F3);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        View row = row(home, 1);
        assertEquals("Work", text(row, R.id.tvTitle));
        assertEquals("report", text(row, R.id.tvDescription));
        GradientDrawable swatch = (GradientDrawable) row.findViewById(R.id.colorView).getBackground();
        // The row's swatch is a GradientDrawable, whose colour comes back as a ColorStateList.
        assertEquals(0xFF2196F3, swatch.getColor().getDefaultColor());
        assertEquals(0xFFF44336, ((GradientDrawable) row(home, 0).findViewById(R.id.colorView)
                .getBackground()).getColor().getDefaultColor());

        row.performClick();
        // Clicking row 1 must pass Work's database id, not the position 1.
        assertEquals(second, editorFrom(home).noteId);
    }

    @Test
    public void addThenEditShowInTheHomeList() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.btnAdd).performClick();
        EditActivity editor = editorFrom(home);
        editor.titleField.setText("Idea");
        editor.descriptionField.setText("draft");
        ViewGroup picker = editor.findViewById(R.id.colorPicker);
        // Picks the third swatch, so the saved colour differs from the first-swatch default.
        picker.getChildAt(2).performClick();
        editor.findViewById(R.id.btnSave).performClick();
        assertTrue(editor.isFinishing());
        // Read from the swatch itself, so the expected value comes from the layout rather than a
        // hard-coded colour.
        int blue = ((ColorDrawable) picker.getChildAt(2).getBackground()).getColor();

        // Pausing and resuming home runs onResume, which reloads the table as a real return from
        // the editor would.
        controller.pause().resume();
        View row = row(home, 0);
        assertEquals("Idea", text(row, R.id.tvTitle));
        assertEquals(blue, home.notes.get(0).color);

        row.performClick();
        editor = editorFrom(home);
        assertEquals("draft", editor.descriptionField.getText().toString());
        assertEquals(blue, editor.color.value);
        editor.titleField.setText("Plan");
        editor.findViewById(R.id.btnSave).performClick();
        controller.pause().resume();
        // Still one note, so the second save updated the row rather than inserting a copy.
        assertEquals(1, home.notes.size());
        assertEquals("Plan", text(row(home, 0), R.id.tvTitle));
        assertEquals(blue, home.notes.get(0).color);
    }

    @Test
    public void deleteRemovesTheNoteOnlyWhenConfirmed() {
        long id = insertNote("Old", "gone soon", 0xFF4CAF50);
        // The id is cast to int because the editor reads the extra with getIntExtra. A long extra
        // would be missed, and the editor would open in add mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra(EditActivity.EXTRA_NOTE_ID, (int) id);
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();

        editor.findViewById(R.id.btnDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancel first: the row count stays 1 and the editor stays open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dialog's button handling, which is posted to the main thread, run before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), "notes"));
        assertFalse(editor.isFinishing());

        editor.findViewById(R.id.btnDelete).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming deletes the row, shows the toast and closes the editor.
        assertEquals(0, DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), "notes"));
        assertEquals("Delete Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }
}
