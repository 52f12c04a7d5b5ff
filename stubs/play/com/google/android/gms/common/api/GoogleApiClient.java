// Stand-in for the services library GoogleApiClient: no sign-in service; connect() gives a plain signed-in player (onConnected posted).
package com.google.android.gms.common.api;

import android.content.Context;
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

    public static class Builder
    {
        private final GoogleApiClient client = new GoogleApiClient();

        public Builder(Context context)
        {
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

    /** Connected at once; onConnected(null) is posted unless disconnect() comes first. */
    public void connect()
    {
        connected = true;
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            public void run()
            {
                if (!connected)
                {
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
