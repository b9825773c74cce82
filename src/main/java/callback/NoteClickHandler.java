/*
 * Callback from the notes list to its host, given the clicked row's adapter position.
 */
package callback;

/**
 * Told which row of the notes list was clicked.
 */
public interface NoteClickHandler {

    void onClick(int position);
}
