/*
 * Shows a paged help walkthrough whose pages come from HelpAdapter, with the tab layout tied to
 * the pager as page indicators. A single next button moves one page per tap, relabels itself near
 * the end and closes the screen when tapped on the page at index 3.
 */
package twofactor.authentication.password.manager.authenticationapp;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import twofactor.authentication.password.manager.authenticationapp.Adapter.HelpAdapter;

public class HelpActivity extends AppCompatActivity {
    private ViewPager viewPagerContainer;
    HelpAdapter adapter;
    LinearLayout btnNext;
    TabLayout tabLayout;
    TextView txtNext;
    int currentPosition = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);

        viewPagerContainer = findViewById(R.id.viewPagerContainer);
        txtNext = findViewById(R.id.txtNext);
        adapter = new HelpAdapter(getSupportFragmentManager());
        viewPagerContainer.setAdapter(adapter);

        btnNext = findViewById(R.id.btnNext);
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPagerContainer, true);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is read before moving, so the checks below act on the page the tap
                // started from. A tap on index 2 moves to 3 and relabels the button, and a tap on
                // index 3 finishes.
                currentPosition = viewPagerContainer.getCurrentItem();
                viewPagerContainer.setCurrentItem(currentPosition + 1);

            if(currentPosition == 2) {
                txtNext.setText("Get’s Started");
            }
           if(currentPosition == 3) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
