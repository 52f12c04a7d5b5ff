// Stand-in for AndEngine's SingleValueSpanEntityModifier: moves one value of an entity from a start to an end over the duration, eased (linear without an ease).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class SingleValueSpanEntityModifier extends BaseModifier<IEntity> implements IEntityModifier
{
    private final float mFromValue;
    private final float mToValue;
    private final IEaseFunction mEaseFunction;

    protected SingleValueSpanEntityModifier(float pDuration, float pFromValue, float pToValue, IEaseFunction pEaseFunction)
    {
        super(pDuration);
        mFromValue = pFromValue;
        mToValue = pToValue;
        mEaseFunction = pEaseFunction;
    }

    @Override
    protected void onSetValue(IEntity pItem, float pSecondsElapsed)
    {
        float percentage = mEaseFunction != null ? mEaseFunction.getPercentage(pSecondsElapsed, mDuration)
                : pSecondsElapsed / mDuration;
        onSetValue(pItem, pSecondsElapsed, mFromValue + (mToValue - mFromValue) * percentage);
    }

    protected abstract void onSetValue(IEntity pItem, float pSecondsElapsed, float pValue);
}
