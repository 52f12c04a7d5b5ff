// Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after another, time left over by one going to the next.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

/**
 * Unlike AndEngine, which throws an IllegalArgumentException for no modifiers, this stub accepts
 * none and finishes on its first update, reporting 0 seconds used.
 */
public class SequenceEntityModifier extends BaseModifier<IEntity> implements IEntityModifier
{
    private final IEntityModifier[] mModifiers;
    private int mCurrentIndex;

    public SequenceEntityModifier(IEntityModifier... pModifiers)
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
        while (mCurrentIndex < mModifiers.length)
        {
            IEntityModifier current = mModifiers[mCurrentIndex];
            used += current.onUpdate(pSecondsElapsed - used, pItem);
            if (!current.isFinished())
            {
                return used;
            }
            mCurrentIndex++;
            if (used >= pSecondsElapsed && mCurrentIndex < mModifiers.length)
            {
                return used;
            }
        }
        mFinished = true;
        onModifierFinished(pItem);
        return used;
    }

    @Override
    public void reset()
    {
        super.reset();
        mCurrentIndex = 0;
        for (IEntityModifier modifier : mModifiers)
        {
            modifier.reset();
        }
    }
}
