// Stand-in for AndEngine's CameraScene: a scene laid out in the camera's own coordinates (0..width, 0..height of the unzoomed camera), whatever the camera's centre and zoom.
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;

public class CameraScene extends Scene
{
    private final Camera mCamera;

    public CameraScene(Camera pCamera)
    {
        mCamera = pCamera;
    }

    public Camera getCamera()
    {
        return mCamera;
    }

    /** Camera coordinates to the scene coordinates currently shown at that place. */
    @Override
    public float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY)
    {
        float zoom = mCamera.getZoomFactor();
        return new float[] {mCamera.getXMin() + pX / zoom, mCamera.getYMin() + pY / zoom};
    }

    @Override
    public float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY)
    {
        float zoom = mCamera.getZoomFactor();
        return new float[] {(pX - mCamera.getXMin()) * zoom, (pY - mCamera.getYMin()) * zoom};
    }
}
