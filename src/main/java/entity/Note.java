/*
 * Plain holder for one row of the notes table: the database id, title, description and an int
 * colour, all public and mutable.
 */
package entity;

/**
 * One row of the notes table.
 */
public class Note {

    public int id;
    public String title,description;
    public int color;

    public Note(int id, String title, String description, int color) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.color = color;
    }
}
