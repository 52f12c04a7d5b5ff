package matching.pairs.memory.game.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.List;

import matching.pairs.memory.game.GameCase;
import matching.pairs.memory.game.R;
import matching.pairs.memory.game.manager.SceneManager;
import matching.pairs.memory.game.manager.Varijable;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules under jobs 9 to 13: level table, mode codes, rate prompt, achievement thresholds, best scores. */
public class GameRulesTest extends GameCase
{
	/** Level table (Varijable): cards, columns and move limit by level; every level from 16 has 50 cards and one move less. */
	@Test
	public void levelTableGivesCardsColumnsAndMoveLimit() throws Exception
	{
		launch();
		int[][] table = {{0, 2, 2, 1}, {1, 4, 2, 5}, {2, 6, 3, 9}, {3, 6, 3, 7}, {4, 8, 4, 11}, {5, 10, 5, 13},
				{6, 12, 6, 19}, {7, 12, 4, 19}, {8, 12, 4, 17}, {9, 18, 6, 31}, {10, 18, 6, 29}, {11, 24, 8, 35},
				{12, 24, 6, 35}, {13, 32, 8, 45}, {14, 36, 9, 45}, {15, 40, 10, 61}, {16, 50, 10, 79}, {40, 50, 10, 55}};
		for (int[] row : table)
		{
			rm.kojiNivo = row[0];
			Varijable v = new Varijable();
			String level = "level " + row[0];
			assertEquals(level, row[1], v.get_kolkoKarata());
			assertEquals(level, row[2], v.get_kolona());
			assertEquals(level, row[3], v.get_limitPoteza(), 0);
		}
	}

	/** Mode chooser codes: 180/300/480/2000/0/1001 give modes 3/5/8/4/0/7, any other code 3. */
	@Test
	public void modeCodesMapToGameModes() throws Exception
	{
		menu();
		NivoScene menu = (NivoScene) scene();
		int[][] codes = {{180, 3}, {300, 5}, {480, 8}, {2000, 4}, {0, 0}, {1001, 7}, {600, 3}};
		for (int[] code : codes)
		{
			rm.kojuIgruIgra = -1;
			menu.AkcijaDOWNChooser(new Text(0, 0, rm.mStrokeFont, "3", rm.vbom), code[0], new Sprite(0, 0, rm.karteRegion, rm.vbom));
			assertEquals("code " + code[0], code[1], rm.kojuIgruIgra);
		}
	}

	/** Rate prompt at game over: play asks only with configZaRAte, glasoLi 0 and a play count that is a multiple of 3. */
	@Test
	public void ratePromptNeedsConfigNoRatingAndEveryThirdPlay() throws Exception
	{
		startThreeMinuteGame();
		assertTrue(asksRate(true, 0, 3));
		assertFalse(asksRate(true, 0, 4));
		assertFalse(asksRate(false, 0, 3));
		assertFalse(asksRate(true, 1, 3));
	}

	/** Achievements by score: beginner up to 15, then one more above each of 15, 25, 32, 38, 43, 48, 52, 57. */
	@Test
	public void achievementThresholds() throws Exception
	{
		List<String> ids = new ArrayList<>();
		for (int id : new int[] {R.string.achievement_beginner, R.string.achievement_amateur, R.string.achievement_optimist,
				R.string.achievement_schoolboy, R.string.achievement_teacher, R.string.achievement_professor,
				R.string.achievement_santa_claus, R.string.achievement_forester, R.string.achievement_genius})
			ids.add(RuntimeEnvironment.getApplication().getString(id));
		startThreeMinuteGame();
		int[] edges = {15, 25, 32, 38, 43, 48, 52, 57};
		for (int i = 0; i < edges.length; i++)
		{
			assertEquals("score " + edges[i], i == 0 ? ids.subList(0, 1) : ids.subList(1, i + 1), unlockedAt(edges[i]));
			assertEquals("score " + (edges[i] + 1), ids.subList(1, i + 2), unlockedAt(edges[i] + 1));
		}
	}

