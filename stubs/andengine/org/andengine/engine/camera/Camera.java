// Stand-in for AndEngine's Camera: the part of the scene on screen (centre, size, zoom), the chased entity and the HUD; no rendering.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

public class Camera
{
    private float mXMin;
    private float mXMax;
    private float mYMin;
    private float mYMax;
    protected float mZoomFactor = 1;
    private IEntity mChaseEntity;
    private HUD mHUD;

    public Camera(float pX, float pY, float pWidth, float pHeight)
    {
        mXMin = pX;
        mXMax = pX + pWidth;
        mYMin = pY;
        mYMax = pY + pHeight;
    }

    /** Visible bounds in scene coordinates: the camera's size divided by the zoom factor, around the centre. */
    public float getXMin()
    {
        return getCenterX() - getWidth() / 2;
    }

    public float getXMax()
    {
        return getCenterX() + getWidth() / 2;
    }

    public float getYMin()
    {
        return getCenterY() - getHeight() / 2;
    }

    public float getYMax()
    {
        return getCenterY() + getHeight() / 2;
    }

    /** Visible width (zoom applied). */
    public float getWidth()
    {
        return (mXMax - mXMin) / mZoomFactor;
    }

    /** Visible height (zoom applied). */
    public float getHeight()
    {
        return (mYMax - mYMin) / mZoomFactor;
    }

    public float getCenterX()
    {
        return (mXMin + mXMax) / 2;
    }

    public float getCenterY()
    {
        return (mYMin + mYMax) / 2;
    }

    public float getZoomFactor()
    {
        return mZoomFactor;
    }

    public void setCenter(float pCenterX, float pCenterY)
    {
        float dX = pCenterX - getCenterX();
        float dY = pCenterY - getCenterY();
        mXMin += dX;
        mXMax += dX;
        mYMin += dY;
        mYMax += dY;
    }

    /** True when the entity's scene bounds intersect the visible bounds. */
    public boolean isEntityVisible(IEntity pEntity)
    {
        float[] a = pEntity.convertLocalCoordinatesToSceneCoordinates(0, 0);
        float[] b = pEntity.convertLocalCoordinatesToSceneCoordinates(pEntity.getWidth(), pEntity.getHeight());
        return Math.max(a[0], b[0]) >= getXMin() && Math.min(a[0], b[0]) <= getXMax()
                && Math.max(a[1], b[1]) >= getYMin() && Math.min(a[1], b[1]) <= getYMax();
    }

    /** The centre follows this entity on every update (null: stays). */
    public void setChaseEntity(IEntity pChaseEntity)
    {
        mChaseEntity = pChaseEntity;
    }

    public void onUpdate(float pSecondsElapsed)
    {
        if (mChaseEntity != null)
        {
            float[] c = mChaseEntity.convertLocalCoordinatesToSceneCoordinates(mChaseEntity.getWidth() / 2, mChaseEntity.getHeight() / 2);
            setCenter(c[0], c[1]);
        }
    }

    public HUD getHUD()
    {
        return mHUD;
    }

    public void setHUD(HUD pHUD)
    {
        mHUD = pHUD;
    }

    /** Nothing to clip without GL. */
    public void setZClippingPlanes(float pNearZClippingPlane, float pFarZClippingPlane)
    {
    }
}
