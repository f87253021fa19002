/*
 * Lists the saved passwords and opens the generator screen. onCreateView builds the views, a
 * DBHelper and a SavedPasswordAdapter bound to the passwordModels list. onResume reloads that list
 * from the database each time the fragment comes back to the foreground, so entries saved while
 * PasswordGeneratorActivity was in front appear on return. The generate button logs an analytics
 * event before it starts that activity.
 */
package twofactor.authentication.password.manager.authenticationapp.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import twofactor.authentication.password.manager.authenticationapp.Adapter.SavedPasswordAdapter;
import twofactor.authentication.password.manager.authenticationapp.DatabaseHelper.DBHelper;
import twofactor.authentication.password.manager.authenticationapp.Model.PasswordModel;
import twofactor.authentication.password.manager.authenticationapp.PasswordGeneratorActivity;
import twofactor.authentication.password.manager.authenticationapp.R;

public class PasswordGeneratorFragment extends Fragment {
    private LinearLayout btnGeneratePassword;
    private RecyclerView rvSavedPassword;
    private TextView tvNoData;
    private FirebaseAnalytics mFirebaseAnalytics;
    private SavedPasswordAdapter savedPasswordAdapter;
    /**
     * Built when the field is set up, so the adapter gets a non-null list in onCreateView; SetData
     * then refills this same instance in place.
     */
    private ArrayList<PasswordModel> passwordModels = new ArrayList<>();
    private DBHelper dbHelper;

    public PasswordGeneratorFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_password_generator, container, false);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // Needs to exist before SetData runs from onResume; onCreateView runs before the first
        // onResume in the fragment lifecycle.
        dbHelper = new DBHelper(getActivity());
        btnGeneratePassword = view.findViewById(R.id.btnGeneratePassword);
        rvSavedPassword = view.findViewById(R.id.rvSavedPassword);
        tvNoData = view.findViewById(R.id.tvNoData);

        rvSavedPassword.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSavedPassword.setItemAnimator(new DefaultItemAnimator());

        savedPasswordAdapter = new SavedPasswordAdapter(passwordModels, getActivity());
        rvSavedPassword.setAdapter(savedPasswordAdapter);

        btnGeneratePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The event's only parameter is the clicked view's resource id, stored as an int.
                bundle.putInt("ACIAuthPassGenTabGenerateBtnClickId", v.getId());
                mFirebaseAnalytics.logEvent("ACIAuthPassGenTabGenerateBtnClick", bundle);

                Intent intent = new Intent(getActivity(), PasswordGeneratorActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume, and not only at creation, picks up rows added while another
        // activity was showing.
        SetData();
    }

    public void SetData() {
        // Clearing first stops rows from piling up: without it, three saved passwords would show
        // as six after a second resume.
        passwordModels.clear();
        passwordModels.addAll(dbHelper.getPasswordData());
        // Called after the list is refilled so the RecyclerView redraws from the new contents.
        savedPasswordAdapter.notifyDataSetChanged();
        // With zero rows the placeholder text shows instead of an empty list; one or more rows
        // hide it.
        if (passwordModels.isEmpty()){
            tvNoData.setVisibility(View.VISIBLE);
        }else {
            tvNoData.setVisibility(View.GONE);
        }
    }
}
