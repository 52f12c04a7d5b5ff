/*
 * Black-background splash scene that centres the splash image and enables dithering while it
 * draws. The back key ends the process, and resuming restarts the looping music and the sound
 * manager once the game is loaded.
 */
package matching.pairs.memory.game.scene;

import matching.pairs.memory.game.base.BaseScene;
import matching.pairs.memory.game.manager.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

public class SplashScene extends BaseScene
{
	@Override
	public void createScene()
	{
		setBackground(new Background(Color.BLACK));
		
		final Sprite splash = new Sprite(0, 0, resourcesManager.splash_region, vbom)
		{
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) 
			{
				super.preDraw(pGLState, pCamera);
				// Dithering is enabled after the base preDraw, so it applies to this sprite's
				// draw.
				pGLState.enableDither();
			}
		};

		splash.setPosition(camera.getWidth() / 2, camera.getHeight() / 2);
		attachChild(splash);		
	}

	@Override
	public void onBackKeyPressed()
	{
		// Exits the whole process instead of going to another scene.
		System.exit(0);
	}

	@Override
	public SceneManager.SceneType getSceneType()
	{
		return SceneManager.SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() 
	{
	    detachSelf();
	    dispose();
	}
	
	@Override
	public void onPause()
	{
		resourcesManager.activity.isGameLoaded();
	}
	
	
	@Override
	public synchronized void onResume()
	{
		if(resourcesManager.activity.isGameLoaded()) 
		{
			if(!resourcesManager.ratrace.isPlaying())
			{
				resourcesManager.ratrace.play();
				resourcesManager.ratrace.setLooping(true);
			}
	
		    engine.getSoundManager().onResume();
		}
	}
}
