package twofactor.authentication.password.manager.authenticationapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;


public class PasswordGeneratorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_generator);
    }
}
