/*
 * Checks a cold launch from start to finish: settings seeded in set.txt are loaded, the splash
 * shows first, and the menu follows with its music playing.
 */
package matching.pairs.memory.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import matching.pairs.memory.game.manager.SceneManager;

import org.junit.Test;

public class LaunchTest extends GameCase
{
	/** Job 1: settings read from set.txt, splash for 2 s, then the menu with its intro and music. */
	@Test
	public void launchReadsSettingsShowsSplashThenMenu() throws Exception
	{
		// Field 1 feeds score3, field 5 the play count, and field 8 the nickname.
		writeSettings("0;7;0;0;0;4;0;0;Pera;0;0;0;0;0;0;0");
		launch();
		assertEquals(SceneManager.SceneType.SCENE_SPLASH, SceneManager.getInstance().getCurrentSceneType());
		assertTrue(screen().contains("gfx/logo.png"));
		advance(3);
		assertEquals(SceneManager.SceneType.SCENE_Nivo, SceneManager.getInstance().getCurrentSceneType());
		assertEquals(7, rm.score3);
		// The saved 4 becomes 5, because this launch itself counts as a play.
		assertEquals(5, rm.kolkoPutaIgra);
		assertEquals("Pera", rm.nickname);
		assertTrue(rm.ratrace.isPlaying());
	}
}
