// Stand-in for AndEngine's LimitedFPSEngine: the engine updating the given number of times a second.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine
{
    public LimitedFPSEngine(EngineOptions pEngineOptions, int pFramesPerSecond)
    {
        super(pEngineOptions);
        mTickMillis = 1000 / pFramesPerSecond;
    }
}
