package twofactor.authentication.password.manager.authenticationapp.Fragments;

/**
 * Callbacks for token backup, restore and hidden-item actions
 */
public interface TokenOperationHandler {
    /**
     * Request to create a backup of tokens
     */
    void onTokenBackupRequested();
    
    /**
     * Request to restore tokens from an encrypted backup
     */
    void onBackupRestoreRequested();
    
    /**
     * Request to restore tokens from an unencrypted backup
     */
    void onBackupRestoreUnencryptedRequested();
    
    /**
     * Request to toggle hidden items visibility
     * @param show true to show hidden items, false to hide them
     */
    void onToggleHiddenItemsRequested(Boolean show);
    
    /**
     * Check if hidden items are currently being shown
     * @return true if hidden items are visible
     */
    boolean isShowingHiddenTokens();
    
    /**
     * Check if backup operations are available
     * @return true if backup operations are available
     */
    boolean canBackup();
}
