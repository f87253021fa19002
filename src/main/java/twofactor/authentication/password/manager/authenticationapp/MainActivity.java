/*
 * Hosts four tab screens, replacing the fragment in layoutContent whenever a tab is selected, and
 * acts as the backup listener that Settings calls. takeBackup writes one JSON array per file, and
 * takeRestore lists those files in a dialog whose rows call onBackupSelected or
 * onDeleteBackupRequested. A restore merges tokens by secret and never replaces stored ones. Those
 * two callbacks use the dialog and adapter fields that takeRestore sets, so it must run first.
 */
package twofactor.authentication.password.manager.authenticationapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon.PrefManager;
import twofactor.authentication.password.manager.authenticationapp.Fragments.BackupActionListener;
import twofactor.authentication.password.manager.authenticationapp.Fragments.HomeFragment;
import twofactor.authentication.password.manager.authenticationapp.Fragments.PasswordGeneratorFragment;
import twofactor.authentication.password.manager.authenticationapp.Fragments.PasswordManagerFragment;
import twofactor.authentication.password.manager.authenticationapp.Fragments.SettingFragment;
import twofactor.authentication.password.manager.authenticationapp.tokens.MalformedTokenException;
import twofactor.authentication.password.manager.authenticationapp.tokens.Token;
import twofactor.authentication.password.manager.authenticationapp.tokens.TokenPersistence;

/**
 * The app's main screen: four tabs on a bottom bar (Home, the token list; Generator; Manager;
 * Settings). The help walkthrough opens over it on the first launch and from the toolbar's icon.
 * Settings calls takeBackup() and takeRestore(): backups are JSON arrays of stored tokens
 * (TokenPersistence.toJson) in files named by date and time under files/backups.
 */
public class MainActivity extends AppCompatActivity implements BackupActionListener {

    /**
     * The four tab arrays are indexed by tab position and must keep the same length and order;
     * showTab and the unselect listener look them up by position.
     */
    static final String[] TAB_TITLES = {"Authenticator", "Password Generator", "Password Manager", "Settings"};
    static final String[] TAB_LABELS = {"Home", "Generator", "Manager", "Settings"};
    static final int[] TAB_ICONS = {R.drawable.ic_home, R.drawable.ic_password_generator,
            R.drawable.ic_pass_manager, R.drawable.ic_setting};
    static final int[] TAB_SELECTED_ICONS = {R.drawable.ic_home_select, R.drawable.ic_password_generator_select,
            R.drawable.ic_pass_manager_select, R.drawable.ic_setting_select};

    TabLayout tabLayout;
    TextView toolbarText;
    /**
     * Set by takeRestore and dismissed by onBackupSelected after a successful import.
     */
    AlertDialog restoreDialog;
    /**
     * The restore list's adapter; deleting a backup removes its name here so the open list
     * updates.
     */
    ArrayAdapter<String> backupAdapter;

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
            // Tabs are added unselected (second argument false), so no screen loads before the
            // listener is attached.
            tabLayout.addTab(tabLayout.newTab().setIcon(TAB_ICONS[i]).setText(TAB_LABELS[i]), false);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Puts the plain icon back; the selected icon is set in showTab.
                tab.setIcon(TAB_ICONS[tab.getPosition()]);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Selecting tab 0 after the listener is attached triggers onTabSelected, which loads
        // HomeFragment and sets the Home title and icon.
        tabLayout.getTabAt(0).select();

