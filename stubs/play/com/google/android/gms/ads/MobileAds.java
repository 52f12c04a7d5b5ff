// Stand-in for the ads library's MobileAds: no ad network, initializing does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds
{
    public static void initialize(Context context, String applicationId)
    {
    }
}
