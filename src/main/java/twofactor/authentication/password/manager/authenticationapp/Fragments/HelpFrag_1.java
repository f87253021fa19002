/*
 * Fragment that shows one fixed help page: onCreateView has a helper inflate the how_1 layout and
 * returns that view, with no other state or behaviour.
 */
package twofactor.authentication.password.manager.authenticationapp.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import twofactor.authentication.password.manager.authenticationapp.R;

public class HelpFrag_1 extends Fragment {

    private View view;

    public HelpFrag_1() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        initializeInflater(inflater, container);

        return view;
    }


    private void initializeInflater(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.how_1, container, false);
    }
}
