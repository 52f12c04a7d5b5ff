// Stand-in for the remote config library's FirebaseRemoteConfig: no service; fetch always succeeds with the values of SERVER.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig
{
    /** The server-side values a fetch takes (tests fill it). */
    public static final Map<String, String> SERVER = new HashMap<>();

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance()
    {
        return INSTANCE;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings)
    {
        this.settings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo()
    {
        return new FirebaseRemoteConfigInfo(settings);
    }

    /** Copies SERVER as the fetched values; the task is complete and successful. */
    public Task<Void> fetch(long cacheExpirationSeconds)
    {
        fetched = new HashMap<>(SERVER);
        return new Task<>(true);
    }

    /** Makes the fetched values the active ones; false when nothing new was fetched. */
    public boolean activateFetched()
    {
        if (fetched == null)
        {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    /** The active value of the key, "" when it has none. */
    public String getString(String key)
    {
        String value = active.get(key);
        return value == null ? "" : value;
    }
}
