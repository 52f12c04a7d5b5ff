// Stand-in for AndEngine's DelayModifier: changes nothing, just takes its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

public class DelayModifier extends BaseModifier<IEntity> implements IEntityModifier
{
    public DelayModifier(float pDuration)
    {
        super(pDuration);
    }
}
