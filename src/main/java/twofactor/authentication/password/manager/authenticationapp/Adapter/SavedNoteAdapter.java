/*
 * Lists saved notes in item_saved_note rows. Each row shows a title, the note text, and a creation
 * time. onBindViewHolder reads the SavedNoteModel at each position and passes its stored created
 * date through convertDate. The list is held by reference, so the adapter must be notified after
 * the caller edits it. Taps on the rlNoteMain container call the constructor's OnItemClickListener
 * with the row's layout position.
 */
package twofactor.authentication.password.manager.authenticationapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import twofactor.authentication.password.manager.authenticationapp.Model.SavedNoteModel;
import twofactor.authentication.password.manager.authenticationapp.OnItemClickListner.OnItemClickListener;
import twofactor.authentication.password.manager.authenticationapp.R;

public class SavedNoteAdapter  extends RecyclerView.Adapter<SavedNoteAdapter.ViewHolder> {
    List<SavedNoteModel> savedNoteModelList;
    OnItemClickListener onItemClickListener;
    Context context;

    public SavedNoteAdapter(Context context, List<SavedNoteModel> savedNoteModelList, OnItemClickListener onItemClickListener) {
        this.savedNoteModelList = savedNoteModelList;
        this.context = context;
        // Must be non-null, since ViewHolder.onClick invokes it without checking.
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_note, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.tvNoteTitle.setText(savedNoteModelList.get(position).getTitle());
        // The whole note text is passed to the view, and any shortening depends only on the row
        // layout.
        holder.tvNoteDesc.setText(savedNoteModelList.get(position).getNote());
        holder.tvCreatedDate.setText(convertDate(savedNoteModelList.get(position).getCreatedDate()));
    }


    /**
     * Turns a decimal epoch-millisecond string into a dd/MM/yyyy hh:mm a date in the default time
     * zone and locale. hh is the 12-hour hour and a is AM or PM. For example, 0 under UTC gives
     * 01/01/1970 12:00 AM. Input that Long.parseLong rejects, such as null, empty or non-numeric
     * text, throws NumberFormatException while the row binds.
     */
    public String convertDate(String dataTime) {
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");


        long milliSeconds = Long.parseLong(dataTime);
        System.out.println(milliSeconds);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return dateFormat.format(calendar.getTime());
    }

    @Override
    public int getItemCount() {
        return savedNoteModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvNoteTitle, tvNoteDesc, tvCreatedDate;
        RelativeLayout rlNoteMain;

        public ViewHolder(View view) {

            super(view);

            tvNoteTitle = view.findViewById(R.id.tvNoteTitle);
            tvNoteDesc = view.findViewById(R.id.tvNoteDesc);
            tvCreatedDate = view.findViewById(R.id.tvCreatedDate);
            rlNoteMain = view.findViewById(R.id.rlNoteMain);

            rlNoteMain.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the layout position, the index from the most recent layout pass.
            onItemClickListener.OnClick(view, getLayoutPosition());
        }
    }
}
