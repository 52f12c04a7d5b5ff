// Stand-in for the services library GoogleApiClient: no sign-in service; connect() gives a plain signed-in player (onConnected posted),
// or, for a signed-out player, a failure whose resolution is a sign-in screen (onConnectionFailed posted).
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient
{
    public interface ConnectionCallbacks
    {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener
    {
        void onConnectionFailed(ConnectionResult result);
    }

    /** The registered listeners; tests may call them to simulate a suspension or failure. */
    public final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
    public final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
    private boolean connected;
    private Context context;

    /** The action of the sign-in screen a signed-out player's failed connection resolves with. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";
    /** Whether the device's player is signed in (the device sets it). */
    public static boolean signedIn = true;

    public static class Builder
    {
        private final GoogleApiClient client = new GoogleApiClient();

        public Builder(Context context)
        {
            client.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks)
        {
            client.connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener)
        {
            client.failedListeners.add(listener);
            return this;
        }

        public Builder addApi(Object api)
        {
            return this;
        }

        public Builder addScope(Object scope)
        {
            return this;
        }

        public GoogleApiClient build()
        {
            return client;
        }
    }

    /**
     * A signed-in player is connected at once and onConnected(null) is posted unless disconnect() comes first; for a
     * signed-out player onConnectionFailed is posted with code 4 (sign-in required) and the sign-in screen to resolve it.
     */
    public void connect()
    {
        connected = signedIn;
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            public void run()
            {
                if (!connected)
                {
                    if (!signedIn)
                    {
                        PendingIntent signIn = PendingIntent.getActivity(context, 0, new Intent(ACTION_SIGN_IN), PendingIntent.FLAG_IMMUTABLE);
                        for (OnConnectionFailedListener listener : new ArrayList<>(failedListeners))
                        {
                            listener.onConnectionFailed(new ConnectionResult(4, signIn));
                        }
                    }
                    return;
                }
                for (ConnectionCallbacks callbacks : new ArrayList<>(connectionCallbacks))
                {
                    callbacks.onConnected(null);
                }
            }
        });
    }

    public void disconnect()
    {
        connected = false;
    }

    public boolean isConnected()
    {
        return connected;
    }
}
