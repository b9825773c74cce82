/*
 * Shows a list of notes in a RecyclerView, one row per note built from the single_note layout with
 * a title, a description and a colour swatch. A row tap is passed to the click handler as the
 * row's adapter position.
 */
package adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.github.draralio.securenote.R;

import java.util.List;

import callback.NoteClickHandler;
import entity.Note;

public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.NoteViewHolder> {

    /**
     * Held by reference and read on every bind and count, so edits to this list only show once the
     * adapter is notified.
     */
    public List<Note> notes;
    public NoteClickHandler clickHandler;

    public NoteAdapter(Context context, List<Note> notes,
                       NoteClickHandler clickHandler) {
        this.notes = notes;
        this.clickHandler = clickHandler;
    }

    @Override
    public void onBindViewHolder(@NonNull NoteViewHolder holder, int position) {
        Note note = notes.get(position);
        holder.titleView.setText(note.title);
        holder.descriptionView.setText(note.description);
        // Safe per row only because the constructor mutated the drawable; otherwise rows sharing
        // the layout background would all take the last colour set.
        holder.colorDrawable.setColor(note.color);
    }

    @NonNull
    @Override
    public NoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.single_note, parent , false);
        return new NoteViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    public class NoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView,descriptionView;
        public View colorView;
        public GradientDrawable colorDrawable;

        public NoteViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            descriptionView = itemView.findViewById(R.id.tvDescription);
            colorView = itemView.findViewById(R.id.colorView);
            // The cast requires the colorView background in the layout to be a GradientDrawable,
            // or construction throws ClassCastException.
            colorDrawable = (GradientDrawable) colorView.getBackground();
            colorDrawable.mutate();
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) while the list is changing, and it is
            // passed on unchanged.
            clickHandler.onClick(getAdapterPosition());
        }
    }
}
