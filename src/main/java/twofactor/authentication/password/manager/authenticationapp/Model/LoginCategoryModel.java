/*
 * Holds one login category as three text values (a name, a URL and a logo), each read and written
 * through plain accessors with no checks; any field not set stays null.
 */
package twofactor.authentication.password.manager.authenticationapp.Model;

public class LoginCategoryModel {

    String categoryName, categoryURL, categoryLogo;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryURL() {
        return categoryURL;
    }

    public void setCategoryURL(String categoryURL) {
        this.categoryURL = categoryURL;
    }

    public String getCategoryLogo() {
        return categoryLogo;
    }

    public void setCategoryLogo(String categoryLogo) {
        this.categoryLogo = categoryLogo;
    }
}
