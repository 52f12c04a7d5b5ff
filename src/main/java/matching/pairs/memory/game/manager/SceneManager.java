/*
 * Keeps one shared record of which scene the engine shows, and creates, switches and disposes the
 * splash, level (Nivo), Rotira and game-over scenes. Every switch goes through
 * setScene(BaseScene), which hands the scene to the engine and records it as current. Order
 * matters: loadNivoScene disposes the splash, so createSplashScene must run first, and
 * createGameOverScene disposes Rotira, so Rotira must exist before it.
 */
package matching.pairs.memory.game.manager;

import android.util.Log;

import java.io.IOException;

import matching.pairs.memory.game.base.BaseScene;
import matching.pairs.memory.game.scene.GameOverScene;
import matching.pairs.memory.game.scene.NivoScene;
import matching.pairs.memory.game.scene.Rotira;
import matching.pairs.memory.game.scene.SplashScene;

import org.andengine.engine.Engine;
import org.andengine.ui.IGameInterface;

public class SceneManager
{
	private static final SceneManager INSTANCE = new SceneManager();

	private SceneType currentSceneType = SceneType.SCENE_SPLASH;

	/**
	 * Read once, when the class loads and INSTANCE is built, so ResourcesManager's engine must be
	 * set by then; later changes to it are not picked up.
	 */
	private Engine engine = ResourcesManager.getInstance().engine;
	
	private BaseScene splashScene;
	
	private BaseScene rotiraScene;
	
	private BaseScene gameOverScene;
	
	private BaseScene nivoScene;

	private BaseScene currentScene;
	
	public enum SceneType
	{
		SCENE_SPLASH,
		SCENE_Nivo,
		SCENE_ROTIRA,
		SCENE_GAME_OVER,
	}
	
	/**
	 * The type comes from the scene itself, which keeps currentScene and currentSceneType in step.
	 */
	public void setScene(BaseScene scene)
	{
		engine.setScene(scene);
		currentScene = scene;
		currentSceneType = scene.getSceneType();
	}
	
	/**
	 * Maps a type to its stored field, so that scene must already have been created by its create
	 * or load method.
	 */
	public void setScene(SceneType sceneType)
	{
		switch (sceneType)
		{
			case SCENE_Nivo:
				setScene(nivoScene);
			break;
			case SCENE_SPLASH:
				setScene(splashScene);
			break;
			case SCENE_ROTIRA:
				setScene(rotiraScene);
			break;
			case SCENE_GAME_OVER:
				setScene(gameOverScene);
			break;
			default:
			break;
		}
	}
	
	/**
	 * The splash goes to the engine through the callback, not setScene. Level resources load only
	 * after the splash has been handed over.
	 */
	public void createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws IOException
	{
		ResourcesManager.getInstance().loadSplashScreen();
		splashScene = new SplashScene();
		currentScene = splashScene;
		
		
		pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
		ResourcesManager.getInstance().loadNivoResources();
	}
	
	private void disposeSplashScene()
	{
		
		splashScene.disposeScene();
		splashScene = null;
	}
	
	/**
	 * Switching first and disposing Rotira afterwards means the engine has already left Rotira
	 * before it is torn down.
	 */
	public void createGameOverScene()
	{
		gameOverScene = new GameOverScene();
		
		setScene(SceneType.SCENE_GAME_OVER);
		currentScene = gameOverScene;
		
		disposeRotiraScene();
	}
	
	private void disposeGameOverScene()
	{
		gameOverScene.disposeScene();
		gameOverScene = null;
		Log.d("disposeGameOverScene", "disposeGameOverScene()");
	}
		
	public void createRotiraScene()
	{
	    	rotiraScene = new Rotira();
			
			setScene(SceneType.SCENE_ROTIRA);
			currentScene = rotiraScene;
	}
	
	private void disposeRotiraScene()
	{
		rotiraScene.disposeScene();
		rotiraScene = null;
	}
		
	/**
	 * Must follow createSplashScene, because the splash is disposed right after the switch. Any
	 * NullPointerException here ends the process.
	 */
	public void loadNivoScene()
	{
		try
		{
			nivoScene = new NivoScene();
				
				setScene(SceneType.SCENE_Nivo);
				disposeSplashScene();
		} 
		catch (NullPointerException e)
		{
			System.exit(0); // prekida app ako se desi null pointer
		}
	}
	
	/**
	 * Disposes whichever of Rotira or game over is showing, then reuses the same level scene
	 * without rebuilding it and resumes it after the switch.
	 */
	public void UcitajOpetNivoScene() {
		if (getCurrentScene()==rotiraScene) {
			disposeRotiraScene();
		}
		
		if (getCurrentScene()==gameOverScene) {
			disposeGameOverScene();
		}
		
		setScene(nivoScene);
		nivoScene.onResume();
	}
		
	public static SceneManager getInstance()
	{
		return INSTANCE;
	}
	
	public SceneType getCurrentSceneType()
	{
		return currentSceneType;
	}
	
	public BaseScene getCurrentScene()
	{
		return currentScene;
	}
}
