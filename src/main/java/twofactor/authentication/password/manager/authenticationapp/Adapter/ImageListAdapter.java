/*
 * Shows a list of image URIs, one item_image_list row each, and loads each image in the background
 * with Glide. The adapter keeps the caller's list as given rather than a copy, so getItemCount and
 * binding read its current contents. After the caller changes that list, it must notify the
 * adapter. Row taps pass through ImageListHolder to the optional ItemClickListener, which receives
 * the tapped view and the adapter position.
 */
package twofactor.authentication.password.manager.authenticationapp.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import twofactor.authentication.password.manager.authenticationapp.R;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageListHolder> {
    Context context;
    ArrayList<Uri> imageUriList;
    /**
     * Optional: this stays null until setClickListener is called, and ImageListHolder.onClick
     * ignores taps while it is null.
     */
    ItemClickListener clickListener;

    public ImageListAdapter(Context context, ArrayList<Uri> imageUriList) {
        this.context = context;
        this.imageUriList = imageUriList;
    }


    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ImageListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_list, parent, false);
        return new ImageListHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageListHolder holder, int position) {
        // Glide replaces any earlier request on the same ImageView, so a recycled holder shows the
        // image for its new position.
        Glide.with(context).load(imageUriList.get(position)).into(holder.imgGallery);
    }

    @Override
    public int getItemCount() {
        return imageUriList.size();
    }

    public class ImageListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgGallery;

        public ImageListHolder(@NonNull View itemView) {
            super(itemView);
            imgGallery=itemView.findViewById(R.id.imgGallery);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener!=null)
                clickListener.onClick(view,getAdapterPosition());
        }

    }

    public interface ItemClickListener{
        void onClick(View view, int position);
    }
}
