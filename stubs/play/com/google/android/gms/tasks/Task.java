// Stand-in for the tasks library Task: an already completed task, successful or not.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<T>
{
    private final boolean successful;

    public Task(boolean successful)
    {
        this.successful = successful;
    }

    public boolean isSuccessful()
    {
        return successful;
    }

    /** The task is complete, so the listener is posted to the main thread at once. */
    public Task<T> addOnCompleteListener(Activity activity, final OnCompleteListener<T> listener)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            public void run()
            {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }
}
