package matching.pairs.memory.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matching.pairs.memory.game.manager.SceneManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The main menu's jobs (2-8, 17-20), driven from a launched GameActivity. */
public class MenuJobsTest extends GameCase
{
	private static final String STORE = "market://details?id=matching.pairs.memory.game";
	private static final Pattern ICON = Pattern.compile("\\((-?\\d+), 636\\) gfx/pauza/(zvuk|mute|glasaj|shareikona|highscore|achievement|cute_ball_info)\\.png");

	/** Job 2: the sound icon mutes (music off, mute 1 saved), a new launch stays silent, mute turns it back on. */
	@Test
	public void soundIconMutesAcrossLaunchesAndUnmutes() throws Exception
	{
		menu();
		assertTrue(rm.ratrace.isPlaying());
		openSettings();
		tap(310, 636);
		assertFalse(rm.ratrace.isPlaying());
		assertTrue(settings().startsWith("1;"));
		newProcess();
		menu();
		assertFalse(rm.ratrace.isPlaying());
		openSettings();
		assertEquals(310, (int) icons().get("mute"));
		tap(310, 636);
		assertTrue(rm.ratrace.isPlaying());
		assertTrue(settings().startsWith("0;"));
	}

	/** Job 3: the settings icon slides the icon row onto the screen, a second tap slides it off. */
	@Test
	public void settingsIconSlidesTheRowInAndOut() throws Exception
	{
		menu();
		assertTrue(icons().values().stream().allMatch(x -> x < 0));
		openSettings();
		assertEquals(Map.of("zvuk", 310, "glasaj", 460, "shareikona", 610, "highscore", 760, "achievement", 910,
				"cute_ball_info", 1060), icons());
		tap(120, 636);
		advance(0.6f);
		assertEquals(6, icons().size());
		assertTrue(icons().values().stream().allMatch(x -> x < 0));
	}

	/** Job 4: the menu's rate icon (after its delay) and the quit dialog's rate icon open the store page. */
	@Test
	public void rateIconsOpenTheStorePage() throws Exception
	{
		menu();
		openSettings();
		tap(460, 636);
		advance(1f);
		assertNull(nextStarted());
		advance(0.2f);
		assertView(STORE, nextStarted());
		back();
		tap(1020, 84);
		assertView(STORE, nextStarted());
	}

