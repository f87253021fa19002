/*
 * Wires two plan rows and a close icon. Each plan row passes its product id to buy, which calls
 * StoreBilling.purchase and shows a short toast when that call returns false.
 */
package twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import twofactor.authentication.password.manager.authenticationapp.R;
import twofactor.authentication.password.manager.authenticationapp.billing.StoreBilling;

/**
 * The plans (lifetime, yearly). Choosing one asks the billing service; only a paid answer could
 * unlock backup and restore, and the stand-in never gives one, so PrefManager stays as it is.
 */
public class PurchaseActivity extends AppCompatActivity {

    /**
     * The lifetime row uses PrefManager.REMOVE_ADS_PRODUCT_ID, so this and that constant are the
     * only two ids this screen sends.
     */
    static final String YEARLY_PRODUCT_ID = "appauthenticator.yearly";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_activity);

        findViewById(R.id.lin_life).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy(PrefManager.REMOVE_ADS_PRODUCT_ID);
            }
        });
        findViewById(R.id.lin_year).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy(YEARLY_PRODUCT_ID);
            }
        });
        findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only finishes the screen; nothing about the purchase state is touched.
                finish();
            }
        });
    }

    /**
     * On false the toast is the only feedback; on true this method does nothing more.
     */
    void buy(String productId) {
        if (!StoreBilling.purchase(productId)) {
            Toast.makeText(this, "The purchase did not go through.", Toast.LENGTH_SHORT).show();
        }
    }
}
