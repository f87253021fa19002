/*
 * Plain data holder for one saved password entry: an id, the account name, the password text, the
 * saved date and time as strings, and an int favourite value. It has no logic, only getters and
 * setters over package-visible fields.
 */
package twofactor.authentication.password.manager.authenticationapp.Model;

public class PasswordModel {

    /**
     * isFavourite is an int, not a boolean, so callers set and compare it as a number.
     */
    int id, isFavourite;
    String passwordAccount, passwordData, savedDate, savedTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPasswordAccount() {
        return passwordAccount;
    }

    public void setPasswordAccount(String passwordAccount) {
        this.passwordAccount = passwordAccount;
    }

    public String getPasswordData() {
        return passwordData;
    }

    public void setPasswordData(String passwordData) {
        this.passwordData = passwordData;
    }

    public String getSavedDate() {
        return savedDate;
    }

    public void setSavedDate(String savedDate) {
        this.savedDate = savedDate;
    }

    public String getSavedTime() {
        return savedTime;
    }

    public void setSavedTime(String savedTime) {
        this.savedTime = savedTime;
    }

    public int getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }
}
