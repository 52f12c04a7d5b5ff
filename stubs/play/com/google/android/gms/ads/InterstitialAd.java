// Stand-in for the ads library's InterstitialAd: no ad network; loads always succeed, show() is shown-and-closed (callbacks posted).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd
{
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
    }

    public void setAdListener(AdListener listener)
    {
        this.listener = listener;
    }

    /** Loaded at once; onAdLoaded is posted (the listener is read when the post runs). */
    public void loadAd(AdRequest request)
    {
        loaded = true;
        post(false);
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    /** Shows the loaded ad; it is closed at once and onAdClosed is posted. */
    public void show()
    {
        if (!loaded)
        {
            return;
        }
        loaded = false;
        post(true);
    }

    private void post(final boolean closed)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            public void run()
            {
                if (listener == null)
                {
                    return;
                }
                if (closed)
                {
                    listener.onAdClosed();
                }
                else
                {
                    listener.onAdLoaded();
                }
            }
        });
    }
}