	/** Best scores: a higher 3/5/8 score is saved and sent to its board; a tie or lower saves and sends nothing; mode 4 needs 1900 and sends no score; mode 0 nothing. */
	@Test
	public void bestScoreRules() throws Exception
	{
		startThreeMinuteGame();
		String[] boards = {string(R.string.leaderboard_high_score_3_minutes), string(R.string.leaderboard_high_score_5_minutes),
				string(R.string.leaderboard_high_score_8_minutes)};
		int[] modes = {3, 5, 8};
		for (int i = 0; i < 3; i++)
		{
			gameOver(modes[i], 7 + i, 5);
			assertEquals(String.valueOf(7 + i), settings().split(";")[i + 1]);
			assertEquals(Long.valueOf(7 + i), Games.SCORES.get(boards[i]));
		}
		Games.SCORES.clear();
		// mode, score, best, achievements unlocked (a tie still reaches Play Games)
		for (int[] c : new int[][] {{3, 7, 7, 1}, {3, 6, 7, 0}, {4, 1899, 0, 0}, {0, 100, 0, 0}})
		{
			RuntimeEnvironment.getApplication().deleteFile("set.txt");
			Games.UNLOCKED.clear();
			gameOver(c[0], c[1], c[2]);
			assertNull(settings());
			assertTrue(Games.SCORES.isEmpty());
			assertEquals(c[3] == 1, !Games.UNLOCKED.isEmpty());
		}
		gameOver(4, 1900, 0);
		assertTrue(Games.UNLOCKED.contains(string(R.string.achievement_genius)));
		assertTrue(Games.SCORES.isEmpty());
		assertNull(settings());
		// Signed out, the same game queues no board: on connect the achievements come, but no score and no board.
		rm.mGoogleApiClient.disconnect();
		Games.UNLOCKED.clear();
		shadowOf(activity).clearNextStartedActivities();
		gameOver(4, 1900, 0);
		assertTrue(rm.mGoogleApiClient.isConnected());
		assertTrue(Games.UNLOCKED.contains(string(R.string.achievement_genius)));
		assertTrue(Games.SCORES.isEmpty());
		assertNull(nextStarted());
	}

	private void startThreeMinuteGame() throws Exception
	{
		menu();
		tap(1020, 84);
		advance(1);
		tap(170, 480);
		advance(1);
	}

	/** From a running game, the game over of mode with score against the stored best, as the bar leaving the view makes it. */
	private void gameOver(int mode, int score, int best)
	{
		SceneManager sm = SceneManager.getInstance();
		rm.kojuIgruIgra = mode;
		if (sm.getCurrentSceneType() != SceneManager.SceneType.SCENE_ROTIRA)
			sm.createRotiraScene();
		advance(0.1f);
		rm.score3 = rm.score5 = rm.score8 = best;
		rm.scoreCurrent = score;
		sm.createGameOverScene();
		advance(0.1f);
	}

	private List<String> unlockedAt(int score)
	{
		Games.UNLOCKED.clear();
		gameOver(3, score, 0);
		return new ArrayList<>(Games.UNLOCKED);
	}

	/** Game over, then play with the given rate state; true when the rate prompt came (it is then put off with later). */
	private boolean asksRate(boolean config, int rated, int plays)
	{
		gameOver(3, 0, 0);
		activity.configZaRAte = config;
		rm.glasoLi = rated;
		rm.kolkoPutaIgra = plays;
		advance(2.1f);
		tap(906, 118);
		boolean asked = screen().contains("\"If You like this game please rate it.\"");
		if (asked)
			tap(410, 280);
		advance(0.5f);
		assertEquals(SceneManager.SceneType.SCENE_ROTIRA, SceneManager.getInstance().getCurrentSceneType());
		return asked;
	}

	private String string(int id)
	{
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
