// Stand-in for the ads library's AdListener: callbacks of an interstitial, empty by default.
package com.google.android.gms.ads;

public abstract class AdListener
{
    public void onAdLoaded()
    {
    }

    public void onAdClosed()
    {
    }

    public void onAdFailedToLoad(int errorCode)
    {
    }
}