	/** Job 5: the share icon opens a chooser around ACTION_SEND with the store link. */
	@Test
	public void shareIconOpensSendChooserWithStoreLink() throws Exception
	{
		Intent chooser = iconIntent(610);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=matching.pairs.memory.game",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Job 6: the info icon opens the privacy-policy page. */
	@Test
	public void infoIconOpensPrivacyPolicy() throws Exception
	{
		assertView("http://www.studio.example/privacy_policy_memory_games.html", iconIntent(1060));
	}

	/** Job 7: signed in, achievements open after the delay; signed out, the wish waits for onConnected. */
	@Test
	public void achievementsOpenNowOrOnceConnected() throws Exception
	{
		menu();
		openSettings();
		tap(910, 636);
		assertNull(nextStarted());
		advance(1.2f);
		assertEquals(Games.ACTION_SHOW_ACHIEVEMENTS, nextStarted().getAction());
		rm.mGoogleApiClient.disconnect();
		openSettings();
		tap(910, 636);
		assertTrue(activity.isSignedIn());
		assertEquals(Games.ACTION_SHOW_ACHIEVEMENTS, nextStarted().getAction());
		assertFalse(rm.oceDaVidiAchievement);
		advance(1.2f);
		assertNull(nextStarted());
	}

	/** Job 8: the high-score icon opens the 3/5/8 chooser; the chosen board opens, or once connected when signed out. */
	@Test
	public void leaderboardChooserOpensChosenBoard() throws Exception
	{
		menu();
		openSettings();
		tap(760, 636);
		advance(1.2f);
		assertTrue(screen().contains("\"Choose the leaderboard\""));
		tap(570, 340);
		assertNull(nextStarted());
		advance(0.6f);
		assertBoard(R.string.leaderboard_high_score_5_minutes, nextStarted());
		assertNull(childScene());
		rm.mGoogleApiClient.disconnect();
		openSettings();
		tap(760, 636);
		advance(1.2f);
		tap(790, 340);
		advance(0.6f);
		assertBoard(R.string.leaderboard_high_score_8_minutes, nextStarted());
		assertEquals("", rm.oceDaVidiLeaderBoard);
	}

	/** Job 17: back opens the quit dialog, its back closes it, quit ends the app; back before the menu is ready ends it. */
	@Test
	public void backOnMenuAsksToQuitAndEarlyBackEndsApp() throws Exception
	{
		menu();
		back();
		assertTrue(screen().contains("\"Would you like to quit the game?\""));
		tap(730, 280);
		assertNull(childScene());
		back();
		assertTrue(exits(() -> tap(410, 280)));
		newProcess();
		launch();
		assertTrue(exits(this::back));
		newProcess();
		launch();
		advance(2.1f);
		assertEquals(SceneManager.SceneType.SCENE_Nivo, scene().getSceneType());
		assertTrue(exits(this::back));
	}

	/** Job 18: connect on start, disconnect on stop, reconnect on suspension and a good sign-in result; failures resolve. */
	@Test
	public void playGamesConnectionFollowsLifecycle() throws Exception
	{
		launch();
		assertTrue(activity.isSignedIn());
		controller.pause().stop();
		assertFalse(activity.isSignedIn());
		controller.restart().resume();
		assertTrue(activity.isSignedIn());
		rm.mGoogleApiClient.disconnect();
		activity.onConnectionSuspended(1);
		assertTrue(activity.isSignedIn());
		rm.mGoogleApiClient.disconnect();
		activity.onActivityResult(9001, Activity.RESULT_CANCELED, null);
		assertFalse(activity.isSignedIn());
		activity.onActivityResult(9001, Activity.RESULT_OK, null);
		assertTrue(activity.isSignedIn());
		PendingIntent signIn = PendingIntent.getActivity(activity, 0, new Intent("sign-in"), PendingIntent.FLAG_IMMUTABLE);
		shadowOf(activity).clearNextStartedActivities();
		activity.onConnectionFailed(new ConnectionResult(4, signIn));
		assertEquals("sign-in", nextStarted().getAction());
		assertNull("one failure, one sign-in screen", nextStarted());
		ShadowActivity.IntentSenderRequest started = shadowOf(activity).getLastIntentSenderRequest();
		assertEquals(signIn.getIntentSender(), started.intentSender);
		assertEquals(9001, started.requestCode);
	}

	/** Job 19: Remote Config's ZaRateDe turns the rate prompt on only when it is oceDaRate. */
	@Test
	public void remoteConfigTurnsRatePromptOn() throws Exception
	{
		FirebaseRemoteConfig.SERVER.put("ZaRateDe", "oceDaRate");
		launch();
		assertTrue(activity.configZaRAte);
		newProcess();
		FirebaseRemoteConfig.SERVER.put("ZaRateDe", "neDaRate");
		launch();
		assertFalse(activity.configZaRAte);
	}

	/** Job 20: pausing the app stops the menu music, resuming starts it again unless muted. */
	@Test
	public void pauseStopsMusicResumeRestartsUnlessMuted() throws Exception
	{
		menu();
		controller.pause();
		assertFalse(rm.ratrace.isPlaying());
		controller.resume();
		assertTrue(rm.ratrace.isPlaying());
		newProcess();
		writeSettings("1;0;0;0;0;0;0;0;;0;0;0;0;0;0;0");
		menu();
		controller.pause();
		controller.resume();
		advance(0.5f);
		assertFalse(rm.ratrace.isPlaying());
	}

	private void openSettings()
	{
		tap(120, 636);
		advance(1.6f);
	}

	/** The activity started by the settings row's icon at x, after its 1.1 s delay. */
	private Intent iconIntent(float x) throws Exception
	{
		menu();
		openSettings();
		tap(x, 636);
		advance(1.2f);
		return nextStarted();
	}

	/** The row's icons on screen by image name, with their x. */
	private Map<String, Integer> icons()
	{
		Map<String, Integer> xs = new TreeMap<>();
		for (Matcher m = ICON.matcher(screen()); m.find(); )
			xs.put(m.group(2), Integer.valueOf(m.group(1)));
		return xs;
	}

	/** Ends this run as the process would stop, so the next launch starts fresh. */
	private void newProcess() throws Exception
	{
		controller.pause().stop();
		freshProcess();
	}

	private static void assertView(String uri, Intent intent)
	{
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}

	private void assertBoard(int board, Intent intent)
	{
		assertEquals(Games.ACTION_SHOW_LEADERBOARD, intent.getAction());
		assertEquals(activity.getString(board), intent.getStringExtra("leaderboard"));
	}
}
