/*
 * Shows the activity_p02 layout, loads a remote image into image02 with Glide, and adds a banner
 * ad at the bottom after the AppLovin SDK initializes. The image request starts right after
 * initialization is requested and does not wait for it. The initialization callback runs
 * loadBannerAd, which builds the MaxAdView, sizes it full width by banner_height, adds it to
 * adLayout and loads it. adView is null until then, hence the check in onDestroy.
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

public class P02 extends AppCompatActivity
{
  ImageView imageView;
  MaxAdView adView;
  
  private void loadBannerAd()
  {
    adView = new MaxAdView(getResources().getString(R.string.banner), this);
    int bannerHeight = getResources().getDimensionPixelSize(R.dimen.banner_height);
    adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bannerHeight, Gravity.BOTTOM));
    adView.setBackgroundColor(Color.BLACK);
    ((LinearLayout)findViewById(R.id.adLayout)).addView(adView);
    adView.loadAd();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_p02);
    AppLovinSdk.getInstance(this).setMediationProvider("max");
    AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener()
    {
      @Override
      public void onSdkInitialized(AppLovinSdkConfiguration configuration)
      {
        P02.this.loadBannerAd();
      }
    });
    imageView = findViewById(R.id.image02);
    // Glide.with(this) ties the request to this activity's lifecycle, so the request is cleared
    // when the activity is destroyed.
    Glide.with(this).load("https://drive.google.com/uc?id=IMAGE_FILE_ID_02").into(imageView);
  }

  @Override
  protected void onDestroy()
  {
    // The banner keeps refreshing and holds this activity until it is destroyed.
    if (adView != null) {
      adView.destroy();
    }
    super.onDestroy();
  }
}
