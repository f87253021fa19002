/*
 * Callbacks that report a chosen backup, or a request to delete one, by list position and name.
 */
package twofactor.authentication.password.manager.authenticationapp.Fragments;

public interface BackupActionListener {
    void onBackupSelected(int position, String backupName);
    void onDeleteBackupRequested(int position, String backupName);
}
