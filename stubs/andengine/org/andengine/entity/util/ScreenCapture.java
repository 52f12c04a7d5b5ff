// Stand-in for AndEngine's ScreenCapture: nothing is drawn, so every capture fails at once.
package org.andengine.entity.util;

import org.andengine.entity.Entity;

public class ScreenCapture extends Entity
{
    public void capture(int pWidth, int pHeight, String pFilePath, IScreenCaptureCallback pScreenCaptureCallback)
    {
        pScreenCaptureCallback.onScreenCaptureFailed(pFilePath, new UnsupportedOperationException("No rendering to capture"));
    }

    public interface IScreenCaptureCallback
    {
        void onScreenCaptured(String pFilePath);

        void onScreenCaptureFailed(String pFilePath, Exception pException);
    }
}
