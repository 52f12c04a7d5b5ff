// Stand-in for AndEngine's EngineOptions: plain holder of the engine's settings and its audio, render and touch options.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

/**
 * Apart from the camera and the wake-lock option, every value set here is only stored and cannot
 * be read back, so fullscreen, orientation, resolution policy, audio, dithering, multisampling and
 * multi-touch change nothing, unlike in AndEngine.
 */
public class EngineOptions
{
    private final boolean mFullscreen;
    private final ScreenOrientation mScreenOrientation;
    private final FillResolutionPolicy mResolutionPolicy;
    private final Camera mCamera;
    private final AudioOptions mAudioOptions = new AudioOptions();
    private final RenderOptions mRenderOptions = new RenderOptions();
    private final TouchOptions mTouchOptions = new TouchOptions();
    private WakeLockOptions mWakeLockOptions;

    public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation, FillResolutionPolicy pResolutionPolicy, Camera pCamera)
    {
        mFullscreen = pFullscreen;
        mScreenOrientation = pScreenOrientation;
        mResolutionPolicy = pResolutionPolicy;
        mCamera = pCamera;
    }

    public Camera getCamera()
    {
        return mCamera;
    }

    public AudioOptions getAudioOptions()
    {
        return mAudioOptions;
    }

    public RenderOptions getRenderOptions()
    {
        return mRenderOptions;
    }

    public TouchOptions getTouchOptions()
    {
        return mTouchOptions;
    }

    public WakeLockOptions getWakeLockOptions()
    {
        return mWakeLockOptions;
    }

    public EngineOptions setWakeLockOptions(WakeLockOptions pWakeLockOptions)
    {
        mWakeLockOptions = pWakeLockOptions;
        return this;
    }

    public static class AudioOptions
    {
        private boolean mNeedsMusic;
        private boolean mNeedsSound;

        public AudioOptions setNeedsMusic(boolean pNeedsMusic)
        {
            mNeedsMusic = pNeedsMusic;
            return this;
        }

        public AudioOptions setNeedsSound(boolean pNeedsSound)
        {
            mNeedsSound = pNeedsSound;
            return this;
        }
    }

    public static class RenderOptions
    {
        private final ConfigChooserOptions mConfigChooserOptions = new ConfigChooserOptions();
        private boolean mDithering;

        public ConfigChooserOptions getConfigChooserOptions()
        {
            return mConfigChooserOptions;
        }

        public RenderOptions setDithering(boolean pDithering)
        {
            mDithering = pDithering;
            return this;
        }
    }

    public static class ConfigChooserOptions
    {
        private boolean mRequestedMultiSampling;

        public ConfigChooserOptions setRequestedMultiSampling(boolean pRequestedMultiSampling)
        {
            mRequestedMultiSampling = pRequestedMultiSampling;
            return this;
        }
    }

    public static class TouchOptions
    {
        private boolean mNeedsMultiTouch;

        /**
         * The stub engine reads a single pointer whether or not multi-touch is requested.
         */
        public TouchOptions setNeedsMultiTouch(boolean pNeedsMultiTouch)
        {
            mNeedsMultiTouch = pNeedsMultiTouch;
            return this;
        }
    }
}
