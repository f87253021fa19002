package twofactor.authentication.password.manager.authenticationapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon.PrefManager;
import twofactor.authentication.password.manager.authenticationapp.Fragments.HomeFragment;
import twofactor.authentication.password.manager.authenticationapp.Fragments.PasswordGeneratorFragment;
import twofactor.authentication.password.manager.authenticationapp.Fragments.PasswordManagerFragment;
import twofactor.authentication.password.manager.authenticationapp.Fragments.SettingFragment;

/**
 * The app's main screen: four tabs on a bottom bar (Home, the token list; Generator; Manager;
 * Settings). The help walkthrough opens over it on the first launch and from the toolbar's icon.
 */
public class MainActivity extends AppCompatActivity {

    static final String[] TAB_TITLES = {"Authenticator", "Password Generator", "Password Manager", "Settings"};
    static final String[] TAB_LABELS = {"Home", "Generator", "Manager", "Settings"};
    static final int[] TAB_ICONS = {R.drawable.ic_home, R.drawable.ic_password_generator,
            R.drawable.ic_pass_manager, R.drawable.ic_setting};
    static final int[] TAB_SELECTED_ICONS = {R.drawable.ic_home_select, R.drawable.ic_password_generator_select,
            R.drawable.ic_pass_manager_select, R.drawable.ic_setting_select};

    TabLayout tabLayout;
    TextView toolbarText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarText = findViewById(R.id.toolbar_text);

        ImageView imgHelp = findViewById(R.id.imgHelp);
        imgHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, HelpActivity.class));
            }
        });

        tabLayout = findViewById(R.id.tab_layout);
        for (int i = 0; i < TAB_ICONS.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setIcon(TAB_ICONS[i]).setText(TAB_LABELS[i]), false);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setIcon(TAB_ICONS[tab.getPosition()]);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabLayout.getTabAt(0).select();

        PrefManager prefManager = new PrefManager(this);
        if (prefManager.isFirstTimeLaunch()) {
            prefManager.setFirstTimeLaunch(false);
            startActivity(new Intent(this, HelpActivity.class));
        }
    }

    /**
     * Shows the tab's screen, marks its icon and titles the toolbar.
     */
    void showTab(int position) {
        Fragment fragment;
        if (position == 1) {
            fragment = new PasswordGeneratorFragment();
        } else if (position == 2) {
            fragment = new PasswordManagerFragment();
        } else if (position == 3) {
            fragment = new SettingFragment();
        } else {
            fragment = new HomeFragment();
        }
        tabLayout.getTabAt(position).setIcon(TAB_SELECTED_ICONS[position]);
        toolbarText.setText(TAB_TITLES[position]);
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent, fragment).commit();
    }

    public void takeBackup() {
    }

    public void takeRestore() {
    }
}
