// Stand-in for AndEngine's IModifier: something that changes an item over time until finished.
package org.andengine.util.modifier;

public interface IModifier<T>
{
    /** Advances by up to the given seconds; returns the seconds used. */
    float onUpdate(float pSecondsElapsed, T pItem);

    boolean isFinished();

    void reset();

    boolean isAutoUnregisterWhenFinished();

    void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished);
}
