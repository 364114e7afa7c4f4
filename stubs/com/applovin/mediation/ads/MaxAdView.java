package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the AppLovin banner view: a plain view that the screens size and colour; it
 * requests no ad, but once loaded it schedules a reload every 30 seconds until it is destroyed.
 */
public class MaxAdView
  extends FrameLayout
{
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable refresh = this::loadAd;

  public MaxAdView(String adUnitId, Context context)
  {
    super(context);
  }

  public void loadAd()
  {
    handler.removeCallbacks(refresh);
    handler.postDelayed(refresh, 30000);
  }

  public void destroy()
  {
    handler.removeCallbacks(refresh);
  }
}
