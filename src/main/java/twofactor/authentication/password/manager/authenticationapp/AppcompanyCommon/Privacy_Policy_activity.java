package twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import twofactor.authentication.password.manager.authenticationapp.R;

public class Privacy_Policy_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
    }
}