        PrefManager prefManager = new PrefManager(this);
        if (prefManager.isFirstTimeLaunch()) {
            // The flag is cleared before the help opens, so the walkthrough appears only on the
            // first launch even if it is closed early.
            prefManager.setFirstTimeLaunch(false);
            startActivity(new Intent(this, HelpActivity.class));
        }
    }

    /**
     * Shows the tab's screen, marks its icon and titles the toolbar.
     */
    void showTab(int position) {
        // Any position other than 1, 2 or 3 falls back to HomeFragment; the icon and title lookups
        // below still use position as the array index.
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
        // replace builds a new fragment on each selection, so a tab's screen state is not kept
        // between switches.
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent, fragment).commit();
    }

    File backupDir() {
        // Under the app's private internal files folder.
        return new File(getFilesDir(), "backups");
    }

    /**
     * Writes every stored token to a new backup file named by the date and time.
     */
    public void takeBackup() {
        JSONArray tokens = new JSONArray();
        for (Token token : new TokenPersistence(this).getTokens()) {
            // Every stored token is added, hidden ones included, since getTokens is not filtered
            // here.
            tokens.put(TokenPersistence.toJson(token));
        }
        // Zero-padded year-month-day_hour-minute-second makes text order match time order, which
        // takeRestore relies on for newest first. Two backups taken in the same second get the
        // same name, and the later one overwrites the earlier.
        String name = "backup_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date()) + ".json";
        File dir = backupDir();
        // The result is ignored: an existing folder is fine, and if the folder cannot be made,
        // opening the file fails with an IOException that is caught below.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(tokens.toString().getBytes(StandardCharsets.UTF_8));
            // Shown only after the write returns without an exception.
            Toast.makeText(this, R.string.toast_backup_done, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, R.string.error_backup_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lists the backup files, newest first: a tap restores one, its delete word removes it.
     */
    public void takeRestore() {
        // list returns null when the folder is missing or cannot be read; that case and an empty
        // folder both give the no-backups toast.
        String[] names = backupDir().list();
        if (names == null || names.length == 0) {
            Toast.makeText(this, R.string.error_restore_no_backups, Toast.LENGTH_SHORT).show();
            return;
        }
        // Reverse text order is newest first because of the name format takeBackup uses.
        Arrays.sort(names, Collections.<String>reverseOrder());
        View view = getLayoutInflater().inflate(R.layout.fragment_restore, null);
        ListView list = view.findViewById(R.id.lv_backups);
        // Shown once the last file is deleted from the open list.
        list.setEmptyView(view.findViewById(R.id.tv_no_backups));
        // Copied into an ArrayList because ArrayAdapter.remove needs a resizable list, and
        // Arrays.asList is fixed in size.
        backupAdapter = new ArrayAdapter<String>(this, R.layout.li_restore, R.id.txtRestore, new ArrayList<>(Arrays.asList(names))) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses a li_restore row and fills txtRestore; the
                // delete listener is set again on every bind so a reused row acts on its current
                // position.
                View row = super.getView(position, convertView, parent);
                row.findViewById(R.id.imgDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDeleteBackupRequested(position, getItem(position));
                    }
                });
                return row;
            }
        };
        list.setAdapter(backupAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                onBackupSelected(position, backupAdapter.getItem(position));
            }
        });
        // Kept in a field so onBackupSelected can close it after a restore.
        restoreDialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_title_restore)
                .setView(view).setNegativeButton("Close", null).show();
    }

    /**
     * Imports the backup's tokens whose secret is not stored yet and says how many were imported
     * and skipped.
     */
    @Override
    public void onBackupSelected(int position, String backupName) {
        File file = new File(backupDir(), backupName);
        List<Token> backup = new ArrayList<>();
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // The whole file is read at once; readFully throws EOFException if fewer bytes arrive
            // than file.length() reported.
            byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            JSONArray tokens = new JSONArray(new String(data, StandardCharsets.UTF_8));
            for (int i = 0; i < tokens.length(); i++) {
                // Each array element is turned back into text for TokenPersistence.fromJson to
                // parse as one token.
                backup.add(TokenPersistence.fromJson(tokens.getJSONObject(i).toString()));
            }
        } catch (IOException | JSONException | MalformedTokenException e) {
            Toast.makeText(this, R.string.error_import_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        TokenPersistence persistence = new TokenPersistence(this);
        // Secrets are the only duplicate key; issuer, label, id and settings are not compared.
        List<String> secrets = new ArrayList<>();
        for (Token token : persistence.getTokens()) {
            secrets.add(token.getSecret());
        }
        int imported = 0;
        for (Token token : backup) {
            if (!secrets.contains(token.getSecret())) {
                persistence.save(token);
                // Adding each imported secret also skips repeats inside the same backup: for a
                // backup of A, B, A with A already stored, imported is 1 and skipped is 2.
                secrets.add(token.getSecret());
                imported++;
            }
        }
        // Counts both tokens already stored and repeats within the file.
        int skipped = backup.size() - imported;
        restoreDialog.dismiss();
        // Each count picks its own plural form; the two messages are joined with a comma into one
        // toast.
        Toast.makeText(this, getResources().getQuantityString(R.plurals.tokens_imported, imported, imported) + ", "
                + getResources().getQuantityString(R.plurals.duplicates_skipped, skipped, skipped), Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks, then deletes the backup file and drops it from the list.
     */
    @Override
    public void onDeleteBackupRequested(int position, final String backupName) {
        new AlertDialog.Builder(this).setMessage(R.string.dialog_text_delete_backup)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The name leaves the list only when the file was really deleted; a failed
                        // delete leaves both the file and the row.
                        if (new File(backupDir(), backupName).delete()) {
                            backupAdapter.remove(backupName);
                        }
                    }
                })
                .setNegativeButton("Cancel", null).show();
    }
}
