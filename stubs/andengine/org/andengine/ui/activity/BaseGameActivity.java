// Stand-in for AndEngine's BaseGameActivity: builds the engine and a plain view as render surface, then runs the start-up steps; no GL.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import java.io.IOException;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface
{
    protected Engine mEngine;
    private RenderSurfaceView mRenderSurfaceView;
    private boolean mGameCreated;
    private boolean mGameLoaded;

    @Override
    protected void onCreate(Bundle pSavedInstanceState)
    {
        super.onCreate(pSavedInstanceState);
        EngineOptions options = onCreateEngineOptions();
        mEngine = onCreateEngine(options);
        if (options.getWakeLockOptions() == WakeLockOptions.SCREEN_ON)
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        mRenderSurfaceView = new RenderSurfaceView(this, mEngine);
        setContentView(mRenderSurfaceView);
    }

    @Override
    public Engine onCreateEngine(EngineOptions pEngineOptions)
    {
        return new Engine(pEngineOptions);
    }

    /**
     * The first resume creates the game right after it returns (ahead of other queued work), as a GL surface would
     * appear at once; the update loop runs while resumed.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (!mGameCreated)
        {
            mGameCreated = true;
            // AndEngine's activity creates the game once its GL surface exists, on the GL thread,
            // while this stub runs it on the main thread.
            new Handler(Looper.getMainLooper()).postAtFrontOfQueue(this::onCreateGame);
        }
        mEngine.start();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mEngine.stop();
    }

    @Override
    protected void onDestroy()
    {
        mEngine.stop();
        super.onDestroy();
    }

    private void onCreateGame()
    {
        run(() -> onCreateResources(() -> run(() -> onCreateScene(pScene ->
        {
            mEngine.setScene(pScene);
            // AndEngine's activity calls onGameCreated after population finishes, while this stub
            // only sets the flag.
            run(() -> onPopulateScene(pScene, () -> mGameLoaded = true));
        }))));
    }

    private interface Step
    {
        void run() throws IOException;
    }

    private static void run(Step pStep)
    {
        try
        {
            pStep.run();
        }
        catch (IOException e)
        {
            // An IOException here ends start-up with a RuntimeException, whereas AndEngine's
            // activity logs a failed step instead of throwing.
            throw new RuntimeException(e);
        }
    }

    public boolean isGameLoaded()
    {
        return mGameLoaded;
    }

    public Engine getEngine()
    {
        return mEngine;
    }

    public RenderSurfaceView getRenderSurfaceView()
    {
        return mRenderSurfaceView;
    }

    public TextureManager getTextureManager()
    {
        return mEngine.getTextureManager();
    }

    public FontManager getFontManager()
    {
        return mEngine.getFontManager();
    }

    public SoundManager getSoundManager()
    {
        return mEngine.getSoundManager();
    }

    public MusicManager getMusicManager()
    {
        return mEngine.getMusicManager();
    }

    public VertexBufferObjectManager getVertexBufferObjectManager()
    {
        return mEngine.getVertexBufferObjectManager();
    }
}
