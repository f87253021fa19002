/*
 * Feeds a list of tokens to a RecyclerView, inflating one row per token and handing each row its
 * token, the action listener, one shared Picasso instance and the set of failed icon ids. The list
 * is replaced as a whole through setTokens. The owner calls shutdown when its view goes away, so
 * the Picasso instance stops its work.
 */
package twofactor.authentication.password.manager.authenticationapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.TreeSet;

import twofactor.authentication.password.manager.authenticationapp.R;
import twofactor.authentication.password.manager.authenticationapp.tokens.Token;
import twofactor.authentication.password.manager.authenticationapp.util.icon.AppIconRequestHandler;

/**
 * Binds the stored tokens to TokenViewHolder rows; icons load through Picasso with
 * AppIconRequestHandler.
 */
public class TokenAdapter extends RecyclerView.Adapter<TokenViewHolder> {
    /**
     * Kept as the reference passed in; the row count and the bound items follow whatever list this
     * holds.
     */
    List<Token> tokens;
    TokenActionListener tokenActionListener;
    Picasso picasso;
    // Ids of tokens whose icon failed to load, so rebinds go straight to the letter icon.
    TreeSet<Long> missingIcons = new TreeSet<>();

    public TokenAdapter(Context context, List<Token> tokens, TokenActionListener tokenActionListener) {
        this.tokens = tokens;
        this.tokenActionListener = tokenActionListener;
        // One Picasso instance per adapter, built with the icon handler registered so the requests
        // that handler claims are served by it.
        picasso = new Picasso.Builder(context).addRequestHandler(new AppIconRequestHandler(context)).build();
    }

    public void setTokens(List<Token> tokens) {
        this.tokens = tokens;
        // Every row is rebound, since the new list may differ in length and order.
        notifyDataSetChanged();
    }

    public void shutdown() {
        picasso.shutdown();
    }

    @NonNull
    @Override
    public TokenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.token_list_item, parent, false);
        return new TokenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TokenViewHolder holder, int position) {
        // The same missingIcons set goes to every row; the last argument is passed as null.
        holder.bind(tokens.get(position), tokenActionListener, picasso, missingIcons, null);
    }

    @Override
    public int getItemCount() {
        return tokens.size();
    }
}
