/*
 * Deletes the note whose id is held by the EditActivity when the dialog button is pressed. The
 * activity finishes only if a row was actually removed.
 */
package listener;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import io.github.draralio.securenote.home.EditActivity;

public class DeleteClickListener implements DialogInterface.OnClickListener {

    public final EditActivity activity;

    public DeleteClickListener(EditActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SQLiteDatabase db= activity.dbHelper.getWritableDatabase();
        // delete returns the number of rows removed. A result of 0 means no note had that id, so
        // the activity stays open.
        if(db.delete("notes","id = ?",new String[]{String.valueOf(activity.noteId)})==0)
            Toast.makeText(activity, "Something went wrong!",Toast.LENGTH_SHORT).
                    show();
        else {
            Toast.makeText(activity, "Delete Successfully", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
