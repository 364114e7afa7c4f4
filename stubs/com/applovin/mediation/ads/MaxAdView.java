package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the AppLovin banner view: a plain view that the screens size and colour; it
 * requests no ad.
 */
public class MaxAdView
  extends FrameLayout
{
  public MaxAdView(String adUnitId, Context context)
  {
    super(context);
  }

  public void loadAd()
  {
  }
}
