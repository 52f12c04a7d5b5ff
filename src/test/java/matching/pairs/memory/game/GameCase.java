package matching.pairs.memory.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.google.android.gms.games.Games;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import matching.pairs.memory.game.base.BaseScene;
import matching.pairs.memory.game.device.Session;
import matching.pairs.memory.game.manager.ResourcesManager;
import matching.pairs.memory.game.manager.SceneManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.internal.DoNotInstrument;

/**
 * Starts GameActivity in Robolectric as a fresh process would, and drives it as a player: touches at scene
 * points, the back key, time. The game's singletons outlive a test in Robolectric's sandbox, so each test
 * puts them back to what a new process has; the Play stand-ins' recorded state is emptied too.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCase
{
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;
	protected final ResourcesManager rm = ResourcesManager.getInstance();

	@Before
	public void freshProcess() throws Exception
	{
		copyFields(new ResourcesManager(), rm);
		Games.UNLOCKED.clear();
		Games.SCORES.clear();
		FirebaseAnalytics.EVENTS.clear();
		FirebaseAnalytics.SCREENS.clear();
		FirebaseRemoteConfig.SERVER.clear();
	}

	/** Launches the game: splash up, resources loaded, the 2 s splash timer running. */
	protected GameActivity launch() throws Exception
	{
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		SceneManager sm = SceneManager.getInstance();
		Object splash = field(SceneManager.class, "splashScene").get(sm);
		copyFields(new SceneManager(), sm);
		field(SceneManager.class, "splashScene").set(sm, splash);
		field(SceneManager.class, "currentScene").set(sm, splash);
		return activity;
	}

	/** Launches the game and waits until the main menu's intro has finished. */
	protected GameActivity menu() throws Exception
	{
		launch();
		advance(4);
		return activity;
	}

	protected void tap(float x, float y)
	{
		Session.tap(activity, x, y);
	}

	protected void advance(float seconds)
	{
		Session.advance(seconds);
	}

	protected void back()
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Session.advance(0);
	}

	/** What the screen shows, as the device's show command prints it. */
	protected String screen()
	{
		return Session.describe(activity);
	}

	protected BaseScene scene()
	{
		return SceneManager.getInstance().getCurrentScene();
	}

	protected Scene childScene()
	{
		return activity.getEngine().getScene().getChildScene();
	}

	/** The latest activity the game started, taken off the record; null when there is none. */
	protected Intent nextStarted()
	{
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The player's cards on the current board: the backs (tag 3000 + i) grouped by the image on their face (tag 100 + i). */
	protected Map<Integer, List<IEntity>> cards()
	{
		Map<Integer, List<IEntity>> byImage = new LinkedHashMap<>();
		for (int i = 0; i < 66; i++)
		{
			IEntity face = scene().getChildByTag(100 + i);
			IEntity back = scene().getChildByTag(3000 + i);
			if (face != null && back != null)
				byImage.computeIfAbsent((Integer) face.getUserData(), k -> new ArrayList<>()).add(back);
		}
		return byImage;
	}

	protected void tapCard(IEntity back)
	{
		tap(back.getX(), back.getY());
		advance(0.3f);
	}

	/** Matches every pair on a fresh board. */
	protected void clearBoard()
	{
		for (List<IEntity> pair : cards().values())
		{
			tapCard(pair.get(0));
			tapCard(pair.get(1));
		}
	}

	protected static void writeSettings(String line) throws IOException
	{
		try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput("set.txt", 0))
		{
			out.write(line.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** set.txt as the game wrote it; null when there is none. */
	protected static String settings() throws IOException
	{
		try (InputStream in = RuntimeEnvironment.getApplication().openFileInput("set.txt"))
		{
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		catch (FileNotFoundException e)
		{
			return null;
		}
	}

	/**
	 * Runs action and returns true when the game tried to end the process (System.exit). The trap notes the call
	 * before it throws, since the game may swallow the exception (GameActivity.onKeyDown catches Exception).
	 */
	protected static boolean exits(Runnable action)
	{
		ExitTrap trap = new ExitTrap();
		System.setSecurityManager(trap);
		try
		{
			action.run();
		}
		catch (ExitCalled e)
		{
		}
		finally
		{
			System.setSecurityManager(null);
		}
		return trap.called;
	}

	/** Not instrumented: an instrumented security manager recurses into its own permission checks. */
	@DoNotInstrument
	private static class ExitTrap extends SecurityManager
	{
		boolean called;

		@Override
		public void checkPermission(Permission perm)
		{
		}

		@Override
		public void checkExit(int status)
		{
			called = true;
			throw new ExitCalled();
		}
	}

	@DoNotInstrument
	private static class ExitCalled extends SecurityException
	{
	}

	protected static Field field(Class<?> type, String name) throws NoSuchFieldException
	{
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private static void copyFields(Object from, Object to) throws IllegalAccessException
	{
		for (Field f : from.getClass().getDeclaredFields())
		{
			if (!Modifier.isStatic(f.getModifiers()))
			{
				f.setAccessible(true);
				f.set(to, f.get(from));
			}
		}
	}
}
