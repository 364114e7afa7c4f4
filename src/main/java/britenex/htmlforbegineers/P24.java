/*
 * Shows the activity_p24 layout with a remotely hosted picture in its ImageView and an ad banner
 * added to the adLayout container. onCreate sets the content view, starts the ad SDK and then the
 * picture request. The SDK's initialization callback is the only path to loadBannerAd, so bannerAd
 * stays null until initialization completes. onDestroy releases the banner only when one was made.
 */
package britenex.htmlforbegineers;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.bumptech.glide.Glide;

public class P24 extends AppCompatActivity {
    ImageView b24;
    MaxAdView bannerAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p24);


        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized, start loading ads

                loadBannerAd();

            }
        });
        b24=(ImageView)findViewById(R.id.image24);

        Glide.with(this)
                .load("https://drive.google.com/uc?id=1nUS2zgsQNw3UMiunJ9IwBSmEGAHrxmfb")
                .into(b24);
    }
    private void loadBannerAd()
    {
        // The ad unit id is read from the banner string resource rather than written here.
        bannerAd = new MaxAdView(getResources().getString(R.string.banner), this );

        //Banner width and height.

        int bannerHeight = getResources().getDimensionPixelSize( R.dimen.banner_height );
        // Width matches the parent; height is the banner_height dimension converted to whole
        // pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, bannerHeight,
                Gravity.BOTTOM);
        bannerAd.setLayoutParams( params );
        bannerAd.setBackgroundColor(Color.BLACK);
        // The cast requires a LinearLayout with the adLayout id in the inflated layout.
        LinearLayout adLayout = (LinearLayout) findViewById( R.id.adLayout );
        adLayout.addView( bannerAd );
        bannerAd.loadAd();

    }

    @Override
    protected void onDestroy() {
        // The banner keeps refreshing and holds this activity until it is destroyed.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }
}
