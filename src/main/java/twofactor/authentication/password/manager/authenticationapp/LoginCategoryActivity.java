/*
 * Shows a list of login sites read from the bundled login_items.json asset, with a banner ad
 * placed in its container when the ad conditions hold. Each JSON entry becomes a
 * LoginCategoryModel. Tapping a row opens AddLoginDetailActivity in add mode with that entry's
 * name, link and icon. The same list instance backs both the adapter and the click lookup, so
 * adapter positions line up with list indexes.
 */
package twofactor.authentication.password.manager.authenticationapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import twofactor.authentication.password.manager.authenticationapp.Adapter.LoginCategoryAdapter;
import twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon.AppCompany_const;
import twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon.PrefManager;
import twofactor.authentication.password.manager.authenticationapp.Model.LoginCategoryModel;
import twofactor.authentication.password.manager.authenticationapp.OnItemClickListner.OnItemClickListener;

public class LoginCategoryActivity extends AppCompatActivity implements OnItemClickListener {
    RecyclerView rvLoginCategory;
    List<LoginCategoryModel> loginCategoryModelList = new ArrayList<>();
    RelativeLayout adViewLayout;
    PrefManager prefManager;
    LoginCategoryAdapter loginCategoryAdapter;

    /**
     * Sizes an anchored adaptive banner to the full screen width in dp, which is width pixels
     * divided by density. For example, 1080 px at density 2.625 gives 411 dp after truncation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_category);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setOverflowIcon(getDrawable(R.drawable.ic_more_black));

        prefManager = new PrefManager(this);
        adViewLayout = findViewById(R.id.adView);
        // Equivalent to not (lifetime and yearly): the banner is skipped only when both flags are
        // true or when AdMob is switched off in AppCompany_const.
        if ((!prefManager.IsLifeTime() || !prefManager.IsYearly()) && AppCompany_const.isActive_adMob) {
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(getAdSize());
            mAdView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
            adViewLayout.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        rvLoginCategory = findViewById(R.id.rvLoginCategory);
        // Replaces the empty list from the field initializer. It must be assigned before the
        // adapter is built so that both use one instance.
        loginCategoryModelList = getLoginCategoryModelList();

        rvLoginCategory.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvLoginCategory.setItemAnimator(new DefaultItemAnimator());
        loginCategoryAdapter = new LoginCategoryAdapter(LoginCategoryActivity.this, loginCategoryModelList, LoginCategoryActivity.this);
        rvLoginCategory.setAdapter(loginCategoryAdapter);

    }


    /**
     * Each element must have the string fields name, link and icon. On a JSONException parsing
     * stops, and the entries read so far are returned.
     */
    public List<LoginCategoryModel> getLoginCategoryModelList() {
        List<LoginCategoryModel> array = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(loadJSONFromAsset());
            for (int i = 0; i < jsonArray.length(); i++) {
                LoginCategoryModel model = new LoginCategoryModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String name = jsonObject.getString("name");
                String site = jsonObject.getString("link");
                String icon = jsonObject.getString("icon");

                model.setCategoryName(name);
                model.setCategoryURL(site);
                model.setCategoryLogo(icon);
                array.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return array;
    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8; an
     * IOException yields null instead of text.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("login_items.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    public void OnClick(View itemView, int position) {
        Intent intent = new Intent(LoginCategoryActivity.this, AddLoginDetailActivity.class);
        intent.putExtra("actionMode", "Add");
        intent.putExtra("category", loginCategoryModelList.get(position).getCategoryName());
        intent.putExtra("site", loginCategoryModelList.get(position).getCategoryURL());
        intent.putExtra("logo", loginCategoryModelList.get(position).getCategoryLogo());
        startActivity(intent);

    }

    /**
     * The up arrow routes through onBackPressed, which just finishes.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
