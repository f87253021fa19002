/*
 * Lists login categories, and each row shows a category name, a URL text and a logo read from the
 * app's bundled assets. onCreateViewHolder inflates item_login_category rows, and onBindViewHolder
 * fills them from the LoginCategoryModel at the bound position. The list is kept by reference, so
 * the adapter must be notified after the caller changes it. A tap on a row's rlMain container goes
 * to the OnItemClickListener passed to the constructor, along with the row's layout position.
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

import java.util.List;

import twofactor.authentication.password.manager.authenticationapp.Model.LoginCategoryModel;
import twofactor.authentication.password.manager.authenticationapp.OnItemClickListner.OnItemClickListener;
import twofactor.authentication.password.manager.authenticationapp.R;

public class LoginCategoryAdapter extends RecyclerView.Adapter<LoginCategoryAdapter.GalleryHolder> {
    List<LoginCategoryModel> loginCategoryModelList;
    OnItemClickListener onItemClickListener;
    Context context;

    public LoginCategoryAdapter(Context context, List<LoginCategoryModel> loginCategoryModelList, OnItemClickListener onItemClickListener) {
        this.loginCategoryModelList = loginCategoryModelList;
        this.context = context;
        // Must be non-null, because GalleryHolder.onClick calls it without a check.
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public GalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_login_category, parent, false);
        return new GalleryHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryHolder holder, int position) {

        holder.tvTitle.setText(loginCategoryModelList.get(position).getCategoryName());
        holder.tvCategoryURL.setText(loginCategoryModelList.get(position).getCategoryURL());
        Glide.with(context).load("file:///android_asset/icon_image/"+loginCategoryModelList.get(position).getCategoryLogo()+".png").into(holder.ivLogo);
    }

    @Override
    public int getItemCount() {
        return loginCategoryModelList.size();
    }

    public class GalleryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView ivLogo;
        TextView tvTitle,tvCategoryURL;
        RelativeLayout rlMain;

        public GalleryHolder(View view) {

            super(view);

            ivLogo = view.findViewById(R.id.ivLogo);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvCategoryURL = view.findViewById(R.id.tvCategoryURL);
            rlMain=view.findViewById(R.id.rlMain);

            // Only the rlMain container is made clickable here, so taps that never reach rlMain
            // trigger no callback.
            rlMain.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition gives the index from the last layout pass, which matches the list
            // index once pending adapter updates have been laid out.
            onItemClickListener.OnClick(view, getLayoutPosition());
        }
    }
}
