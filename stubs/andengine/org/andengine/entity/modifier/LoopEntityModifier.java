// Stand-in for AndEngine's LoopEntityModifier: repeats its modifier without end.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

/**
 * Unlike AndEngine's, it takes no loop count or listener and never finishes, reporting each
 * update's whole time as used.
 */
public class LoopEntityModifier extends BaseModifier<IEntity> implements IEntityModifier
{
    private final IEntityModifier mModifier;

    public LoopEntityModifier(IEntityModifier pModifier)
    {
        super(0);
        mModifier = pModifier;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem)
    {
        if (!mStarted)
        {
            mStarted = true;
            onModifierStarted(pItem);
        }
        float used = 0;
        while (used < pSecondsElapsed)
        {
            float step = mModifier.onUpdate(pSecondsElapsed - used, pItem);
            used += step;
            if (!mModifier.isFinished())
            {
                break;
            }
            mModifier.reset();
            if (step <= 0)
            {
                break;
            }
        }
        return pSecondsElapsed;
    }

    @Override
    public void reset()
    {
        super.reset();
        mModifier.reset();
    }
}
