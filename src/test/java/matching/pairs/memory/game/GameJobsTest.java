package matching.pairs.memory.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.gms.games.Games;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;

import matching.pairs.memory.game.manager.SceneManager;
import matching.pairs.memory.game.manager.SceneManager.SceneType;
import matching.pairs.memory.game.scene.Rotira;

import org.andengine.entity.IEntity;
import org.junit.Test;

/** Jobs 9 to 14: a new game, the timed, moves and endless games, game over and the pause menu, played by taps. */
public class GameJobsTest extends GameCase
{
	private static final float MODE_3 = 170, MODE_M = 770, MODE_E = 970;
	private static final String STORE = "market://details?id=matching.pairs.memory.game";

	/** Job 9: start, the start ad, the mode chooser, 3 minutes, then the game. */
	@Test
	public void startShowsModeChooserAndThreeMinutesStartsTheGame() throws Exception
	{
		menu();
		tap(1020, 84);
		advance(1);
		assertNotNull(childScene());
		for (String mode : new String[] {"3", "5", "8", "M", "E"})
			assertTrue(mode, shows(mode));
		tap(MODE_3, 480);
		advance(1);
		assertEquals(SceneType.SCENE_ROTIRA, type());
		assertEquals(3, rm.kojuIgruIgra);
		assertEquals(1, cards().size());
	}

	/** Job 10: a match scores, a cleared board gives level 1 after 1 s, a mismatch turns back after 1 s, the bar ends the game after about 120 s. */
	@Test
	public void timedGameScoresLevelsTurnsBackAndEndsWhenTheBarLeaves() throws Exception
	{
		menu();
		newGame(MODE_3);
		clearBoard();
		assertEquals(1, rm.scoreCurrent);
		advance(1.1f);
		assertEquals(1, rm.kojiNivo);
		assertEquals(2, cards().size());
		List<IEntity> two = mismatch();
		assertTrue(faceUp(two.get(0)) && faceUp(two.get(1)));
		advance(1.2f);
		assertEquals(0, two.get(0).getRotation(), 0);
		assertEquals(0, two.get(1).getRotation(), 0);
		assertEquals(1, rm.scoreCurrent);
		advance(115);
		assertEquals(SceneType.SCENE_ROTIRA, type());
		advance(3);
		assertEquals(SceneType.SCENE_GAME_OVER, type());
	}

	/** Job 11: the level is saved as nivoTurn after a cleared level, the bar moves a step per pair and too many moves end the game. */
	@Test
	public void movesModeSavesLevelStepsBarAndEndsAfterTooManyMoves() throws Exception
	{
		menu();
		newGame(MODE_M);
		assertEquals(4, rm.kojuIgruIgra);
		clearBoard();
		assertEquals("1", setting(7));
		advance(1.1f);
		float x = bar().getX();
		mismatch();
		assertEquals(x + 1140 / 5f + 10, bar().getX(), 0.5f);
		for (int i = 0; i < 3; i++)
		{
			advance(1.1f);
			mismatch();
		}
		assertEquals(SceneType.SCENE_ROTIRA, type());
		advance(1.1f);
		mismatch();
		assertEquals(SceneType.SCENE_GAME_OVER, type());
	}

	/** Job 11: a saved level asks reset/continue; continue plays it; from level 10 the moves are shown; reset saves 0. */
	@Test
	public void movesModeContinuesSavedLevelShowsMovesAndResets() throws Exception
	{
		writeSettings("0;0;0;0;0;0;0;10;;0;0;0;0;0;0;0");
		menu();
		newGame(MODE_M);
		assertTrue(shows("Your current level: 10"));
		tap(730, 280);
		assertEquals(10, rm.kojiNivo);
		assertEquals(9, cards().size());
		clearBoard();
		assertEquals("11", setting(7));
		advance(1.1f);
		assertTrue(screen(), shows("Level 10 completed in 9 moves"));
		back();
		advance(1);
		assertEquals(SceneType.SCENE_Nivo, type());
		tap(MODE_M, 480);
		advance(1);
		assertTrue(shows("Your current level: 11"));
		tap(410, 280);
		assertEquals("0", setting(7));
		assertEquals(0, rm.kojiNivo);
		assertEquals(1, cards().size());
	}

	/** Job 12: endless continues the saved level, from level 10 shows the seconds, next gives the next level, reset saves 0. */
	@Test
	public void endlessContinuesShowsSecondsNextLevelAndResets() throws Exception
	{
		writeSettings("0;0;0;0;10;0;0;0;;0;0;0;0;0;0;0");
		menu();
		newGame(MODE_E);
		assertTrue(shows("Your current level: 10"));
		tap(730, 280);
		assertEquals(10, rm.kojiNivo);
		advance(5);
		clearBoard();
		assertEquals("11", setting(4));
		advance(1.1f);
		assertTrue(screen(), shows("Level 10 completed in 11 seconds"));
		tap(570, 280);
		advance(0.5f);
		assertEquals(11, rm.kojiNivo);
		assertEquals(12, cards().size());
		back();
		tap(410, 280);
		advance(1);
		tap(MODE_E, 480);
		advance(1);
		assertTrue(shows("Your current level: 11"));
		tap(410, 280);
		assertEquals("0", setting(4));
		assertEquals(1, cards().size());
	}

