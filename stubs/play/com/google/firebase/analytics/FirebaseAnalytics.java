// Stand-in for the analytics library's FirebaseAnalytics: nothing is sent; events and screens are recorded.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics
{
    /** Names of the logged events, in order (tests read and clear it). */
    public static final List<String> EVENTS = new ArrayList<>();
    /** Names of the screens set current, in order (tests read and clear it). */
    public static final List<String> SCREENS = new ArrayList<>();

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context)
    {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params)
    {
        EVENTS.add(name);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride)
    {
        SCREENS.add(screenName);
    }
}
