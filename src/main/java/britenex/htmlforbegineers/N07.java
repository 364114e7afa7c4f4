/*
 * Shows the activity_n07 layout and adds a banner ad at its bottom after the AppLovin SDK
 * initializes. The initialization callback runs loadBannerAd, which builds the MaxAdView from the
 * banner unit string, sizes it full width by banner_height, adds it to adLayout and starts
 * loading. adView stays null until that callback runs, which is why onDestroy checks it.
 */
package britenex.htmlforbegineers;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public class N07 extends AppCompatActivity
{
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
    // The layout is set before initialization starts, because loadBannerAd looks up adLayout in
    // it.
    setContentView(R.layout.activity_n07);
    AppLovinSdk.getInstance(this).setMediationProvider("max");
    AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener()
    {
      @Override
      public void onSdkInitialized(AppLovinSdkConfiguration configuration)
      {
        N07.this.loadBannerAd();
      }
    });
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
