// Stand-in for AndEngine's AlphaModifier: fades an entity's alpha from a start to an end value over the duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class AlphaModifier extends SingleValueSpanEntityModifier
{
    public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha)
    {
        this(pDuration, pFromAlpha, pToAlpha, null);
    }

    public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha, IEaseFunction pEaseFunction)
    {
        super(pDuration, pFromAlpha, pToAlpha, pEaseFunction);
    }

    @Override
    protected void onSetValue(IEntity pItem, float pSecondsElapsed, float pValue)
    {
        pItem.setAlpha(pValue);
    }
}
