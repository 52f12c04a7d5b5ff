// Stand-in for the services library ConnectionResult: an error code and an optional resolution.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class ConnectionResult
{
    private final int errorCode;
    private final PendingIntent resolution;

    public ConnectionResult(int errorCode, PendingIntent resolution)
    {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public PendingIntent getResolution()
    {
        return resolution;
    }

    public boolean hasResolution()
    {
        return errorCode != 0 && resolution != null;
    }

    /** Starts the resolution's intent sender for a result; does nothing without one. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException
    {
        if (hasResolution())
        {
            activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
        }
    }

    @Override
    public String toString()
    {
        return "ConnectionResult{statusCode=" + errorCode + ", resolution=" + resolution + "}";
    }
}
