// Stand-in for the ads library's AdRequest: no ad network, the request carries nothing.
package com.google.android.gms.ads;

public class AdRequest
{
    public static class Builder
    {
        public Builder addTestDevice(String deviceId)
        {
            return this;
        }

        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
