package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AppLovin ad SDK (an ad service that is not rebuilt here): it initializes
 * nothing and calls the listener back on the main thread after the caller has returned.
 */
public class AppLovinSdk
{
  private static final AppLovinSdk INSTANCE = new AppLovinSdk();

  public interface SdkInitializationListener
  {
    void onSdkInitialized(AppLovinSdkConfiguration configuration);
  }

  public static AppLovinSdk getInstance(Context context)
  {
    return INSTANCE;
  }

  /**
   * This ignores the provider, which the AppLovin SDK stores.
   */
  public void setMediationProvider(String mediationProvider)
  {
  }

  public static void initializeSdk(Context context, SdkInitializationListener listener)
  {
    new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
  }
}
