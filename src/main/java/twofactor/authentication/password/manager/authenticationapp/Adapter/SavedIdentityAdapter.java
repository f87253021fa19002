/*
 * Lists saved identities in item_saved_identity rows. Each row shows a full name built from three
 * name parts, an email, and a creation time. onBindViewHolder reads the SaveIdentityModel at each
 * position and turns its created date from epoch milliseconds into readable text with convertDate.
 * The list is held by reference, not copied. Tapping the rlIdentityMain container calls the
 * constructor's OnItemClickListener with the row's layout position.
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

import twofactor.authentication.password.manager.authenticationapp.Model.SaveIdentityModel;
import twofactor.authentication.password.manager.authenticationapp.OnItemClickListner.OnItemClickListener;
import twofactor.authentication.password.manager.authenticationapp.R;

public class SavedIdentityAdapter extends RecyclerView.Adapter<SavedIdentityAdapter.ViewHolder> {
    List<SaveIdentityModel> savedIdentityModelList;
    OnItemClickListener onItemClickListener;
    Context context;

    public SavedIdentityAdapter(Context context, List<SaveIdentityModel> savedIdentityModelList, OnItemClickListener onItemClickListener) {
        this.savedIdentityModelList = savedIdentityModelList;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_identity, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The first, middle and last names are always joined with single spaces. For example,
        // first A, an empty middle name and last C display as A, two spaces, then C.
        holder.tvIdentityName.setText(savedIdentityModelList.get(position).getFirstName() + " " + savedIdentityModelList.get(position).getMiddleName()+" "+savedIdentityModelList.get(position).getLastName());
        holder.tvEmail.setText(savedIdentityModelList.get(position).getEmail());
        holder.tvCreatedDate.setText(convertDate(savedIdentityModelList.get(position).getCreatedDate()));
    }

    /**
     * Parses dataTime as epoch milliseconds and formats it as day/month/year with a 12-hour time
     * and AM/PM marker, using the default zone and locale. For example, 0 under UTC becomes
     * 01/01/1970 12:00 AM. Text that Long.parseLong cannot read, including null or empty, throws
     * NumberFormatException during binding.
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
        return savedIdentityModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvIdentityName, tvEmail, tvCreatedDate;
        RelativeLayout rlIdentityMain;

        public ViewHolder(View view) {

            super(view);

            tvIdentityName = view.findViewById(R.id.tvIdentityName);
            tvEmail = view.findViewById(R.id.tvEmail);
            tvCreatedDate = view.findViewById(R.id.tvCreatedDate);
            // findViewById returns null if item_saved_identity lacks this id, and the next line
            // would then throw.
            rlIdentityMain = view.findViewById(R.id.rlIdentityMain);

            rlIdentityMain.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is used unconditionally, so a null one from the constructor fails on
            // the first tap. The position reported is the layout position.
            onItemClickListener.OnClick(view, getLayoutPosition());
        }
    }
}