	/** Job 13 (signed in): score and level shown, the new best saved, achievements and the board score sent, share, play again. */
	@Test
	public void gameOverShowsSavesSubmitsSharesAndPlaysAgain() throws Exception
	{
		menu();
		newGame(MODE_3);
		clearBoard();
		advance(1.1f);
		clearBoard();
		advance(1.1f);
		advance(120);
		assertEquals(SceneType.SCENE_GAME_OVER, type());
		assertTrue(screen(), screen().contains("Text (990, 424) \"3\""));
		assertTrue(screen().contains("Text (990, 240) \"2\""));
		assertEquals("3", setting(1));
		assertEquals(List.of(string(R.string.achievement_beginner)), new ArrayList<>(Games.UNLOCKED));
		assertEquals(Long.valueOf(3), Games.SCORES.get(string(R.string.leaderboard_high_score_3_minutes)));
		assertEquals(string(R.string.leaderboard_high_score_3_minutes), nextStarted().getStringExtra("leaderboard"));
		advance(2.1f);
		tap(354, 344);
		Intent share = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		tap(906, 118);
		advance(0.5f);
		assertEquals(SceneType.SCENE_ROTIRA, type());
		assertEquals(0, rm.scoreCurrent);
		assertEquals(1, cards().size());
	}

	/** Job 13 (signed out): the score is queued and sent on connect; on the third play the rate prompt; rate; back to the menu. */
	@Test
	public void gameOverSignedOutQueuesScoreAsksRateAndGoesBackToMenu() throws Exception
	{
		FirebaseRemoteConfig.SERVER.put("ZaRateDe", "oceDaRate");
		writeSettings("0;0;0;0;0;2;0;0;;0;0;0;0;0;0;0");
		menu();
		rm.mGoogleApiClient.disconnect();
		newGame(MODE_3);
		clearBoard();
		advance(121);
		assertEquals(SceneType.SCENE_GAME_OVER, type());
		assertTrue(rm.mGoogleApiClient.isConnected());
		assertFalse(rm.daIpakUpiseScore);
		assertTrue(Games.UNLOCKED.contains(string(R.string.achievement_beginner)));
		assertEquals(Long.valueOf(1), Games.SCORES.get(string(R.string.leaderboard_high_score_3_minutes)));
		assertEquals(Games.ACTION_SHOW_LEADERBOARD, nextStarted().getAction());
		advance(2.1f);
		tap(906, 118);
		assertTrue(shows("If You like this game please rate it."));
		tap(730, 280);
		assertEquals(STORE, nextStarted().getDataString());
		assertEquals("1", setting(6));
		back();
		advance(0.5f);
		assertEquals(SceneType.SCENE_Nivo, type());
		assertNull(childScene());
	}

	/** Job 14: back or the activity pausing opens the pause menu; back resumes; sound mutes; rate; quit goes to the menu's chooser. */
	@Test
	public void pauseMenuResumesMutesRatesAndQuitsToChooser() throws Exception
	{
		menu();
		newGame(MODE_3);
		back();
		assertTrue(shows("Pause..."));
		tap(730, 280);
		assertNull(childScene());
		controller.pause();
		controller.resume();
		assertTrue(shows("Pause..."));
		tap(120, 84);
		assertTrue(settings().startsWith("1;"));
		tap(1020, 84);
		assertEquals(STORE, nextStarted().getDataString());
		tap(410, 280);
		advance(1);
		assertEquals(SceneType.SCENE_Nivo, type());
		assertTrue(shows("Choose game mode"));
	}

	/** Taps start on the menu and then the mode at x; the ads close at once. */
	private void newGame(float modeX)
	{
		tap(1020, 84);
		advance(1);
		tap(modeX, 480);
		advance(1);
	}

	/** Flips two cards of different images; returns their backs. */
	private List<IEntity> mismatch()
	{
		List<List<IEntity>> pairs = new ArrayList<>(cards().values());
		List<IEntity> two = List.of(pairs.get(0).get(0), pairs.get(1).get(0));
		tapCard(two.get(0));
		tapCard(two.get(1));
		return two;
	}

	/** The back turned edge-on and its face turned to the player. */
	private boolean faceUp(IEntity back)
	{
		return back.getRotation() == 90 && scene().getChildByTag(back.getTag() - 2900).getRotation() == 0;
	}

	private IEntity bar() throws Exception
	{
		return (IEntity) field(Rotira.class, "tajmer").get(scene());
	}

	private boolean shows(String text)
	{
		return screen().contains("\"" + text + "\"");
	}

	private SceneType type()
	{
		return SceneManager.getInstance().getCurrentSceneType();
	}

	private String setting(int i) throws Exception
	{
		return settings().split(";")[i];
	}

	private String string(int id)
	{
		return activity.getString(id);
	}
}
