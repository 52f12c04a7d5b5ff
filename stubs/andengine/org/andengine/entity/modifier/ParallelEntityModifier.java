// Stand-in for AndEngine's ParallelEntityModifier: runs its modifiers together; finished when all are.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

/**
 * AndEngine throws an IllegalArgumentException for an empty list; this stub accepts one, which
 * finishes on its first update having used 0 seconds.
 */
public class ParallelEntityModifier extends BaseModifier<IEntity> implements IEntityModifier
{
    private final IEntityModifier[] mModifiers;

    public ParallelEntityModifier(IEntityModifier... pModifiers)
    {
        super(0);
        mModifiers = pModifiers;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem)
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
        float used = 0;
        boolean allFinished = true;
        for (IEntityModifier modifier : mModifiers)
        {
            used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
            allFinished &= modifier.isFinished();
        }
        if (allFinished)
        {
            mFinished = true;
            onModifierFinished(pItem);
        }
        return used;
    }

    @Override
    public void reset()
    {
        super.reset();
        for (IEntityModifier modifier : mModifiers)
        {
            modifier.reset();
        }
    }
}
