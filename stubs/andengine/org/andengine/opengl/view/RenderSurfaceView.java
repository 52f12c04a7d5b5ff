// Stand-in for AndEngine's RenderSurfaceView: a plain view that draws nothing and hands its touches to the engine.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends View
{
    private final Engine mEngine;

    public RenderSurfaceView(Context pContext, Engine pEngine)
    {
        super(pContext);
        mEngine = pEngine;
    }

    @Override
    public boolean onTouchEvent(MotionEvent pEvent)
    {
        return mEngine.onTouch(this, pEvent);
    }
}
