// Stand-in for AndEngine's RotationModifier: turns an entity (degrees) from a start to an end value over the duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class RotationModifier extends SingleValueSpanEntityModifier
{
    public RotationModifier(float pDuration, float pFromRotation, float pToRotation)
    {
        this(pDuration, pFromRotation, pToRotation, null);
    }

    public RotationModifier(float pDuration, float pFromRotation, float pToRotation, IEaseFunction pEaseFunction)
    {
        super(pDuration, pFromRotation, pToRotation, pEaseFunction);
    }

    @Override
    protected void onSetValue(IEntity pItem, float pSecondsElapsed, float pValue)
    {
        pItem.setRotation(pValue);
    }
}
