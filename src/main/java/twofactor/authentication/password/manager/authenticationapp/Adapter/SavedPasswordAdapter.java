/*
 * Shows saved passwords as a list, one row per entry, with the account, password, saved time and a
 * date header. A date header appears only where an entry's date differs from the entry before it,
 * so the list reads as grouped by date when it is ordered by date. Each row's copy button puts its
 * password on the clipboard. Each row's delete button removes the entry from the database and from
 * the list, and that list is the same one the caller passed in.
 */
package twofactor.authentication.password.manager.authenticationapp.Adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import twofactor.authentication.password.manager.authenticationapp.DatabaseHelper.DBHelper;
import twofactor.authentication.password.manager.authenticationapp.Model.PasswordModel;
import twofactor.authentication.password.manager.authenticationapp.R;
import twofactor.authentication.password.manager.authenticationapp.util.Utils;

public class SavedPasswordAdapter extends RecyclerView.Adapter<SavedPasswordAdapter.MyViewHolder> {

    public ArrayList<PasswordModel> dataSet;
    public Context mContext;
    /**
     * Created once in the constructor and used only by the delete handler, so every delete in this
     * adapter goes through this helper.
     */
    DBHelper dbHelper;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvSavedDate,tvPasswordAccount,tvPassword,tvDate;
        ImageView ivDelete,ivCopy;
        LinearLayout llDateView;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.tvSavedDate=itemView.findViewById(R.id.tvSavedDate);
            this.tvPasswordAccount=itemView.findViewById(R.id.tvPasswordAccount);
            this.tvPassword=itemView.findViewById(R.id.tvPassword);
            this.ivDelete=itemView.findViewById(R.id.ivDelete);
            this.ivCopy=itemView.findViewById(R.id.ivCopy);
            this.llDateView=itemView.findViewById(R.id.llDateView);
            this.tvDate=itemView.findViewById(R.id.tvDate);

        }
    }

    /**
     * The list is kept by reference, not copied, so deletions here also change the caller's list.
     */
    public SavedPasswordAdapter(ArrayList<PasswordModel> data,Context context) {
        this.dataSet = data;
        this.mContext = context;
        dbHelper = new DBHelper(mContext);
    }

    @Override
    public SavedPasswordAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_saved_password, parent, false);

        return new SavedPasswordAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SavedPasswordAdapter.MyViewHolder holder, final int listPosition) {

        holder.tvPassword.setText(""+ dataSet.get(listPosition).getPasswordData());
        holder.tvPasswordAccount.setText(""+ dataSet.get(listPosition).getPasswordAccount());
        holder.tvSavedDate.setText(dataSet.get(listPosition).getSavedTime());
        holder.tvDate.setText("Date: "+dataSet.get(listPosition).getSavedDate());

        // For saved dates A, A and B at positions 0 to 2, headers show at 0 and 2 and are hidden
        // at 1. Position 0 always shows one because it has no entry before it.
        if(listPosition==0)
        {
            holder.llDateView.setVisibility(View.VISIBLE);
        }
        else
            {
                // Views are recycled, so both branches set the visibility; otherwise a reused row
                // could keep a stale header. Every saved date must be non-null here, or equals
                // throws.
                if(!dataSet.get(listPosition).getSavedDate().equals(dataSet.get(listPosition-1).getSavedDate()))
                {
                    holder.llDateView.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.llDateView.setVisibility(View.GONE);
                }

        }

        holder.ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the password of the position captured at bind time; the full refresh
                // after a delete rebinds every row, so the captured positions are renewed.
                ClipData clip = ClipData.newPlainText("text label",dataSet.get(listPosition).getPasswordData());
                clipboard.setPrimaryClip(clip);
                Utils.showToastMessage(mContext,"Copied to Clipboard");
            }
        });

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database row goes first, then the list entry. A full refresh then rebinds
                // every row so the date headers next to the removed row are recomputed. The row's
                // current position is used, and none is known between that refresh and the next
                // layout, so a second quick tap then deletes nothing.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                dbHelper.deletePassword(dataSet.get(position).getId());
                dataSet.remove(position);
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count reads the live list, so a removal followed by a refresh shrinks what is shown.
        return dataSet.size();
    }
}
