package matching.pairs.memory.game.base;

import matching.pairs.memory.game.GameActivity;
import matching.pairs.memory.game.manager.ResourcesManager;
import matching.pairs.memory.game.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Base of every game scene: takes the engine, activity, camera and vbom from ResourcesManager and
 * then builds the scene through createScene. The subclass's own field initializers run only after
 * this constructor, so after createScene.
 */
public abstract class BaseScene extends Scene
{
	protected Engine engine;
	
	protected GameActivity activity;
	
	protected ZoomCamera camera;
	
	protected VertexBufferObjectManager vbom;
	
	protected ResourcesManager resourcesManager;
	
	public BaseScene()
	{
		this.resourcesManager = ResourcesManager.getInstance();
		this.engine = resourcesManager.engine;
		this.activity = resourcesManager.activity;
		this.camera = resourcesManager.camera;
		this.vbom = resourcesManager.vbom;
		createScene();
	}
	
	public abstract void createScene();
	
	public abstract void onBackKeyPressed();
	
	public abstract SceneManager.SceneType getSceneType();
	
	public abstract void disposeScene();
	
	public abstract void onPause();
	
	public abstract void onResume();
}
