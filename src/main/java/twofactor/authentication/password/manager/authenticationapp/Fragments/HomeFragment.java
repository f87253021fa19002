package twofactor.authentication.password.manager.authenticationapp.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import twofactor.authentication.password.manager.authenticationapp.Adapter.TokenActionListener;
import twofactor.authentication.password.manager.authenticationapp.R;
import twofactor.authentication.password.manager.authenticationapp.tokens.Token;

/**
 * Home tab: the token list.
 */
public class HomeFragment extends Fragment implements TokenActionListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment_screen, container, false);
    }

    @Override
    public void onNewHOTPRequested(Token token) {
    }

    @Override
    public void setHiddenState(Token token, int position, boolean toHide) {
    }

    @Override
    public void share(Context context, Token token, int position) {
    }

    @Override
    public void confirmDelete(Context context, Token token, int position) {
    }

    @Override
    public void copyToClipboard(Token token, int position) {
    }
}
