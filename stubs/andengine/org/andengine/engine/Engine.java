// Stand-in for AndEngine's Engine: an update loop on the main looper (so Robolectric's clock drives it), the scene, the camera and the managers; no rendering.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Each tick passes the SystemClock gap since the last tick to onUpdate and, while running, posts
 * the next one; start resets that clock, so time spent stopped never reaches an update.
 */
public class Engine implements View.OnTouchListener
{
    /** Milliseconds between two updates. */
    protected long mTickMillis = 16;
    private final Camera mCamera;
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final SoundManager mSoundManager = new SoundManager();
    private final MusicManager mMusicManager = new MusicManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = this::tick;
    private Scene mScene;
    private boolean mRunning;
    private long mLastTickMillis;

    public Engine(EngineOptions pEngineOptions)
    {
        mCamera = pEngineOptions.getCamera();
    }

    public void start()
    {
        if (!mRunning)
        {
            mRunning = true;
            mLastTickMillis = SystemClock.uptimeMillis();
            mHandler.postDelayed(mTick, mTickMillis);
        }
    }

    public void stop()
    {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public boolean isRunning()
    {
        return mRunning;
    }

    private void tick()
    {
        long now = SystemClock.uptimeMillis();
        float seconds = (now - mLastTickMillis) / 1000f;
        mLastTickMillis = now;
        onUpdate(seconds);
        if (mRunning)
        {
            mHandler.postDelayed(mTick, mTickMillis);
        }
    }

    /** One update: the update handlers, then the scene, then the camera. */
    public void onUpdate(float pSecondsElapsed)
    {
        for (IUpdateHandler handler : new ArrayList<>(mUpdateHandlers))
        {
            if (mUpdateHandlers.contains(handler))
            {
                handler.onUpdate(pSecondsElapsed);
            }
        }
        if (mScene != null)
        {
            mScene.onUpdate(pSecondsElapsed);
        }
        mCamera.onUpdate(pSecondsElapsed);
    }

    /** Maps the surface touch onto the camera's visible bounds (the whole surface stretched over them) and gives it to the scene. */
    @Override
    public boolean onTouch(View pView, MotionEvent pEvent)
    {
        int action = pEvent.getActionMasked();
        // Only down, up, move, cancel and outside actions go through, read from the first pointer,
        // so a multi-touch gesture reaches the scene as a single finger.
        if (mScene == null || action > MotionEvent.ACTION_OUTSIDE)
        {
            return true;
        }
        // A view not yet laid out has zero size, so the camera size stands in and the event point
        // becomes an offset, in scene units, from the camera's left and top edges.
        float viewWidth = pView.getWidth() > 0 ? pView.getWidth() : mCamera.getWidth();
        float viewHeight = pView.getHeight() > 0 ? pView.getHeight() : mCamera.getHeight();
        float x = mCamera.getXMin() + pEvent.getX() / viewWidth * (mCamera.getXMax() - mCamera.getXMin());
        float y = mCamera.getYMax() - pEvent.getY() / viewHeight * (mCamera.getYMax() - mCamera.getYMin());
        mScene.onSceneTouchEvent(new TouchEvent(action, x, y));
        return true;
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler)
    {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler)
    {
        mUpdateHandlers.remove(pUpdateHandler);
    }

    public Scene getScene()
    {
        return mScene;
    }

    public void setScene(Scene pScene)
    {
        mScene = pScene;
    }

    public Camera getCamera()
    {
        return mCamera;
    }

    public TextureManager getTextureManager()
    {
        return mTextureManager;
    }

    public FontManager getFontManager()
    {
        return mFontManager;
    }

    public SoundManager getSoundManager()
    {
        return mSoundManager;
    }

    public MusicManager getMusicManager()
    {
        return mMusicManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager()
    {
        return mVertexBufferObjectManager;
    }
}
