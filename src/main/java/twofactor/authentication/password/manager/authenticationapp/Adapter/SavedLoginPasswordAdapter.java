/*
 * Lists saved account logins in item_saved_login_password rows. Each row shows an account name, a
 * user name, a logo loaded from bundled assets, and a creation time. onBindViewHolder reads the
 * AccountLoginModel at each position, builds the asset path from its logo name, and formats its
 * created date through convertDate. The list is kept by reference, so the adapter must be notified
 * after it changes. Taps on the rlMainLogin container reach the constructor's OnItemClickListener
 * with the row's layout position.
 */
package twofactor.authentication.password.manager.authenticationapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import twofactor.authentication.password.manager.authenticationapp.Model.AccountLoginModel;
import twofactor.authentication.password.manager.authenticationapp.OnItemClickListner.OnItemClickListener;
import twofactor.authentication.password.manager.authenticationapp.R;

public class SavedLoginPasswordAdapter extends RecyclerView.Adapter<SavedLoginPasswordAdapter.ViewHolder> {
    List<AccountLoginModel> accountLoginModelList;
    OnItemClickListener onItemClickListener;
    Context context;

    public SavedLoginPasswordAdapter(Context context, List<AccountLoginModel> accountLoginModelList, OnItemClickListener onItemClickListener) {
        this.accountLoginModelList = accountLoginModelList;
        this.context = context;
        // Required: ViewHolder.onClick calls this listener without a null check.
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_login_password, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.tvAccountName.setText(accountLoginModelList.get(position).getAccountName());
        // The view with id tvURL receives the account's user name.
        holder.tvURL.setText(accountLoginModelList.get(position).getUserName());
        // getLogoName is an asset file name without extension: a value X loads
        // assets/icon_image/X.png.
        Glide.with(context).load("file:///android_asset/icon_image/"+accountLoginModelList.get(position).getLogoName()+".png").into(holder.ivLoginLogo);
        // The stored created date must be epoch milliseconds as decimal text; otherwise
        // convertDate throws while this row binds.
        holder.tvCreatedDate.setText(convertDate(accountLoginModelList.get(position).getCreatedDate()));
    }

    /**
     * Converts epoch-millisecond text into dd/MM/yyyy hh:mm a in the device's default zone and
     * locale, where hh runs 01 to 12 and a marks AM or PM. For example, 0 in a UTC zone yields
     * 01/01/1970 12:00 AM. A null, empty or non-numeric input makes Long.parseLong throw
     * NumberFormatException.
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
        return accountLoginModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvAccountName, tvURL, tvCreatedDate;
        ImageView ivLoginLogo;
        RelativeLayout rlMainLogin;

        public ViewHolder(View view) {

            super(view);

            tvAccountName = view.findViewById(R.id.tvAccountName);
            tvURL = view.findViewById(R.id.tvURL);
            tvCreatedDate = view.findViewById(R.id.tvCreatedDate);
            ivLoginLogo = view.findViewById(R.id.ivLoginLogo);
            rlMainLogin = view.findViewById(R.id.rlMainLogin);

            // Clicks are captured only on the rlMainLogin container.
            rlMainLogin.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition is the index from the last layout pass, which matches the list
            // index once pending updates are laid out.
            onItemClickListener.OnClick(view, getLayoutPosition());
        }
    }
}
