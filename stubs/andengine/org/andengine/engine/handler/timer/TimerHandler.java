// Stand-in for AndEngine's TimerHandler: calls back once its seconds have passed; once, or every period when auto-reset.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler
{
    private final float mTimerSeconds;
    private final boolean mAutoReset;
    private final ITimerCallback mTimerCallback;
    private float mSecondsPassed;
    private boolean mTimerCallbackTriggered;

    public TimerHandler(float pTimerSeconds, ITimerCallback pTimerCallback)
    {
        this(pTimerSeconds, false, pTimerCallback);
    }

    public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pTimerCallback)
    {
        mTimerSeconds = pTimerSeconds;
        mAutoReset = pAutoReset;
        mTimerCallback = pTimerCallback;
    }

    @Override
    public void onUpdate(float pSecondsElapsed)
    {
        if (mTimerCallbackTriggered)
        {
            return;
        }
        mSecondsPassed += pSecondsElapsed;
        if (mSecondsPassed >= mTimerSeconds)
        {
            // This fires at most once per update even when one step spans several periods, whereas
            // AndEngine's TimerHandler fires once for each whole period passed.
            if (mAutoReset)
            {
                mSecondsPassed -= mTimerSeconds;
            }
            else
            {
                mTimerCallbackTriggered = true;
            }
            mTimerCallback.onTimePassed(this);
        }
    }

    @Override
    public void reset()
    {
        mTimerCallbackTriggered = false;
        mSecondsPassed = 0;
    }
}
