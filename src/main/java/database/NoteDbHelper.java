/*
 * Opens the SQLite database file securenote.db at schema version 1 and creates a notes table and a
 * password table the first time it is opened.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NoteDbHelper extends SQLiteOpenHelper {

    public NoteDbHelper(Context context){
        super(context,"securenote.db",null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase db){
        db.execSQL("CREATE TABLE 'notes' ( 'id' INTEGER PRIMARY KEY AUTOINCREMENT,'title' TEXT," +
                "'description' TEXT ,'color' INTEGER);");
        db.execSQL("CREATE TABLE 'password' ( 'id' INTEGER PRIMARY KEY AUTOINCREMENT," +
                "'password_key' TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables and recreates them empty, so every note and stored
        // password is lost.
        db.execSQL("DROP TABLE IF EXISTS "+"notes");
        db.execSQL("DROP TABLE IF EXISTS "+"password");
        onCreate(db);
    }
}
