// Stand-in for AndEngine's MoveYModifier: moves an entity's y from a start to an end value over the duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveYModifier extends SingleValueSpanEntityModifier
{
    public MoveYModifier(float pDuration, float pFromY, float pToY)
    {
        this(pDuration, pFromY, pToY, null);
    }

    public MoveYModifier(float pDuration, float pFromY, float pToY, IEaseFunction pEaseFunction)
    {
        super(pDuration, pFromY, pToY, pEaseFunction);
    }

    @Override
    protected void onSetValue(IEntity pItem, float pSecondsElapsed, float pValue)
    {
        pItem.setY(pValue);
    }
}
