// Stand-in for AndEngine's BaseModifier: runs over its duration, calling onModifierStarted and onModifierFinished once each per run.
package org.andengine.util.modifier;

public abstract class BaseModifier<T> implements IModifier<T>
{
    protected final float mDuration;
    protected float mSecondsElapsed;
    protected boolean mStarted;
    protected boolean mFinished;
    private boolean mAutoUnregisterWhenFinished = true;

    protected BaseModifier(float pDuration)
    {
        mDuration = pDuration;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, T pItem)
    {
        if (mFinished)
        {
            return 0;
        }
        if (!mStarted)
        {
            mStarted = true;
            onModifierStarted(pItem);
        }
        float used = pSecondsElapsed;
        if (pSecondsElapsed >= mDuration - mSecondsElapsed)
        {
            used = mDuration - mSecondsElapsed;
            mSecondsElapsed = mDuration;
        }
        else
        {
            mSecondsElapsed += pSecondsElapsed;
        }
        onSetValue(pItem, mSecondsElapsed);
        if (mSecondsElapsed >= mDuration)
        {
            mFinished = true;
            onModifierFinished(pItem);
        }
        return used;
    }

    /** Applies the value for the seconds elapsed since the start. */
    protected void onSetValue(T pItem, float pSecondsElapsed)
    {
    }

    /**
     * Empty in this stub, as is onModifierFinished, and the stub keeps no modifier listeners;
     * AndEngine's BaseModifier passes the start and the finish on to each listener added with
     * addModifierListener.
     */
    protected void onModifierStarted(T pItem)
    {
    }

    protected void onModifierFinished(T pItem)
    {
    }

    @Override
    public boolean isFinished()
    {
        return mFinished;
    }

    @Override
    public void reset()
    {
        mStarted = false;
        mFinished = false;
        mSecondsElapsed = 0;
    }

    @Override
    public boolean isAutoUnregisterWhenFinished()
    {
        return mAutoUnregisterWhenFinished;
    }

    @Override
    public void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished)
    {
        mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
    }
}
