/*
 * Loads an HTML page bundled in the app into a WebView when the screen is created.
 */
package twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import twofactor.authentication.password.manager.authenticationapp.R;

/**
 * Shows the privacy policy, a page shipped in the app's assets.
 */
public class Privacy_Policy_activity extends AppCompatActivity {

    /**
     * A file URL into the app's packaged assets folder, so the page opens without network access.
     */
    static final String POLICY_URL = "file:///android_asset/privacy_policy.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
        WebView webView = findViewById(R.id.privacy_webview);
        webView.loadUrl(POLICY_URL);
    }
}
