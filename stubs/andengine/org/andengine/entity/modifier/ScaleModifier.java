// Stand-in for AndEngine's ScaleModifier: scales an entity from a start to an end value over the duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class ScaleModifier extends SingleValueSpanEntityModifier
{
    public ScaleModifier(float pDuration, float pFromScale, float pToScale)
    {
        this(pDuration, pFromScale, pToScale, null);
    }

    public ScaleModifier(float pDuration, float pFromScale, float pToScale, IEaseFunction pEaseFunction)
    {
        super(pDuration, pFromScale, pToScale, pEaseFunction);
    }

    @Override
    protected void onSetValue(IEntity pItem, float pSecondsElapsed, float pValue)
    {
        pItem.setScale(pValue);
    }
}
