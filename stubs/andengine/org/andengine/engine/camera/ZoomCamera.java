// Stand-in for AndEngine's ZoomCamera: a camera whose zoom factor can be set (the visible bounds are its size divided by the zoom).
package org.andengine.engine.camera;

public class ZoomCamera extends Camera
{
    public ZoomCamera(float pX, float pY, float pWidth, float pHeight)
    {
        super(pX, pY, pWidth, pHeight);
    }

    public void setZoomFactor(float pZoomFactor)
    {
        mZoomFactor = pZoomFactor;
    }
}
