package matching.pairs.memory.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import matching.pairs.memory.game.scene.NivoScene;
import matching.pairs.memory.game.scene.Rotira;
import matching.pairs.memory.game.server.LevelServer;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Multiplayer and the recording uploads (jobs 15, 16) against the levels server stand-in, and
 * SkidaNivoProtivnika's reading of the server's lines.
 */
public class MultiplayerTest extends GameCase
{
	private static final String PERA = "0;0;0;0;0;4;0;0;Pera;0;0;0;0;0;0;0";
	/** The cards of a seeded level in layout order: 16,16,17,17 ... 27,27. */
	private static final String TILES = "16,16,17,17,18,18,19,19,20,20,21,21,22,22,23,23,24,24,25,25,26,26,27,27";
	private LevelServer server;

	@Before
	public void startServer() throws Exception
	{
		server = LevelServer.start(null);
		server.pointJvmAtIt();
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	/**
	 * Job 15: the MP game against the downloaded level (board, back tile, nick, flag and name, panel
	 * toggle, moves replayed on time), "You Lose!", play gives the next opponent (unknown country:
	 * no flag, no name); with no one online Cancel leaves to the menu's chooser.
	 */
	@Test
	public void mpGameAgainstDownloadedLevelThenNextOpponent() throws Exception
	{
		upload(level("Mika", "RS", "100:1000,101:400,"));
		writeSettings(PERA);
		startMp();
		assertEquals(12, cards().size());
		assertEquals(TILES, tiles(2000));
		assertEquals(String.join(",", Collections.nCopies(24, "3")), tiles(1000));
		String s = screen();
		assertTrue(s, s.contains("gfx/zastave/rs.png") && s.contains("\"Serbia\"") && s.contains("\"Mika\""));

		tap(-264, -50);
		advance(0.5f);
		assertTrue(screen().contains("\">\""));
		assertEquals(-990, scene().getChildByTag(357).getX(), 1);
		assertEquals(121, scene().getChildByTag(3000).getX(), 1);
		tap(-264, -50);
		advance(0.5f);
		assertEquals(10, scene().getChildByTag(357).getX(), 1);

		firstTouch();
		advance(0.9f);
		assertTrue(scene().getChildByTag(1000).isVisible());
		advance(0.2f);
		assertFalse(scene().getChildByTag(1000).isVisible());
		assertTrue(scene().getChildByTag(1001).isVisible());
		advance(0.4f);
		assertFalse(scene().getChildByTag(1001).isVisible());
		advance(0.3f);
		assertTrue(screen().contains("\"You Lose!\""));

		upload(level("Zed", "XX", "100:300,"));
		playAfterResult();
		waitFor(() -> screen().contains("\"Zed\""));
		s = screen();
		assertEquals(s, 1, count(s, "gfx/zastave/"));
		assertEquals(s, 1, count(s, ", 806) \""));

		firstTouch();
		advance(0.5f);
		assertTrue(screen().contains("\"You Lose!\""));
		server.stop();
		playAfterResult();
		advance(5);
		tap(570, 280);
		advance(1);
		assertTrue(scene() instanceof NivoScene);
		assertTrue(screen().contains("\"Choose game mode\""));
	}

	/**
	 * Job 15: with no nickname the MP game asks for one; a name + OK keeps the game and shows it;
	 * an empty name + OK (asked again through the player's flag) leaves to the menu's chooser.
	 */
	@Test
	public void nicknameDialogKeepsOrLeavesMp() throws Exception
	{
		upload(level("Mika", "RS", "100:20000,"));
		startMp();
		answerNickname("Ana");
		assertTrue(scene() instanceof Rotira);
		assertTrue(screen().contains("\"Ana\""));
		assertTrue(settings().contains(";Ana;"));
		tap(1420, 876);
		answerNickname("");
		assertTrue(scene() instanceof NivoScene);
		assertTrue(screen().contains("\"Choose game mode\""));
	}

	/**
	 * Jobs 16 and 15 (issue 6's done-when): clearing level 12 (endless, continued) uploads its
	 * recording; the chooser then offers MP against that very level, and winning uploads the MP game.
	 */
	@Test
	public void level12UploadBecomesTheMpOpponentAndAWinUploads() throws Exception
	{
		writeSettings("0;0;0;0;12;4;0;0;Pera;0;0;0;0;0;0;0");
		openChooser();
		assertFalse(screen().contains("\"MP\""));
		tap(970, 480);
		advance(1);
		tap(730, 280);
		advance(1);
		assertEquals(12, rm.kojiNivo);
		String board = tiles(100);
		int back = ((TiledSprite) scene().getChildByTag(3000)).getCurrentTileIndex();
		// slower than the MP clear below, so that this recording loses to it
		for (List<IEntity> pair : cards().values())
		{
			for (IEntity card : pair)
			{
				tap(card.getX(), card.getY());
				advance(0.5f);
			}
		}
		waitFor(() -> server.uploads().size() == 1);
		String up = server.uploads().get(0);
		assertTrue(up, up.matches("\\d+-Pera-US-" + back + ";" + board + ";1\\d\\d:0,(1\\d\\d:500,){23}-T"));

		advance(1);
		back();
		waitFor(() -> screen().contains("\"MP\""));
		tap(570, 280);
		advance(1);
		assertEquals(board, tiles(2000));
		assertEquals(String.join(",", Collections.nCopies(24, "" + back)), tiles(1000));
		String mpBoard = tiles(100);
		clearBoard();
		assertTrue(screen().contains("\"YOU WIN!\""));
		waitFor(() -> server.uploads().size() == 2);
		up = server.uploads().get(1);
		assertTrue(up, up.matches("\\d+-Pera-US-\\d+;" + mpBoard + ";(1\\d\\d:\\d+,){24}-T"));
	}

	/**
	 * SkidaNivoProtivnika: a good line sets the opponent's fields and mozelMP; a later line ending
	 * "-T" is skipped though it would parse (the server serves one for an upload ending "-T-T").
	 */
	@Test
	public void goodLineSetsOpponentAndDashTLineIsSkipped() throws Exception
	{
		upload(level("Mika", "RS", "100:1000,101:400,"));
		upload("3;" + TILES + ";100:5,-Tom-DE-700-T-T");
		openChooser();
		waitFor(() -> screen().contains("\"MP\""));
		settle();
		assertTrue(rm.mozelMP);
		assertEquals("Mika RS 9000.0 3 " + TILES + " 100:1000,101:400,", rm.ProNick + " " + rm.ProDrzava + " "
				+ rm.ProTrajanje + " " + rm.ProDrugaStrana + " " + rm.ProListaKarata + " " + rm.ProTokIgre);
	}

	/** SkidaNivoProtivnika: a bad number, even after a good line, ends the download with mozelMP false. */
	@Test
	public void badNumberLeavesNoOpponent() throws Exception
	{
		upload(level("Mika", "RS", "100:1000,"));
		upload("9x-Bob-DE-3;" + TILES + ";100:5,-T");
		openChooser();
		waitFor(() -> "Bob".equals(rm.ProNick));
		settle();
		assertFalse(rm.mozelMP);
	}

	/** An upload as the game makes it: ms-nick-country-back;cards;moves-T (9 s, back tile 3, TILES). */
	private static String level(String nick, String country, String moves)
	{
		return "9000-" + nick + "-" + country + "-3;" + TILES + ";" + moves + "-T";
	}

	/** Seeds the server as the game's upload does: a GET of memory_ubac.php?a=value through the proxy. */
	private static void upload(String value) throws Exception
	{
		try (InputStream in = new URL("http://www.scores.example/memory_ubac.php?a=" + value).openStream())
		{
			in.readAllBytes();
		}
	}

	private void openChooser() throws Exception
	{
		menu();
		tap(1020, 84);
		advance(1);
	}

	private void startMp() throws Exception
	{
		openChooser();
		waitFor(() -> screen().contains("\"MP\""));
		tap(570, 280);
		advance(1);
	}

	/** The player's first card touch, which starts the opponent's replay. */
	private void firstTouch()
	{
		IEntity card = cards().values().iterator().next().get(0);
		tap(card.getX(), card.getY());
	}

	/** Waits for the result's play button, taps it and checks the waiting screen. */
	private void playAfterResult()
	{
		advance(3);
		tap(70, -44);
		advance(0.2f);
		assertTrue(screen().contains("\"Checking players online!\""));
	}

	private void answerNickname(String name)
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		advance(1);
	}

	/** The tile indexes of the 24 cards tagged base .. base + 23, comma-separated. */
	private String tiles(int base)
	{
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < 24; i++)
			out.append(i == 0 ? "" : ",").append(((TiledSprite) scene().getChildByTag(base + i)).getCurrentTileIndex());
		return out.toString();
	}

	/** Runs the game until cond holds, giving the download and upload threads real time; fails after about 3 s. */
	private void waitFor(BooleanSupplier cond) throws InterruptedException
	{
		for (int i = 0; i < 100 && !cond.getAsBoolean(); i++)
		{
			Thread.sleep(30);
			advance(0.05f);
		}
		assertTrue(cond.getAsBoolean());
	}

	/** Lets a download still reading lines finish. */
	private void settle() throws InterruptedException
	{
		Thread.sleep(200);
		advance(0.1f);
	}

	private static int count(String s, String part)
	{
		return s.split(Pattern.quote(part), -1).length - 1;
	}
}
