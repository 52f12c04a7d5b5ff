// Stand-in for AndEngine's Scene: the root entity with a background, touch areas and an optional child scene (modal for update and touch); no drawing.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity
{
    private Scene mChildScene;
    private boolean mChildSceneModalUpdate;
    private boolean mChildSceneModalTouch;
    private Background mBackground;
    private boolean mBackgroundEnabled = true;
    private final List<ITouchArea> mTouchAreas = new ArrayList<>();
    private boolean mTouchAreaBindingOnActionDownEnabled;
    private ITouchArea mBoundTouchArea;

    public Background getBackground()
    {
        return mBackground;
    }

    public void setBackground(Background pBackground)
    {
        mBackground = pBackground;
    }

    public boolean isBackgroundEnabled()
    {
        return mBackgroundEnabled;
    }

    public void setBackgroundEnabled(boolean pEnabled)
    {
        mBackgroundEnabled = pEnabled;
    }

    public Scene getChildScene()
    {
        return mChildScene;
    }

    public boolean hasChildScene()
    {
        return mChildScene != null;
    }

    public void setChildScene(Scene pChildScene)
    {
        setChildScene(pChildScene, true, true, true);
    }

    /** Modal draw has no effect (nothing is drawn); modal update stops this scene's own updates, modal touch keeps touches from it. */
    public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch)
    {
        mChildScene = pChildScene;
        mChildSceneModalUpdate = pModalUpdate;
        mChildSceneModalTouch = pModalTouch;
    }

    public void clearChildScene()
    {
        mChildScene = null;
    }

    public void registerTouchArea(ITouchArea pTouchArea)
    {
        mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(ITouchArea pTouchArea)
    {
        return mTouchAreas.remove(pTouchArea);
    }

    /** When on, an area that handled ACTION_DOWN gets the following events of that touch wherever they are. */
    public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled)
    {
        mTouchAreaBindingOnActionDownEnabled = pEnabled;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed)
    {
        Scene child = mChildScene;
        if (child == null || !mChildSceneModalUpdate)
        {
            super.onManagedUpdate(pSecondsElapsed);
        }
        if (child != null)
        {
            child.onUpdate(pSecondsElapsed);
        }
    }

    /** The child scene first; then the touch areas containing the point, last registered first, until one returns true. */
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent)
    {
        Scene child = mChildScene;
        boolean modalTouch = mChildSceneModalTouch;
        if (child != null && (child.onSceneTouchEvent(pSceneTouchEvent) || modalTouch))
        {
            return true;
        }
        float x = pSceneTouchEvent.getX();
        float y = pSceneTouchEvent.getY();
        ITouchArea bound = mBoundTouchArea;
        if (bound != null && !pSceneTouchEvent.isActionDown())
        {
            if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel())
            {
                mBoundTouchArea = null;
            }
            float[] local = bound.convertSceneCoordinatesToLocalCoordinates(x, y);
            return bound.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
        }
        List<ITouchArea> areas = new ArrayList<>(mTouchAreas);
        for (int i = areas.size() - 1; i >= 0; i--)
        {
            ITouchArea area = areas.get(i);
            if (mTouchAreas.contains(area) && area.contains(x, y))
            {
                float[] local = area.convertSceneCoordinatesToLocalCoordinates(x, y);
                if (area.onAreaTouched(pSceneTouchEvent, local[0], local[1]))
                {
                    if (mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown())
                    {
                        mBoundTouchArea = area;
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
