/*
 * Lists saved cards in item_saved_card rows. Each row shows the card title joined to the holder
 * name, the card number, and a creation time. onBindViewHolder reads the SavedCardModel at each
 * position and passes its stored created date through convertDate before display. The caller's
 * list is held by reference and must stay in step with adapter notifications. Taps on the
 * rlCardMain container go to the constructor's OnItemClickListener with the row's layout position.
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

import twofactor.authentication.password.manager.authenticationapp.Model.SavedCardModel;
import twofactor.authentication.password.manager.authenticationapp.OnItemClickListner.OnItemClickListener;
import twofactor.authentication.password.manager.authenticationapp.R;

public class SavedCardAdapter extends RecyclerView.Adapter<SavedCardAdapter.ViewHolder> {
    List<SavedCardModel> savedCardModelList;
    OnItemClickListener onItemClickListener;
    Context context;

    public SavedCardAdapter(Context context, List<SavedCardModel> savedCardModelList, OnItemClickListener onItemClickListener) {
        this.savedCardModelList = savedCardModelList;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_card, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Title and holder name are joined by a spaced hyphen, so title T and holder H display as
        // T - H.
        holder.tvCardDetail.setText(savedCardModelList.get(position).getCardTitle() + " - " + savedCardModelList.get(position).getCardHolderName());
        holder.tvCardNumber.setText(savedCardModelList.get(position).getCardNumber());
        holder.tvCreatedDate.setText(convertDate(savedCardModelList.get(position).getCardCreatedDate()));
    }

    /**
     * Reads dataTime as a decimal count of milliseconds since the Unix epoch and formats it in the
     * device's default time zone and locale. In the pattern, hh is the 12-hour clock (01 to 12)
     * and a is the AM/PM marker. For example, 0 in a UTC zone gives 01/01/1970 12:00 AM. A null,
     * empty or non-numeric string makes Long.parseLong throw NumberFormatException, and that
     * exception propagates out of onBindViewHolder.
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
        return savedCardModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvCardDetail, tvCardNumber, tvCreatedDate;
        RelativeLayout rlCardMain;

        public ViewHolder(View view) {

            super(view);

            tvCardDetail = view.findViewById(R.id.tvCardDetail);
            tvCardNumber = view.findViewById(R.id.tvCardNumber);
            tvCreatedDate = view.findViewById(R.id.tvCreatedDate);
            rlCardMain = view.findViewById(R.id.rlCardMain);

            // Only rlCardMain is wired to onClick, so the clickable area is that container.
            rlCardMain.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // This is called without a null check, so the constructor's listener must be non-null.
            // getLayoutPosition gives the index from the last layout pass.
            onItemClickListener.OnClick(view, getLayoutPosition());
        }
    }
}
