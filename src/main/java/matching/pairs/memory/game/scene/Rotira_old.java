/*
 * Plays one round of the card-matching memory game as an AndEngine scene. It covers timed, endless
 * and move-limited single-player modes, and a multiplayer mode that replays a downloaded opponent
 * game beside the player's board. createScene resets state and hands over to the UI thread, which
 * picks the mode from resourcesManager.kojuIgruIgra, builds the pause overlay and the timer bar,
 * then lays out a level. Touching a card back flips it through PocetakRotira; a second open card
 * either matches (Pogodat, and SviraTara once the board is empty) or is turned back with the first
 * by the shared okrecenazad handler, while uEfektu and the
 * prvaSlika/drugaSlika/prviKvadrat/drugiKvadrat fields hold the current pair. The timer bar
 * leaving the camera view triggers a screenshot and the game-over scene, and overlay child scenes
 * (pause, rate, result, waiting) are tracked by boolean flags that onBackKeyPressed checks in a
 * fixed order.
 */
package matching.pairs.memory.game.scene;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import matching.pairs.memory.game.base.BaseScene;
import matching.pairs.memory.game.manager.Country;
import matching.pairs.memory.game.manager.SceneManager;
import matching.pairs.memory.game.manager.SkidaNivoProtivnika;
import matching.pairs.memory.game.manager.Varijable;
import matching.pairs.memory.game.manager.ZaReklame;
import matching.pairs.memory.game.manager.ZaXml;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.util.FileUtils;
import org.andengine.util.adt.align.HorizontalAlign;

/**
 * Scene children are found by tag: 100+i player faces, 3000+i player backs, 1000+i opponent backs,
 * 2000+i opponent faces, 357 the opponent panel and 777 the player's nickname text. PocniSuparnika
 * relies on 1000+i being exactly 900 more than the 100+i tags written into the move record.
 */
public class Rotira_old extends BaseScene implements ZaReklame {
	/**
	 * Set by the screenshot callbacks: true when the capture was written, false when it failed.
	 * Being static, it is shared by all instances of the scene.
	 */
	static boolean usliko;
	/**
	 * True while the level-result overlay from PrikazujeObavestenje is shown; onBackKeyPressed
	 * clears it and leaves through an interstitial.
	 */
	boolean prikazinfoa;
	/**
	 * True until the first card touch; DupaliTajmer then starts the clocks and clears it, so they
	 * start only once per scene.
	 */
	boolean dupaliTajmer;
	/**
	 * Vertical and horizontal distance between card centres in the player's grid.
	 */
	float pYDeRatio;
	float pXDeRatio;
	/**
	 * Thin bar whose leaving the camera view ends the game; see PraviTajmer.
	 */
	Sprite tajmer;
	/**
	 * True while some overlay child scene is attached; onBackKeyPressed and onPause use it to
	 * choose between showing and clearing the pause overlay.
	 */
	boolean child;
	/**
	 * Set once the multiplayer result is shown; card, slider and flag touches are ignored from
	 * then on.
	 */
	boolean prikazPobjedio;
	private CameraScene mPauseScene;
	private CameraScene mRateScene;
	private CameraScene mChooserEndlessScene;
	private CameraScene mSkidaSWebaScene;
	boolean prikazSkidanjaSWeba;
	boolean prikazRatea;
	/**
	 * True after the player clears the board in multiplayer; every pending opponent replay step
	 * checks it and stops.
	 */
	boolean pobjedioSuparnika;
	/**
	 * Touch target that toggles between the player's board and the opponent's board; tekstRewi
	 * shows which way the next touch slides.
	 */
	Sprite krugZaNext;
	Sprite vsSprite;
	Text tekstRewi;
	/**
	 * Opponent move record, copied from resourcesManager.ProTokIgre before that is cleared;
	 * entries are "tag:milliseconds" separated by commas.
	 */
	String copyProTokIgre;

	/**
	 * Every card sprite attached for the current level, so removeSprites can detach and dispose
	 * them before the next level is built.
	 */
	private List<Sprite> zaBrisanje;
	/**
	 * Stays false until the first card touch; until then the cards' applyRotation overrides apply
	 * no rotation at all.
	 */
	boolean klik;
	Sprite mute;
	Sprite zvuk;
	/**
	 * Persists settings and progress through PisiXml after mute, rating, nickname and level
	 * changes.
	 */
	ZaXml zx;
	/**
	 * Candidate face tile indices 16 to 48, shuffled so the first kolkoKarata/2 become the level's
	 * pictures.
	 */
	private List<Integer> slike;
	/**
	 * Face tile index for each card position, each chosen picture present exactly twice, in
	 * shuffled order.
	 */
	private List<Integer> konacneSlike;
	/**
	 * Shuffled back-design tile indices 0 to 14; only the first one is read, so all backs in a
	 * level share one design.
	 */
	private List<Integer> pisma;
	/**
	 * Faces (slika) and backs (kvadrat) of the first and second card opened in the current turn;
	 * null while no card is open.
	 */
	Sprite prvaSlika;
	Sprite drugaSlika;
	Sprite prviKvadrat;
	Sprite drugiKvadrat;
	/**
	 * Number of cards open in the current turn, 0 to 2; at 2 further touches are ignored until the
	 * pair is resolved.
	 */
	int uEfektu;
	/**
	 * Distance the timer bar moves per move in the move-limited mode.
	 */
	float deljeniTajmer;
	/**
	 * Cards left unmatched; Pogodat subtracts two per pair and the level ends when it reaches
	 * zero.
	 */
	int kolkoKarata;
	int er;
	/**
	 * Move record of the current game: back tile, ";", the comma-joined face list, ";", then one
	 * "tag:ms," entry per touch; UbacujeNaSajt uploads it.
	 */
	String snimac ;
	/**
	 * Start of the endless level whose time PrikazujeObavestenje reports.
	 */
	long startTime;
	/**
	 * Time of the previous recorded touch, used for each entry's delay; startTimeSnimacSQL keeps
	 * the first value for the total duration that is uploaded.
	 */
	long startTimeSnimac;
	long startTimeSnimacSQL;
	/**
	 * Length of a timed game in seconds: 180, 300 or 480 for modes 3, 5 and 8.
	 */
	float sekundi;
	/**
	 * How many opponent cards have been turned in the pair being replayed, 1 or 2.
	 */
	int brSuparnika;

	@Override
	public void createScene() {

		// Background music is stopped and rewound when a round starts.
		if (resourcesManager.ratrace.isPlaying()) {
			resourcesManager.ratrace.pause();
			resourcesManager.ratrace.seekTo(0);
		}

		resourcesManager.daNePozuriAdStart = true;
		resourcesManager.daNeZezaMedijaciju = 0;
		camera.setZoomFactor(1.0f);
		setBackground(new SpriteBackground(new Sprite(camera.getWidth() / 2, camera.getHeight() / 2, camera.getWidth(), camera.getHeight(), resourcesManager.igraTextureRegion, vbom)));
		activity.addZaInterfejsRO(Rotira_old.this);
		activity.addZaInterfejsSkidaChildRotira(Rotira_old.this);
		// A wide Z range keeps the cards' Y-axis flips, which move vertices out of the screen
		// plane, inside the clipping planes.
		camera.setZClippingPlanes(-100, 100);
		zx = new ZaXml();
		// Clears every overlay and turn flag; dupaliTajmer set to true makes the first touch start
		// the clocks.
		prikazRatea = false;
		prikazSkidanjaSWeba = false;
		klik = false;
		prikazinfoa = false;
		uEfektu = 0;
		zaBrisanje = new ArrayList<Sprite>();
		dupaliTajmer = true;
		
		er = 0;

		Log.d("camera.getWidth()", "" + camera.getWidth());
		Log.d("camera.getHeight()", "" + camera.getHeight());
		// Level construction continues on the UI thread from here.
		DaZabeleziScreen();
	}

	/**
	 * Reports the screen name for the current mode, prepares that mode's ad and, for the timed
	 * modes, sets sekundi, then builds the board, all inside runOnUiThread.
	 */
	void DaZabeleziScreen() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (resourcesManager.kojuIgruIgra == 3) {
					activity.mFirebaseAnalytics.setCurrentScreen(activity, "screen_tri_minuta", null);
					activity.DaUcitaReklamu5();
					// Three minutes; DupaliTajmer slides the bar away over this many seconds.
					sekundi = 60 * 3;
				}

				if (resourcesManager.kojuIgruIgra == 5) {
					activity.mFirebaseAnalytics.setCurrentScreen(activity, "screen_pet_minuta", null);
					activity.DaUcitaReklamu5();
					sekundi = 60 * 5;
				}

				if (resourcesManager.kojuIgruIgra == 8) {
					activity.mFirebaseAnalytics.setCurrentScreen(activity, "screen_osam_minuta", null);
					activity.DaUcitaReklamu5();
					sekundi = 60 * 8;
				}

				if (resourcesManager.kojuIgruIgra == 0) {
					activity.mFirebaseAnalytics.setCurrentScreen(activity, "screen_endless", null);
				}

				if (resourcesManager.kojuIgruIgra == 4) {
					activity.mFirebaseAnalytics.setCurrentScreen(activity, "screen_moves", null);
				}

				if (resourcesManager.kojuIgruIgra == 7) {
					activity.mFirebaseAnalytics.setCurrentScreen(activity, "screen_multiplejer", null);
					activity.DaUcitaReklamuMP();
				}
				// Building the board last means sekundi is already set when the first touch starts
				// the timer.
				PraviTajmer();

			}
		});

	}

	/**
	 * Creates the pause overlay first, so onPause and the back key can attach it, then the timer
	 * bar, then the level for the current mode.
	 */
	void PraviTajmer() {
		PraviPauzu();
		Log.d("camera.getHeight() jes", camera.getHeight() + " | " + (camera.getCenterY() * 2));
		// The bar starts at y 712, full camera width and 10 pixels high; the level builders then
		// move it to their own Y.
		tajmer = new Sprite(camera.getCenterX(), 712, camera.getWidth(), 10, resourcesManager.tajmerRegion, vbom) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				// Once the bar is entirely outside the camera it hides itself and stops updating,
				// so the screenshot and the game-over switch happen once.
				if (!camera.isEntityVisible(this)) {
					this.setVisible(false);
					this.setIgnoreUpdate(true);
					PraviScreenShot();
				}
			}
		};
		attachChild(tajmer);
		Log.d("Proveramultija", resourcesManager.kojuIgruIgra + "|" + resourcesManager.mozelMP);

		// Multiplayer only gets the two-board layout when resourcesManager.mozelMP says an
		// opponent game was loaded; otherwise a normal level is built.
		if (resourcesManager.kojuIgruIgra == 7) {
			if (resourcesManager.mozelMP) {
				PraviNivoZaMultiplayer();
			} else {
				PraviNivo();
			}

		} else {
			PraviNivo();
		}

		Log.d("tajmer Y", "" + tajmer.getY());

	}

	/**
	 * Starts the clocks on the first card touch.
	 */
	private void DupaliTajmer() {
		Log.d("Pali Tajmer", "" + resourcesManager.kojiNivo);
		if (resourcesManager.kojuIgruIgra == 3 || resourcesManager.kojuIgruIgra == 5 || resourcesManager.kojuIgruIgra == 8) {
			// Moves the bar from its current X to twice the camera width over the whole game time;
			// once it has fully left the view its update ends the game. Example: in mode 5 the
			// travel lasts 300 seconds.
			MoveXModifier mxm = new MoveXModifier(sekundi, tajmer.getX(), camera.getWidth() * 2);
			tajmer.registerEntityModifier(mxm);
		}

		// Level 12 and multiplayer games are recorded, so both the per-move clock and the
		// total-duration clock start now.
		if (resourcesManager.kojiNivo == 12 || resourcesManager.kojuIgruIgra == 7) {
			startTimeSnimac = System.currentTimeMillis();
			startTimeSnimacSQL = startTimeSnimac;
		}
		
		if (resourcesManager.kojuIgruIgra == 7) {
			// The opponent replay starts at the same moment as the player's first touch.
			PocniSuparnika(0,null);
		}

		dupaliTajmer = false;

	}
	
	/**
	 * Replays one move of the downloaded opponent game and schedules the next. Each entry of
	 * copyProTokIgre is "tag:ms", where the tag is the player-side face tag recorded by
	 * PocetakRotira and ms the pause before it. prviSprajt is the opponent back turned earlier in
	 * the same pair, or null at the start of a pair.
	 */
	void PocniSuparnika(final int kojiPotez, Sprite prviSprajt) {
		if(pobjedioSuparnika) return;
		if (this.isDisposed()) return;
		
		// Counts this card within the current opponent pair; it goes back to 0 once the second
		// card of the pair has been turned.
		brSuparnika++;
		
		try {
			String[] pro = copyProTokIgre.split(",");
			// Running out of entries means the opponent finished first, so the player loses.
			// Example: with 30 entries, kojiPotez 30 gives 29 < 30 and ends here.
			if(pro.length - 1 < kojiPotez) {
				if(pobjedioSuparnika) return;
				PobjedaMP(false);
				return;
			}
			
			String potezKojiTreba = pro[kojiPotez];
			Log.d("PocniSuparnika()1", potezKojiTreba);
			String[] idIVreme = potezKojiTreba.split(":");
			String brStr = idIVreme[0];
			String vrStr = idIVreme[1];
			Log.d("PocniSuparnika()2", brStr + " | " + vrStr);
			final int broj = Integer.parseInt(brStr);
			float vrijeme = Float.parseFloat(vrStr);
			// A zero delay becomes 0.3 ms, which after the division below still gives a positive
			// wait.
			if(vrijeme == 0) vrijeme = 0.3f;
			Log.d("PocniSuparnika()3", broj + " | " + vrijeme);
			
			// The recorded delay is in milliseconds and TimerHandler takes seconds, so "105:1200"
			// waits 1.2 s.
			engine.registerUpdateHandler(new TimerHandler(vrijeme / 1000, new ITimerCallback() {
				public void onTimePassed(final TimerHandler pTimerHandler) {
					if (Rotira_old.this.isDisposed()) return;
					if(pobjedioSuparnika) return;
					final int sljedeci = kojiPotez + 1;
					
					// Adding 900 maps the recorded face tag 100+i to the opponent back 1000+i; for
					// "105:1200" that is tag 1005. Hiding that back reveals the opponent face
					// 2000+i underneath.
					IEntity karta = getChildByTag(broj + 900);
					if (karta instanceof Sprite) {
						
							karta.setVisible(false);
							
							// On the second card both backs stay hidden when their user data, the
							// picture index, matches; otherwise both are shown again after half a
							// second.
							if (brSuparnika == 2) { // Vraca nazad
								brSuparnika = 0;
								// Gasi karte
								if (prviSprajt.getUserData() == karta.getUserData()) {
									karta.setVisible(false);
									prviSprajt.setVisible(false);
								} else { // vraca nazad karte
									engine.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
										public void onTimePassed(final TimerHandler kujHendler) {
											// If the player has won in the meantime the cards are
											// left as they are.
											if(pobjedioSuparnika) return;
											karta.setVisible(true);
											prviSprajt.setVisible(true);
											engine.unregisterUpdateHandler(kujHendler);
										}
									}));
								}
								
								PocniSuparnika(sljedeci,null);
							}else { // ne vraca nazad
								// First card of a pair: it is handed on so the next step can
								// compare against it.
								PocniSuparnika(sljedeci, (Sprite) karta);
							}
						
					}
					// Each step's timer fires once and unregisters itself after acting.
					engine.unregisterUpdateHandler(pTimerHandler);
				}
			}));
			
		} catch (NullPointerException ex) {
			QuitIzRotira();
			return;
		}
	}

	/**
	 * Builds the player's 24-card board for a multiplayer game, starts the move record and then
	 * lays out the opponent side.
	 */
	void PraviNivoZaMultiplayer() {
		
		pisma = new ArrayList<Integer>();
		slike = new ArrayList<Integer>();
		konacneSlike = new ArrayList<Integer>();
		prvaSlika = null;
		drugaSlika = null;
		prviKvadrat = null;
		drugiKvadrat = null;
		
		resourcesManager.potezi = 0;
		brSuparnika = 0;
		
		prikazPobjedio = false;
		
		Log.v("Rotira Pravi nivo", "Jes");
		// Tile indices 16 to 48 are candidate faces and 0 to 14 candidate backs.
		for (int i = 16; i < 49; i++) {
			slike.add(i);
		}
		for (int i = 0; i < 15; i++) {
			pisma.add(i);
		}

		Collections.shuffle(pisma);
		Collections.shuffle(slike);

		kolkoKarata = 24;
		pXDeRatio = 179;
		pYDeRatio = 254;

		// Takes the first 12 shuffled pictures twice each, giving 24 cards in 12 pairs; shuffling
		// again spreads the pairs over the grid.
		for (int i = 0; i < kolkoKarata / 2; i++) {
			konacneSlike.add(slike.get(i));
			konacneSlike.add(slike.get(i));
		}
		Collections.shuffle(konacneSlike);
		
		// Example layout: card 0 sits at centreX - 89, each next card 179 to the right, and after
		// the sixth the row restarts 254 lower, giving four rows of six.
		float pXDe = camera.getCenterX() - 89;
		float pYDe = camera.getCenterY() + 310;
		int red = 1;

		for (int i = 0; i < kolkoKarata; i++) {
			PraviKarte(pXDe, pYDe, i);

			pXDe += pXDeRatio;
			red++;
			if (red > 6) {
				pXDe = camera.getCenterX() - 89;
				pYDe -= pYDeRatio;
				red = 1;
			}

		}

		// Zoom 0.6 makes room for both boards; the bar width is re-read from the camera after the
		// zoom change.
		camera.setZoomFactor(0.6f);

		tajmer.setWidth(camera.getWidth());

		MoveYModifier mod2 = new MoveYModifier(0.3f, tajmer.getY(), 932);
		tajmer.registerEntityModifier(mod2);

		// The record starts with the back tile and the face order, so the same board can be
		// rebuilt; PocetakRotira appends the moves.
		snimac = pisma.get(0) + ";";
		snimac += slikeDeString() + ";";
		
		PraviSuparnika();
		
		// An empty nickname opens the dialog right away, since UbacujeNaSajt skips the upload
		// without one.
		if("".equals(resourcesManager.nickname)) {
			InputNickName();
		}
		

	}
	
	/**
	 * Slides the opponent panel and its cards 1000 to the left and the player's faces and backs
	 * 360 to the left, all over 0.2 s.
	 */
	void PomeriLevoSup() {
		IEntity rec = getChildByTag(357);
		if (rec instanceof Rectangle) {
			MoveXModifier movRec = new MoveXModifier(0.2f, rec.getX(), rec.getX() - 1000);
			rec.registerEntityModifier(movRec);
		}
		
		// All four tag ranges share the card index 0 to 23, so one loop covers both boards; a
		// missing tag returns a non-Sprite and is skipped.
		for (int i = 0; i < 24; i++) {
			IEntity objekat1 = getChildByTag(1000 + i);
			if (objekat1 instanceof Sprite) {
				MoveXModifier movKarta1 = new MoveXModifier(0.2f, objekat1.getX(), objekat1.getX() - 1000);
				objekat1.registerEntityModifier(movKarta1);
			}
			
			IEntity objekat2 = getChildByTag(2000 + i);
			if (objekat2 instanceof Sprite) {
				MoveXModifier movKarta2 = new MoveXModifier(0.2f, objekat2.getX(), objekat2.getX() - 1000);
				objekat2.registerEntityModifier(movKarta2);
			}
			
			IEntity objekat3 = getChildByTag(3000 + i);
			if (objekat3 instanceof Sprite) {
				MoveXModifier movKarta3 = new MoveXModifier(0.2f, objekat3.getX(), objekat3.getX() - 360);
				objekat3.registerEntityModifier(movKarta3);
			}
			
			IEntity objekat4 = getChildByTag(100 + i);
			if (objekat4 instanceof Sprite) {
				MoveXModifier movKarta4 = new MoveXModifier(0.2f, objekat4.getX(), objekat4.getX() - 360);
				objekat4.registerEntityModifier(movKarta4);
			}
			
		}
		
		
	}

	/**
	 * Exact inverse of PomeriLevoSup: the same entities move back by the same distances, so
	 * alternating the two returns every card to its start.
	 */
	void PomeriDesnoSup() {
		IEntity rec = getChildByTag(357);
		if (rec instanceof Rectangle) {
			MoveXModifier movRec = new MoveXModifier(0.2f, rec.getX(), rec.getX() + 1000);
			rec.registerEntityModifier(movRec);
		}
		
		for (int i = 0; i < 24; i++) {
			IEntity objekat1 = getChildByTag(1000 + i);
			if (objekat1 instanceof Sprite) {
				MoveXModifier movKarta1 = new MoveXModifier(0.2f, objekat1.getX(), objekat1.getX() + 1000);
				objekat1.registerEntityModifier(movKarta1);
			}
			
			IEntity objekat2 = getChildByTag(2000 + i);
			if (objekat2 instanceof Sprite) {
				MoveXModifier movKarta2 = new MoveXModifier(0.2f, objekat2.getX(), objekat2.getX() + 1000);
				objekat2.registerEntityModifier(movKarta2);
			}
			
			IEntity objekat4 = getChildByTag(100 + i);
			if (objekat4 instanceof Sprite) {
				Log.v("Lice userovo", "" + objekat4.getTag());
				MoveXModifier movKarta4 = new MoveXModifier(0.2f, objekat4.getX(), objekat4.getX() + 360);
				objekat4.registerEntityModifier(movKarta4);
			}
			
			IEntity objekat3 = getChildByTag(3000 + i);
			if (objekat3 instanceof Sprite) {
				MoveXModifier movKarta3 = new MoveXModifier(0.2f, objekat3.getX(), objekat3.getX() + 360);
				objekat3.registerEntityModifier(movKarta3);
			}
			
		}
		
		
	}

	/**
	 * Builds the opponent side: a white panel, the slide toggle, the versus badge, both players'
	 * country and name, and the opponent's 24 cards. It must run before the resourcesManager
	 * opponent fields are cleared at its end, since the card and name builders read them.
	 */
	void PraviSuparnika() {
		final Rectangle rec = new Rectangle(camera.getCenterX() - 560, camera.getCenterY() + 56, 700, 705, vbom);
		rec.setColor(Color.WHITE);
		rec.setTag(357);
		attachChild(rec);
		
		float ucx = rec.getX() - 280;
		float ucy = rec.getY() - 460;
		tekstRewi = new Text(ucx, ucy, resourcesManager.mStrokeFont, "<", vbom);
		tekstRewi.setScale(2);
		
		tekstRewi.setVisible(true);

		krugZaNext = new Sprite(tekstRewi.getX() + 6, tekstRewi.getY() - 6, resourcesManager.chooserRegion, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					if(prikazPobjedio) return false;
					// The label doubles as state: "<" means the next touch slides left, ">" that
					// it slides back.
					if("<".equals(tekstRewi.getText())) {
						tekstRewi.setText(">");
						PomeriLevoSup();
					} else {
						tekstRewi.setText("<");
						PomeriDesnoSup();
					}
					
				}
				return true;
			}
		};
		registerTouchArea(krugZaNext);
		attachChild(krugZaNext);
		
		attachChild(tekstRewi);
		
		vsSprite = new Sprite(camera.getCenterX(), camera.getCenterY() + 490, resourcesManager.vsRegion, vbom);
		vsSprite.setScale(1.5f);
		attachChild(vsSprite);
		
		getSuparnikProperties(rec.getX(), rec.getY());
		getUserProperties(rec.getX(), rec.getY());
		
		float pXDe = rec.getX() - 280;
		float pYDe = rec.getY() + 255;
		int red = 1;
		// ProListaKarata holds the opponent's face tile indices separated by commas; the first 24
		// are laid out 6 per row with steps 113 and 170 at scale 0.75.
		String[] prva = resourcesManager.ProListaKarata.split(",");
		for (int i = 0; i < 24; i++) {
			PraviSuparnickeKarte(pXDe, pYDe, Integer.parseInt(prva[i]), i);

			pXDe += 113;
			red++;
			if (red > 6) {
				pXDe = rec.getX() - 280;
				pYDe -= 170;
				red = 1;
			}

		}
		
		// The downloaded opponent data is consumed once; the move record is copied out first
		// because the replay reads it later.
		resourcesManager.mozelMP = false;
		resourcesManager.ProNick = "";
		resourcesManager.ProDrzava = "";
		resourcesManager.ProTrajanje = 0;
		resourcesManager.ProDrugaStrana = 0;
		resourcesManager.ProListaKarata = "";
		
		copyProTokIgre = resourcesManager.ProTokIgre;
		resourcesManager.ProTokIgre = "";
		
	}

	/**
	 * Builds a single-player level from the settings Varijable gives for the current level: card
	 * count, columns, first card position, zoom and timer Y, plus the move limit in mode 4.
	 */
	void PraviNivo() {
		Varijable varijable = new Varijable();
		pisma = new ArrayList<Integer>();
		slike = new ArrayList<Integer>();
		konacneSlike = new ArrayList<Integer>();
		prvaSlika = null;
		drugaSlika = null;
		prviKvadrat = null;
		drugiKvadrat = null;
		resourcesManager.potezi = 0;
		snimac = "";
		
		// In the move-limited mode the bar starts centred and each move pushes it by a share of
		// the width. Example: width 1280 and a limit of 40 give 1280/40 + 10 = 42 per move, so 40
		// moves add up to 1680, more than one width.
		if (resourcesManager.kojuIgruIgra == 4) {
			tajmer.setX(camera.getCenterX());
			deljeniTajmer = (camera.getWidth() / varijable.get_limitPoteza()) + 10;
		}

		Log.v("Rotira Pravi nivo", "Jes");
		for (int i = 16; i < 49; i++) {
			slike.add(i);
		}
		for (int i = 0; i < 15; i++) {
			pisma.add(i);
		}

		Collections.shuffle(pisma);
		Collections.shuffle(slike);

		// Both values are overwritten just below by Varijable; only the two ratios stay in use,
		// and from level 7 rows are packed tighter at 220.
		kolkoKarata = 12;
		pXDeRatio = 179;
		pYDeRatio = 269;
		
		kolkoKarata = varijable.get_kolkoKarata();
		int kolona = varijable.get_kolona();
		
		if (resourcesManager.kojiNivo >= 7) {
			pYDeRatio = 220;
		} 

		// In endless mode startTime is taken when a level of 9 or above is built, not at the first
		// touch; PrikazujeObavestenje reports the seconds since then.
		if (resourcesManager.kojiNivo == 9 && resourcesManager.kojuIgruIgra == 0) {
			startTime = System.currentTimeMillis();
		}

		if (resourcesManager.kojiNivo >= 10) {

			if (resourcesManager.kojuIgruIgra == 0) {
				startTime = System.currentTimeMillis();
				activity.ReklamaEndless();
			}

			if (resourcesManager.kojuIgruIgra == 4) {
				activity.ReklamaEndless();
			}

		}

		Log.d("kolkoKarata", "" + kolkoKarata);

		for (int i = 0; i < kolkoKarata / 2; i++) {
			konacneSlike.add(slike.get(i));
			konacneSlike.add(slike.get(i));
			Log.d("Ide u paru", "" + i);
		}
		Log.d("konacniSocketsDe", "" + slike.size());
		Collections.shuffle(konacneSlike);

		float pXDe = varijable.get_pXDe();
		float pYDe = varijable.get_pYDe();
		int red = 1;

		for (int i = 0; i < kolkoKarata; i++) {
			PraviKarte(pXDe, pYDe, i);

			pXDe += pXDeRatio;
			red++;
			// Rows wrap after kolona cards, back to the first X and pYDeRatio lower.
			if (red > kolona) {
				pXDe = varijable.get_pXDe();
				pYDe -= pYDeRatio;
				red = 1;
			}

		}

		camera.setZoomFactor(varijable.get_zoom());

		tajmer.setWidth(camera.getWidth());

		MoveYModifier mod2 = new MoveYModifier(0.3f, tajmer.getY(), varijable.get_tajmerY());
		tajmer.registerEntityModifier(mod2);
		
		// Only level 12 is recorded in single-player games.
		if (resourcesManager.kojiNivo == 12) {
			snimac = pisma.get(0) + ";";
			snimac += slikeDeString() + ";";
		} 

	}
	
	/**
	 * Opponent card pair. The face gets tag 2000 + index and shows kojaJeNJNA. The back gets tag
	 * 1000 + index, shows ProDrugaStrana and carries kojaJeNJNA as user data, which the replay
	 * compares to detect found pairs.
	 */
	void PraviSuparnickeKarte(float pXDe, float pYDe, int kojaJeNJNA, final int indeks) {
		TiledSprite slika = new TiledSprite(pXDe, pYDe, resourcesManager.kvadrati.deepCopy(), resourcesManager.vbom);
		slika.setCurrentTileIndex(kojaJeNJNA);
		slika.setTag(2000 + indeks);
		slika.setScale(0.75f);
		attachChild(slika);

		
		final TiledSprite slika2 = new TiledSprite(pXDe, pYDe, resourcesManager.kvadrati.deepCopy(), resourcesManager.vbom);
		slika2.setCurrentTileIndex(resourcesManager.ProDrugaStrana);
		slika2.setScale(0.75f);
		slika2.setTag(1000 + indeks);
		slika2.setUserData(kojaJeNJNA);
		attachChild(slika2);
		
		zaBrisanje.add(slika);
		zaBrisanje.add(slika2);
		Log.d("PraviSuparnickeKarte", "" + slika2.getTag());
		
	}

	/**
	 * Creates one player card: a face sprite tagged 100+indeks that carries its picture index as
	 * user data, and over it a touchable back tagged 3000+indeks. Only the back receives touches;
	 * the face is what the pair check and the move record use.
	 */
	void PraviKarte(float pXDe, float pYDe, final int indeks) {

		final TiledSprite slika = new TiledSprite(pXDe, pYDe, resourcesManager.kvadrati.deepCopy(), resourcesManager.vbom) {
			// Flips the card around the Y axis instead of the usual in-plane rotation
			protected void applyRotation(final GLState pGLState) {
				if(!klik) return;
				final float rotation = this.mRotation;
				if (rotation != 0) {
					final float rotationCenterX = this.mLocalRotationCenterX;
					final float rotationCenterY = this.mLocalRotationCenterY;

					pGLState.translateModelViewGLMatrixf(rotationCenterX, rotationCenterY, 0);
					// Rotating about (0,1,0) turns the card edge-on at 90 degrees, which hides it
					// without moving it.
					pGLState.rotateModelViewGLMatrixf(-rotation, 0, 1, 0);
					pGLState.translateModelViewGLMatrixf(-rotationCenterX, -rotationCenterY, 0);
				}
			}
		};
		slika.setCurrentTileIndex(konacneSlike.get(indeks));
		slika.setUserData(konacneSlike.get(indeks));
		slika.setTag(100 + indeks);

		final TiledSprite slika2 = new TiledSprite(pXDe, pYDe, resourcesManager.kvadrati.deepCopy(), resourcesManager.vbom) {
			protected void applyRotation(final GLState pGLState) {
				if(!klik) return;
				final float rotation = this.mRotation;
				if (rotation != 0) {
					final float rotationCenterX = this.mLocalRotationCenterX;
					final float rotationCenterY = this.mLocalRotationCenterY;

					pGLState.translateModelViewGLMatrixf(rotationCenterX, rotationCenterY, 0);
					pGLState.rotateModelViewGLMatrixf(-rotation, 0, 1, 0);
					pGLState.translateModelViewGLMatrixf(-rotationCenterX, -rotationCenterY, 0);
				}
			}

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					// A third touch while two cards are open is swallowed.
					if (uEfektu == 2) return true;

					// The first touch of the scene starts the timers and, in multiplayer, the
					// opponent replay.
					if (dupaliTajmer) DupaliTajmer();
					if (prikazPobjedio) return false;

					// Touching a card that is already open does nothing.
					if (slika == prvaSlika) return true;
					if (slika == drugaSlika) return true;

					// Touches that arrive while the engine is stopped are ignored.
					if (engine.isRunning()) {
						klik = true;
						if (resourcesManager.mute == 0) resourcesManager.klick.play();
						PocetakRotira(this, slika);
						Log.d("onAreaTouched", "kliknuta karta");
						Log.d("konacniSocketsDe", "" + pisma.size());
					}
				}
				return true;
			}

		};

		// The face is attached before the back so the back is drawn over it.
		attachChild(slika);
		registerTouchArea(slika2);
		// Every back in the level uses the same design, the first of the shuffled back indices.
		slika2.setCurrentTileIndex(pisma.get(0));
		slika2.setTag(3000 + indeks);
		attachChild(slika2);
		
		zaBrisanje.add(slika);
		zaBrisanje.add(slika2);

	}

	/**
	 * Opens one card: prviKvadrat is the touched back and slika its face, and this parameter hides
	 * the field of the same name. It records the move, plays the flip and, on the second card,
	 * either scores the pair or schedules okrecenazad.
	 */
	void PocetakRotira(final Sprite prviKvadrat, final Sprite slika) {
		uEfektu++;

		// Each entry is the face tag and the milliseconds since the previous touch. Example: face
		// 105 touched 1200 ms after the last one appends "105:1200,", the form PocniSuparnika
		// parses.
		if (resourcesManager.kojiNivo == 12 || resourcesManager.kojuIgruIgra == 7) {
			long duz = System.currentTimeMillis() - startTimeSnimac;
			snimac += slika.getTag() + ":" + duz + ",";
			startTimeSnimac = System.currentTimeMillis();
			Log.d("SNIMAC", snimac);
		}

		// The back turns edge-on in 0.1 s; the face is hidden while that runs and shown once the
		// back has vanished.
		RotationModifier mod2 = new RotationModifier(0.1f, 0, 90) {
			@Override
			protected void onModifierStarted(IEntity va) {
				super.onModifierStarted(va);
				slika.setVisible(false);
			}

			@Override
			protected void onModifierFinished(IEntity va) {
				super.onModifierFinished(va);
				slika.setVisible(true);
			}
		};
		prviKvadrat.registerEntityModifier(mod2);

		// The face blinks out and in almost instantly, waits 0.1 s for the back, then turns from
		// edge-on to flat in 0.1 s, so the whole flip takes about 0.2 s.
		SequenceEntityModifier seme = new SequenceEntityModifier(new AlphaModifier(0.00001f, 1.0f, 0.0f), new DelayModifier(0.1f), new AlphaModifier(0.00001f, 0.0f, 1.0f), new RotationModifier(0.1f, 90, 0));
		if (uEfektu == 1) {
			prvaSlika = slika;
			this.prviKvadrat = prviKvadrat;
		}

		if (uEfektu == 2) {
			drugaSlika = slika;
			drugiKvadrat = prviKvadrat;
		}

		slika.registerEntityModifier(seme);

		if (uEfektu == 2) {
			// The picture indices stored as user data decide the pair.
			int tre = (Integer) prvaSlika.getUserData();
			int cetiti = (Integer) drugaSlika.getUserData();
			Log.d("onTimePassed", "" + prvaSlika);
			if (tre == cetiti) {
				Pogodat();
			} else {
				// A mismatch stays visible for the one second of okrecenazad before both cards
				// turn back.
				registerUpdateHandler(okrecenazad);
			}
			
			// A turn counts as one move whether or not it matched; in mode 4 the bar only advances
			// while cards remain, so the final match does not push it.
			resourcesManager.potezi++;
			if (resourcesManager.kojuIgruIgra == 4 && kolkoKarata != 0) {
				AnimTajmerTurn();
			}
			
			
		}

	}

	/**
	 * Shared one-second handler that closes a mismatched pair: backs turn flat again, faces turn
	 * edge-on, and the turn state is cleared. It unregisters itself and resets, so the next
	 * registration again waits a full second.
	 */
	TimerHandler okrecenazad = new TimerHandler(1, true, new ITimerCallback() {
		public void onTimePassed(final TimerHandler pTimerHandler) {
			SequenceEntityModifier seme = new SequenceEntityModifier(new RotationModifier(0.1f, 90, 0));
			prviKvadrat.registerEntityModifier(seme);
			drugiKvadrat.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.1f, 90, 0)));

			SequenceEntityModifier seme2 = new SequenceEntityModifier(new RotationModifier(0.1f, 0, 90));
			prvaSlika.registerEntityModifier(seme2);
			drugaSlika.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.1f, 0, 90)));

			// Clearing uEfektu here is what lets card touches through again.
			uEfektu = 0;
			prvaSlika = null;
			drugaSlika = null;
			prviKvadrat = null;
			drugiKvadrat = null;

			unregisterUpdateHandler(okrecenazad);
			pTimerHandler.reset();

		}
	});

	/**
	 * Pushes the bar one step right over 0.25 s; once enough moves push it fully out of view, its
	 * update ends the game.
	 */
	void AnimTajmerTurn() {
		MoveXModifier mxm = new MoveXModifier(0.25f, tajmer.getX(), tajmer.getX() + deljeniTajmer);
		tajmer.registerEntityModifier(mxm);
		Log.d("AnimTajmerTurn", "" + resourcesManager.potezi);
	}

	/**
	 * Scores a matched pair: the two backs stay edge-on and lose their touch areas, so the faces
	 * remain shown and cannot be touched again.
	 */
	void Pogodat() {
		resourcesManager.scoreCurrent++;
		kolkoKarata = kolkoKarata - 2;
		uEfektu = 0;
		unregisterTouchArea(prviKvadrat);
		unregisterTouchArea(drugiKvadrat);
		prvaSlika = null;
		drugaSlika = null;
		prviKvadrat = null;
		drugiKvadrat = null;
		Log.d("Pogodat", "" + kolkoKarata);
		// Example: a 12-card level reaches zero after six matches and goes to SviraTara; otherwise
		// a hop sound plays unless muted.
		if (kolkoKarata == 0) SviraTara();
		else {
			if (resourcesManager.mute == 0) {
				resourcesManager.skakanje.play();
			}
			
		}
	}

	/**
	 * Ends a cleared board. Multiplayer goes straight to the win display; otherwise level 12 is
	 * uploaded, the level counters advance and are saved, and one second later cleanEntities shows
	 * a result or the next level.
	 */
	private void SviraTara() {
		
		if(resourcesManager.kojuIgruIgra == 7) {
			PobjedaMP(true);		
			return;
		}
		
		
		if (resourcesManager.kojiNivo == 12) {
			UbacujeNaSajt();
		}

		if (resourcesManager.mute == 0) {
			resourcesManager.tara.play();
		}
			
		
		// kojiNivo is advanced before cleanEntities runs, so its checks see the new level.
		resourcesManager.kojiNivo++;
		if (resourcesManager.kojuIgruIgra == 0) {
			resourcesManager.nivoEndless++;
			zx.PisiXml();
		}
		if (resourcesManager.kojuIgruIgra == 4) {
			resourcesManager.nivoTurn++;
			zx.PisiXml();
		}

		// The finished board stays on screen for one second before cleanEntities runs.
		engine.registerUpdateHandler(new TimerHandler(1, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				cleanEntities();
				engine.unregisterUpdateHandler(pTimerHandler);
			}
		}));

	}

	/**
	 * Uploads the move record in the background, only when it has at least 100 characters and a
	 * nickname is set.
	 */
	void UbacujeNaSajt() {
		if(snimac.length() < 100) return;
		if("".equals(resourcesManager.nickname)) return;
		new AsyncTaskRunnerde().execute();
	}

	/**
	 * Sends the record as one GET request: total duration since startTimeSnimacSQL, the
	 * URL-encoded nickname, the player's country code, the record and a closing marker, joined by
	 * "-". The response is read to the end and discarded, and any exception is swallowed, so a
	 * failed upload shows nothing.
	 */
	private class AsyncTaskRunnerde extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			long trajanje = System.currentTimeMillis() - startTimeSnimacSQL;
			try {
				String kujLink = "http://scores.example/memory_ubac.php?a=" + trajanje + "-" + URLEncoder.encode(resourcesManager.nickname, "utf-8")  + "-" + getUserCountryCode() + "-" + snimac + "-T";
				URL skid = new URL(kujLink);
				Log.d("UbacujeNaSajt() kujLink", kujLink);
				
				try (BufferedReader in = new BufferedReader(new InputStreamReader(skid.openStream()))) {
				while ((in.readLine()) != null) {

				}
				}
			} catch (Exception e) {
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) { 
		}

		@Override
		protected void onPreExecute() { 

		}

		@Override
		protected void onProgressUpdate(String... text) {

		}
	}

	/**
	 * Decides what follows a cleared board. From level 10 on, move-limited and endless games show
	 * the result overlay; everything else gets a fresh board. Example: finishing endless level 9
	 * raises kojiNivo to 10, so the overlay appears.
	 */
	public void cleanEntities() {
		if (resourcesManager.kojiNivo >= 10 && resourcesManager.kojuIgruIgra == 4) {
			PrikazujeObavestenje();
			return;
		}

		if (resourcesManager.kojiNivo >= 10 && resourcesManager.kojuIgruIgra == 0) {
			PrikazujeObavestenje();
		} else {
			removeSprites(); 
			PraviNivo();
		}

	}
	
	/**
	 * Tears down every card of the level. Walking from the end keeps remove(i) from shifting
	 * entries not yet visited; each sprite is stopped, detached and disposed.
	 */
	public void removeSprites() {
		
	    for (int i = zaBrisanje.size() - 1; i >= 0; i--) {
	        final Sprite sprajtChild = zaBrisanje.get(i);
	        sprajtChild.setVisible(false);
	        sprajtChild.clearEntityModifiers();
	        sprajtChild.clearUpdateHandlers();
	        sprajtChild.setIgnoreUpdate(true);
	        sprajtChild.detachSelf();
	        sprajtChild.dispose();
	        zaBrisanje.remove(i);
	        
	    }
	    zaBrisanje.clear();
	}

	/**
	 * Shows the rating prompt. odokleDolazi 0 comes from the single-player result and "later"
	 * rebuilds this scene; any other value comes from multiplayer and "later" shows the
	 * multiplayer interstitial.
	 */
	void PraviUpitZaRate(final int odokleDolazi) {
		camera.setZoomFactor(1.0f);

		// kolkoPutaIgra is the play counter whose multiples of three trigger this prompt; opening
		// the prompt moves it on, and "later" moves it again.
		resourcesManager.kolkoPutaIgra++;

		mRateScene = new CameraScene(camera);
		Text tekst = new Text(camera.getCenterX(), camera.getCenterY() + 80, resourcesManager.mStrokeFont, "If You like this game please rate it.", vbom);

		// Each button is a pair: the plain sprite handles touches and the hover sprite at the same
		// spot is shown while it is pressed.
		final Sprite laterDeLevo = new Sprite(camera.getCenterX() - 160, camera.getCenterY() - 80, resourcesManager.dugmeHoverLevoRegion, vbom);
		final Sprite dugmeLater = new Sprite(camera.getCenterX() - 160, camera.getCenterY() - 80, resourcesManager.dugmeRegion, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					resourcesManager.kolkoPutaIgra++;
					resourcesManager.klick.play();
					setVisible(false);
					laterDeLevo.setVisible(true);
				}

				if (pSceneTouchEvent.isActionUp()) {
					if (odokleDolazi == 0) {
						clearChildScene();
						SceneManager.getInstance().createRotiraScene();
					} else {
						clearChildScene();
						activity.displayInterstitialMP(1);
					}

				}
				return true;
			}
		};

		final Sprite rateDeDesno = new Sprite(camera.getCenterX() + 160, camera.getCenterY() - 80, resourcesManager.dugmeHoverDesnoRegion, vbom);
		final Sprite dugmeRate = new Sprite(camera.getCenterX() + 160, camera.getCenterY() - 80, resourcesManager.dugmeRegion, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					resourcesManager.klick.play();
					setVisible(false);
					rateDeDesno.setVisible(true);
				}

				if (pSceneTouchEvent.isActionUp()) {
					// Marks the game as rated and saves that, so the glasoLi == 0 condition no
					// longer holds; the store page then opens.
					resourcesManager.glasoLi = 1;
					zx.PisiXml();
					prikazRatea = false;
					child = false;

					clearChildScene();
					SceneManager.getInstance().createRotiraScene();
					resourcesManager.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=matching.pairs.memory.game")));

				}
				return true;
			}
		};

		Text tekst1 = new Text(camera.getCenterX() - 160, camera.getCenterY() - 70, resourcesManager.mStrokeFont, "later", vbom);
		Text tekst2 = new Text(camera.getCenterX() + 160, camera.getCenterY() - 70, resourcesManager.mStrokeFont, "rate", vbom);
		SpriteBackground spriteBackground = new SpriteBackground(new Sprite(camera.getWidth() / 2, camera.getHeight() / 2, camera.getWidth(), camera.getHeight(), resourcesManager.pausaPozadinaRegion, vbom));

		mRateScene.setBackground(spriteBackground);
		mRateScene.attachChild(tekst);
		mRateScene.registerTouchArea(dugmeLater);
		mRateScene.registerTouchArea(dugmeRate);
		mRateScene.registerTouchArea(laterDeLevo);
		mRateScene.registerTouchArea(rateDeDesno);
		mRateScene.attachChild(dugmeLater);
		mRateScene.attachChild(dugmeRate);
		mRateScene.attachChild(laterDeLevo);
		mRateScene.attachChild(rateDeDesno);

		laterDeLevo.setVisible(false);
		rateDeDesno.setVisible(false);

		mRateScene.attachChild(tekst1);
		mRateScene.attachChild(tekst2);

		mRateScene.setTouchAreaBindingOnActionDownEnabled(true);
		mRateScene.setBackgroundEnabled(true);

		prikazRatea = true;
		child = true;
		this.setChildScene(mRateScene, false, true, true);

	}

	@Override
	public void PraviChooserIzReklame() {
	}

	/**
	 * Result overlay for endless and move-limited levels, showing elapsed seconds for endless and
	 * the move count for mode 4.
	 */
	void PrikazujeObavestenje() {
		camera.setZoomFactor(1.0f);

		mChooserEndlessScene = new CameraScene(camera);

		// Example: 83 500 ms since startTime shows as 83 seconds, since toSeconds truncates.
		long milis = System.currentTimeMillis() - startTime;
		long seconds = TimeUnit.MILLISECONDS.toSeconds(milis);

		SpriteBackground spriteBackground = new SpriteBackground(new Sprite(camera.getWidth() / 2, camera.getHeight() / 2, camera.getWidth(), camera.getHeight(), resourcesManager.mParallaxLayerBackTextureRegion, vbom));
		this.setBackground(spriteBackground);

		Sprite karte = new Sprite(camera.getWidth() / 2, camera.getHeight() - 90, resourcesManager.karteRegion, vbom);
		Text tekst = new Text(camera.getCenterX(), 90, resourcesManager.mStrokeFont, "Good job!", vbom);

		String endlesstr = "Level " + resourcesManager.nivoEndless + " completed in " + seconds + " seconds";
		String herstr = "Level " + resourcesManager.nivoTurn + " completed in " + resourcesManager.potezi + " moves";
		if (resourcesManager.kojuIgruIgra == 4) {
			endlesstr = herstr;
		}
		Text text = new Text(camera.getCenterX(), camera.getCenterY() + 110, resourcesManager.mStrokeFont, endlesstr, vbom);

		final Sprite prekiniDeLevo = new Sprite(camera.getCenterX(), camera.getCenterY() - 80, resourcesManager.dugmeHoverLevoRegion, vbom);
		final Sprite dugmeNext = new Sprite(camera.getCenterX(), camera.getCenterY() - 80, resourcesManager.dugmeRegion, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					resourcesManager.quitIzRotira = false;
					resourcesManager.klick.play();
					setVisible(false);
					prekiniDeLevo.setVisible(true);
				}
				if (pSceneTouchEvent.isActionUp()) {
					if (activity.interstitialEndless != null) {

						// Example: kolkoPutaIgra 6 with glasoLi 0 gives 6 >= 3 and 6 % 3 == 0, so
						// the rate prompt appears instead of the ad.
						if (!activity.configZaRAte && resourcesManager.glasoLi == 0 && resourcesManager.kolkoPutaIgra >= 3 && resourcesManager.kolkoPutaIgra % 3 == 0) {
							PraviUpitZaRate(0);
						} else {
							child = false;
							activity.displayInterstitialEndless();
							clearChildScene();
						}

					} else {
						setVisible(true);
						prekiniDeLevo.setVisible(false);
						clearChildScene();
						SceneManager.getInstance().createRotiraScene();
					}
				}
				return true;
			}
		};
		Text next = new Text(camera.getCenterX(), camera.getCenterY() - 70, resourcesManager.mStrokeFont, "next", vbom);
		mChooserEndlessScene.setBackground(spriteBackground);

		mChooserEndlessScene.attachChild(tekst);
		mChooserEndlessScene.registerTouchArea(dugmeNext);
		mChooserEndlessScene.registerTouchArea(prekiniDeLevo);
		mChooserEndlessScene.attachChild(dugmeNext);
		mChooserEndlessScene.attachChild(prekiniDeLevo);
		dugmeNext.setScale(1.2f);
		prekiniDeLevo.setScale(1.2f);
		prekiniDeLevo.setVisible(false);

		mChooserEndlessScene.attachChild(text);
		mChooserEndlessScene.attachChild(next);
		mChooserEndlessScene.attachChild(karte);

		mChooserEndlessScene.setTouchAreaBindingOnActionDownEnabled(true);
		mChooserEndlessScene.setBackgroundEnabled(true);

		this.setChildScene(mChooserEndlessScene, false, true, true);

		prikazinfoa = true;
		child = true;

	}

	@Override
	public void MenjaMuteIzRotiraPauze() {
	}

	/**
	 * Builds the pause overlay once per scene, with a sound toggle, quit and back;
	 * onBackKeyPressed and onPause attach it.
	 */
	void PraviPauzu() {
		child = false;
		mPauseScene = new CameraScene(camera);
		float xZvuka = camera.getWidth() / 2 - 450;

		// Sound and mute icons share one spot; the one not in use is parked at x -830, outside the
		// view, so only the visible one can be touched.
		if (resourcesManager.mute == 1) xZvuka = -830;
		zvuk = new Sprite(xZvuka, camera.getHeight() / 2 - 276, resourcesManager.zvukRegion, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				// On release the two icons swap places; the setting itself changes on press.
				if (pSceneTouchEvent.isActionUp()) {
					mute.setX(getX());
					mute.setVisible(true);
					setVisible(false);
					this.setX(-830);
					Log.d("() Zvuk", "isActionUp " + mute.getX());
				}
				if (pSceneTouchEvent.isActionDown()) {
					resourcesManager.klick.play();
					if (resourcesManager.ratrace.isPlaying()) {
						resourcesManager.ratrace.pause();
						resourcesManager.ratrace.seekTo(0);
					}
					// Muting stops the music, stores mute = 1 and lets the activity update its own
					// icons.
					resourcesManager.mute = 1;
					zx.PisiXml();
					activity.DaMenjaSprite();
					Log.d("() Zvuk", "isActionDown");

				}
				return true;
			}
		};

		float xMute = -830;

		if (resourcesManager.mute == 1) xMute = camera.getWidth() / 2 - 450;

		mute = new Sprite(xMute, camera.getHeight() / 2 - 276, resourcesManager.muteRegion, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					zvuk.setVisible(true);
					zvuk.setX(getX());
					setVisible(false);
					this.setX(-830);
					Log.d("() Mute", "isActionUp");
				}

				if (pSceneTouchEvent.isActionDown()) {
					resourcesManager.klick.play();
					if (!resourcesManager.ratrace.isPlaying()) {
						resourcesManager.ratrace.play();
						resourcesManager.ratrace.setLooping(true);
					}
					resourcesManager.mute = 0;
					zx.PisiXml();
					activity.DaMenjaSprite();
					Log.d("() Mute", "isActionDown");
				}
				return true;
			}
		};

		Text tekst = new Text(camera.getCenterX(), camera.getCenterY() + 80, resourcesManager.mStrokeFont, "Pause...", vbom);

		final Sprite prekiniDeLevo = new Sprite(camera.getCenterX() - 160, camera.getCenterY() - 80, resourcesManager.dugmeHoverLevoRegion, vbom);
		final Sprite dugmeQuit = new Sprite(camera.getCenterX() - 160, camera.getCenterY() - 80, resourcesManager.dugmeRegion, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					resourcesManager.klick.play();
					// Press and release each flip between the plain and hover sprite, so the hover
					// shows only while the finger is down.
					if (isVisible()) {
						setVisible(false);
						prekiniDeLevo.setVisible(true);
					} else {
						setVisible(true);
						prekiniDeLevo.setVisible(false);
					}

				}
				if (pSceneTouchEvent.isActionUp()) {
					if (isVisible()) {
						setVisible(false);
						prekiniDeLevo.setVisible(true);
					} else {
						setVisible(true);
						prekiniDeLevo.setVisible(false);
					}

					// Quitting leaves through an ad chosen by mode: multiplayer, endless and
					// move-limited each return early, and only the timed modes reach
					// displayInterstitial5.
					resourcesManager.quitIzRotira = true;

					if (resourcesManager.kojuIgruIgra == 7) {
						activity.displayInterstitialMP(0);
						return true;
					} else {
						if (resourcesManager.kojuIgruIgra == 4) {
							child = false;
							activity.displayInterstitialEndless();
							clearChildScene();
							return true;
						}

						if (resourcesManager.kojuIgruIgra == 0) {
							child = false;
							activity.displayInterstitialEndless();
							clearChildScene();
							return true;
						}

					}

					resourcesManager.quitIzRotira = true;
					activity.displayInterstitial5();

				}
				return true;
			}
		};

		final Sprite nastaviDeDesno = new Sprite(camera.getCenterX() + 160, camera.getCenterY() - 80, resourcesManager.dugmeHoverDesnoRegion, vbom);

		final Sprite dugmeBack = new Sprite(camera.getCenterX() + 160, camera.getCenterY() - 80, resourcesManager.dugmeRegion, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					resourcesManager.klick.play();
					if (isVisible()) {
						setVisible(false);
						nastaviDeDesno.setVisible(true);
					} else {
						setVisible(true);
						nastaviDeDesno.setVisible(false);
					}

				}
				if (pSceneTouchEvent.isActionUp()) {
					if (isVisible()) {
						setVisible(false);
						nastaviDeDesno.setVisible(true);
					} else {
						setVisible(true);
						nastaviDeDesno.setVisible(false);
					}

					// Returning to the game stops the music, pauses the sound manager and removes
					// the overlay.
					if (resourcesManager.ratrace.isPlaying()) {
						resourcesManager.ratrace.pause();
						resourcesManager.ratrace.seekTo(0);
					}

					engine.getSoundManager().onPause();
					clearChildScene();
					child = false;

				}
				return true;
			}
		};

		Text tekst1 = new Text(camera.getCenterX() - 160, camera.getCenterY() - 70, resourcesManager.mStrokeFont, "quit", vbom);
		Text tekst2 = new Text(camera.getCenterX() + 160, camera.getCenterY() - 70, resourcesManager.mStrokeFont, "back", vbom);
		SpriteBackground spriteBackground = new SpriteBackground(new Sprite(camera.getWidth() / 2, camera.getHeight() / 2, camera.getWidth(), camera.getHeight(), resourcesManager.pausaPozadinaRegion, vbom));

		mPauseScene.setBackground(spriteBackground);

		mPauseScene.attachChild(tekst);
		mPauseScene.registerTouchArea(dugmeQuit);
		mPauseScene.registerTouchArea(dugmeBack);
		mPauseScene.attachChild(dugmeQuit);
		mPauseScene.attachChild(dugmeBack);
		mPauseScene.attachChild(prekiniDeLevo);
		mPauseScene.attachChild(nastaviDeDesno);
		prekiniDeLevo.setVisible(false);
		nastaviDeDesno.setVisible(false);

		mPauseScene.attachChild(tekst1);
		mPauseScene.attachChild(tekst2);
		mPauseScene.attachChild(zvuk);
		mPauseScene.attachChild(mute);

		mPauseScene.registerTouchArea(zvuk);
		mPauseScene.registerTouchArea(mute);

		if (resourcesManager.mute == 0) {
			mute.setVisible(false);
			zvuk.setVisible(true);
		} else {
			zvuk.setVisible(false);
			mute.setVisible(true);
		}
		mPauseScene.setTouchAreaBindingOnActionDownEnabled(true);
		mPauseScene.setBackgroundEnabled(true);

	}
	
	/**
	 * Shows the multiplayer result, "YOU WIN!" in green or "You Lose!", and three seconds later
	 * fades the versus badge and slider and offers a pulsing play button. pobednik true also stops
	 * the opponent replay and uploads the record.
	 */
	void PobjedaMP(boolean pobednik) {	
		camera.setZoomFactor(0.6f);
		try {
			if (tekstRewi != null) {
				// If the opponent board is slid away it is brought back first, so both boards are
				// on screen.
				if(">".equals(tekstRewi.getText())) {
					tekstRewi.setText("<");
					PomeriDesnoSup();
				}
			}
				
			String tekst = "You Lose!";
			pobjedioSuparnika = false;
			if(pobednik) {
				pobjedioSuparnika = true;
				if (resourcesManager.mute == 0) resourcesManager.levelComplete.play();
				tekst = "YOU WIN!";
				UbacujeNaSajt();
			}
			// The ten-character placeholder sizes the Text buffer so the longer result string
			// fits; it is replaced at once.
			final Text tekstDown = new Text(camera.getCenterX(), camera.getCenterY(), resourcesManager.mStrokeFont, "1231234553", new TextOptions(HorizontalAlign.CENTER), vbom);
			tekstDown.setText("" + tekst);
			tekstDown.setScale(1.3f);
			attachChild(tekstDown);
			
			int zelena = Color.rgb(80, 151, 47);
			if(pobednik) tekstDown.setColor(zelena);
			

			// Three pulses of 0.8 s each, then the text moves to the versus badge's height: about
			// 2.7 s in all.
			SequenceEntityModifier ses = new SequenceEntityModifier(new ScaleModifier(0.5f, 1.3f, 3.4f), new ScaleModifier(0.2f, 3.4f, 1.8f), new DelayModifier(0.1f), new ScaleModifier(0.5f, 1.3f, 3.4f), new ScaleModifier(0.2f, 3.4f, 1.8f), new DelayModifier(0.1f), new ScaleModifier(0.5f, 1.3f, 3.4f), new ScaleModifier(0.2f, 3.4f, 1.8f),
					new DelayModifier(0.1f), new MoveYModifier(0.3f, tekstDown.getY(), vsSprite.getY()));

			tekstDown.registerEntityModifier(ses);
			
			final Sprite dugmePlayHover = new Sprite(camera.getCenterX() - 500, camera.getCenterY() - 404, resourcesManager.playHoverRegion, vbom);
			final Sprite dugmePlay = new Sprite(camera.getCenterX() - 500, camera.getCenterY() - 404, resourcesManager.playRegion, vbom
			
			) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						resourcesManager.klick.play();
						this.setVisible(false);
						dugmePlayHover.setVisible(true);
					}

					if (pSceneTouchEvent.isActionUp()) {
						this.setVisible(true);
						dugmePlayHover.setVisible(false);
						// Rate
						if (activity.configZaRAte && resourcesManager.glasoLi == 0 && resourcesManager.kolkoPutaIgra >= 3 && resourcesManager.kolkoPutaIgra % 3 == 0) {
							PraviUpitZaRate(1);
						} else {
							activity.displayInterstitialMP(1);
						}
					}
					return true;
				}
			};
			
			// The three-second wait roughly covers the result animation before the play button
			// appears.
			resourcesManager.engine.registerUpdateHandler(new TimerHandler(3f, new ITimerCallback() {
				public void onTimePassed(final TimerHandler pTimerHandler) {
					resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
					
					AlphaModifier am = new AlphaModifier(0.5f, 1.0f, 0.0f);
					vsSprite.registerEntityModifier(am);
					
					AlphaModifier amText = new AlphaModifier(0.5f, 1.0f, 0.0f);
					tekstRewi.registerEntityModifier(amText);
					
					AlphaModifier amAlpha = new AlphaModifier(0.5f, 1.0f, 0.0f);
					krugZaNext.registerEntityModifier(amAlpha);
					
					
					SequenceEntityModifier seBtn = new SequenceEntityModifier(new ScaleModifier(1, 1.6f, 1.8f), new ScaleModifier(0.4f, 1.8f, 1.6f), new DelayModifier(0.1f));
					dugmePlay.registerEntityModifier(new LoopEntityModifier(seBtn));
					registerTouchArea(dugmePlay);
					dugmePlay.setVisible(true);
					dugmePlay.setScale(1.6f);
					attachChild(dugmePlay);
					
					SequenceEntityModifier seBtnHover = new SequenceEntityModifier(new ScaleModifier(1, 1.6f, 1.8f), new ScaleModifier(0.4f, 1.8f, 1.6f), new DelayModifier(0.1f));
					dugmePlayHover.registerEntityModifier(new LoopEntityModifier(seBtnHover));
					registerTouchArea(dugmePlayHover);
					dugmePlayHover.setVisible(false);
					dugmePlayHover.setScale(1.6f);
					attachChild(dugmePlayHover);
					}
				}));
			
			
			prikazPobjedio = true;
			child = true;
			
			
		} catch (NullPointerException ex) {
			if (activity.configZaRAte && resourcesManager.glasoLi == 0 && resourcesManager.kolkoPutaIgra >= 3 && resourcesManager.kolkoPutaIgra % 3 == 0) {
				PraviUpitZaRate(1);
			} else {
				activity.displayInterstitialMP(1);
			}
		}
	}
	
	/**
	 * Waiting overlay while an opponent game is fetched. After 0.5 s the fetch starts; at 4.5 s,
	 * if an opponent nickname has arrived, the overlay is left through the multiplayer
	 * interstitial, otherwise that check ends and the overlay stays until cancelled.
	 */
	public void PraviScenuZaSkidanjeSWeba() {
		camera.setZoomFactor(1.0f);
		mSkidaSWebaScene = new CameraScene(camera);

		SpriteBackground spriteBackground = new SpriteBackground(new Sprite(camera.getWidth() / 2, camera.getHeight() / 2, camera.getWidth(), camera.getHeight(), resourcesManager.mParallaxLayerBackTextureRegion, vbom));
		mSkidaSWebaScene.setBackground(spriteBackground);
		
		Sprite pescanisatSP = new Sprite(camera.getCenterX() + 450, camera.getCenterY() - 276, resourcesManager.pescanisat, vbom);		
		mSkidaSWebaScene.attachChild(pescanisatSP);
		RotationModifier mod = new RotationModifier(1f, 0, 360);
		pescanisatSP.registerEntityModifier(new LoopEntityModifier(mod));

		Text tekst = new Text(camera.getCenterX(), camera.getCenterY() + 110, resourcesManager.mStrokeFont, "Checking players online!", vbom);
		Text tekstPwait = new Text(camera.getCenterX(), 90, resourcesManager.mStrokeFont, "Please wait!", vbom);
		
		Sprite karte = new Sprite(camera.getWidth() / 2, camera.getHeight() - 90, resourcesManager.karteRegion, vbom);

		final Sprite prekiniDeLevo = new Sprite(camera.getCenterX(), camera.getCenterY() - 80, resourcesManager.dugmeHoverLevoRegion, vbom);
		final Sprite dugmeOtkazi = new Sprite(camera.getCenterX(), camera.getCenterY() - 80, resourcesManager.dugmeRegion, vbom) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					resourcesManager.klick.play();
					setVisible(false);
					prekiniDeLevo.setVisible(true);
					// Cancelling records prekinutoSkidanjeNivoa = true before leaving, where the
					// success path records false.
					prikazSkidanjaSWeba = false;
					child = false;
					resourcesManager.prekinutoSkidanjeNivoa = true;
					activity.displayInterstitialMP(0);
				}
				return true;
			}
		};
		Text otkazi = new Text(camera.getCenterX(), camera.getCenterY() - 70, resourcesManager.mStrokeFont, "Cancel", vbom);
		
		mSkidaSWebaScene.registerTouchArea(dugmeOtkazi);
		mSkidaSWebaScene.registerTouchArea(prekiniDeLevo);
		mSkidaSWebaScene.attachChild(dugmeOtkazi);
		mSkidaSWebaScene.attachChild(prekiniDeLevo);
		dugmeOtkazi.setScale(1.2f);
		prekiniDeLevo.setScale(1.2f);
		prekiniDeLevo.setVisible(false);

		mSkidaSWebaScene.attachChild(otkazi);
		mSkidaSWebaScene.attachChild(tekst);
		mSkidaSWebaScene.attachChild(tekstPwait);
		mSkidaSWebaScene.attachChild(karte);

		mSkidaSWebaScene.setTouchAreaBindingOnActionDownEnabled(true);
		mSkidaSWebaScene.setBackgroundEnabled(true);

		setChildScene(mSkidaSWebaScene, false, true, true);
		prikazSkidanjaSWeba = true;
		child = true;
		
		engine.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				Log.d("Rotira", "Ode u SkidaNivoProtivnika");
				new SkidaNivoProtivnika().ucitavaOpet();
				engine.unregisterUpdateHandler(pTimerHandler);
				}
			}));
		
		engine.registerUpdateHandler(new TimerHandler(4.5f, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				Log.d("PraviScenuZaskidanje", resourcesManager.mozelMP + "");
				if("".equals(resourcesManager.ProNick)) {
					engine.unregisterUpdateHandler(pTimerHandler);
					return;
				}
				Log.d("PraviScenuZaskidanje2", resourcesManager.ProNick);
				
				
				prikazSkidanjaSWeba = false;
				child = false;
				resourcesManager.prekinutoSkidanjeNivoa = false;
				activity.displayInterstitialMP(0);
				engine.unregisterUpdateHandler(pTimerHandler);
					
				}
			}));
		
		

	}

	@Override
	public void NovaIgraIzReklame() {

	}

	@Override
	public void PojavljujeMP() {
	}

	/**
	 * Handles overlays in a fixed order: rate prompt, multiplayer result, fetch overlay, level
	 * result. Only when none of these is up does it toggle the pause overlay using child.
	 */
	@Override
	public void onBackKeyPressed() {
		
		if (prikazRatea) {
			prikazRatea = false;
			clearChildScene();
			SceneManager.getInstance().createRotiraScene();
			return;
		} 
		
		if (prikazPobjedio) {
			prikazPobjedio = false;			
			resourcesManager.quitIzRotira = true;
			child = false;
			activity.displayInterstitialMP(0);
			clearChildScene();
			return;
		} 
		
		if (prikazSkidanjaSWeba) {
			prikazSkidanjaSWeba = false;
			clearChildScene();
			SceneManager.getInstance().UcitajOpetNivoScene();
			return;
		}
		
		if (prikazinfoa) {
			prikazinfoa = false;
			resourcesManager.quitIzRotira = true;
			child = false;
			activity.displayInterstitialEndless();
			clearChildScene();
			return;
		} 
		
		if (child == false) {
			
			this.setChildScene(mPauseScene, false, true, true);
			child = true;
		} else{
			clearChildScene();
			child = false;
		}
	
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_ROTIRA;
	}

	@Override
	public void disposeScene() {
		// Restores normal zoom so the next scene does not keep the 0.6 or level zoom.
		camera.setZoomFactor(1.0f);
		this.detachSelf();
		this.dispose();
	}

	/**
	 * When the app goes to the background during play, sound is stopped and the pause overlay is
	 * attached unless another overlay is already up. A NullPointerException while attaching ends
	 * the process.
	 */
	@Override
	public void onPause() {
		if (activity.isGameLoaded()) {
			if (resourcesManager.ratrace.isPlaying()) {
				resourcesManager.ratrace.pause();
				resourcesManager.ratrace.seekTo(0);
			}
			engine.getSoundManager().onPause();
			
			if (child == false) {
				try {
					this.setChildScene(mPauseScene, false, true, true);
					child = true;
				} catch (NullPointerException ex) {
					System.exit(0);
				}				
			}

		}
	}

	@Override
	public synchronized void onResume() {
		if (activity.isGameLoaded()) {
			engine.getSoundManager().onResume();
		}
	}

	/**
	 * Runs when the timer bar leaves view. It captures an 800x480 image to external storage, then
	 * moves to the game-over scene whether capture succeeded or failed, with usliko recording
	 * which.
	 */
	public void PraviScreenShot() {
		final float x = camera.getCenterX();
		final float y = camera.getCenterY();
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		final float zew = metrics.widthPixels;
		final float zeh = metrics.heightPixels;

		// Example: on a 1920x1080 display the zoom becomes 480/1080 ≈ 0.44 and the centre moves to
		// (960+1120, 540+600) = (2080, 1140); displays 800 wide or less keep the camera as it is.
		float newZoom = 480 / zeh;

		if (zew > 800) {
			camera.setZoomFactor(newZoom);
			camera.setCenter(zew / 2 + (zew - 800), zeh / 2 + (zeh - 480));
		}
		Log.d("w i h", zew + " i " + zeh);

		final ScreenCapture sc = new ScreenCapture();
		this.attachChild(sc);

		FileUtils.ensureDirectoriesExistOnExternalStorage(activity, "");

		final String kuda = FileUtils.getAbsolutePathOnExternalStorage(activity, "screenCapture" + ".png");
		final int w = 800;
		final int h = 480;

		sc.capture(w, h, kuda, new ScreenCapture.IScreenCaptureCallback() {
			@Override
			public void onScreenCaptured(String pFilePath) {
				usliko = true;
				if (zew > 800) {
					// Only the centre saved before capture is put back.
					camera.setCenter(x, y);
				}

				displayGameOverText();

				Log.d("PraviScreenShot proso", "" + pFilePath);

			}

			@Override
			public void onScreenCaptureFailed(String pFilePath, Exception pException) {
				usliko = false;
				if (zew > 800) {
					camera.setCenter(x, y);
				}

				displayGameOverText();

				Log.d("PraviScShot nijeProso", "" + pFilePath);
			}
		});

	}

	private void displayGameOverText() {
		Log.d("displayGameOverText", "" + usliko);
		SceneManager.getInstance().createGameOverScene();
		// Clears the HUD as the game-over scene takes over.
		camera.setHUD(null);
	}
	
	/**
	 * Returns to the level scene with the quit flag cleared.
	 */
	public void QuitIzRotira() {
		Log.d("Rotira() QuitIzRotira()", resourcesManager.onBackKey + " | " +  resourcesManager.quitIzRotira);
		resourcesManager.quitIzRotira = false;
		SceneManager.getInstance().UcitajOpetNivoScene();
	}

	/**
	 * Joins the face indices with commas and no trailing comma. Example: 17, 17, 30, 30 becomes
	 * "17,17,30,30"; an empty list gives an empty string.
	 */
	private String slikeDeString(){
		StringBuilder slikePodeli = new StringBuilder();
		Iterator<Integer> it = konacneSlike.iterator();
		while (it.hasNext()) {
			slikePodeli.append(it.next());
			if(it.hasNext()){
				slikePodeli.append(",");
			}
		}
		return slikePodeli.toString();
	}

	/**
	 * Draws the opponent's flag, country name and nickname in the panel's top row, from ProDrzava
	 * and ProNick, relative to the panel position (pozx, pozy).
	 */
	public void getSuparnikProperties(float pozx, float pozy) {
		Country country = new Country();

		country.setCode(resourcesManager.ProDrzava);
		
		Log.d("getSuparnikFlag", "" + country.getFlag());
		
		// A flag of "-1" means none, so no sprite is made; otherwise a 72x72 atlas is loaded with
		// that flag image and drawn at scale 2.4.
		if (!country.getFlag().equals("-1")) {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/zastave/");
			BitmapTextureAtlas zastaveAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 72, 72, TextureOptions.BILINEAR);
			TextureRegion kojaSamIZastava = BitmapTextureAtlasTextureRegionFactory.createFromAsset(zastaveAtlas, activity, country.getFlag() + ".png", 0, 0);
			zastaveAtlas.load();

			Sprite povecanaSlika = new Sprite(pozx - 300, pozy + 460, kojaSamIZastava, vbom);
			povecanaSlika.setScale(2.4f);
			attachChild(povecanaSlika);
		}

		if (!"".equals(country.getName())) {
			Log.d("getSuparnikCountry", "" + country.getName());
			
			Text tekst2 = new Text(camera.getCenterX(), pozy + 390, resourcesManager.mStrokeFontDrzava, country.getName(), new TextOptions(AutoWrap.NONE, 380, HorizontalAlign.LEFT), vbom);
			tekst2.setScale(1.4f);
			float velicina = Skala(tekst2, 10, 14, 630);
			
			tekst2.setScale(velicina);
			// Entities are placed by their centre, so adding half the scaled width lines the left
			// edge up at pozx - 360.
			tekst2.setX(pozx - 320 + (tekst2.getWidth() * tekst2.getScaleX()) / 2 - 40);
			attachChild(tekst2);
		}

		if (!"".equals(resourcesManager.ProNick)) {

			Text tekst3 = new Text(pozx, pozy + 460, resourcesManager.mStrokeFontNick, resourcesManager.ProNick, new TextOptions(AutoWrap.NONE, 180, HorizontalAlign.LEFT), vbom);
			tekst3.setScale(2.4f);
			float velicina = Skala(tekst3, 4, 24, 600);
			tekst3.setScale(velicina);
			// Same left-edge rule: the nickname starts at pozx - 220.
			tekst3.setX(pozx - 320 + (tekst3.getWidth() * tekst3.getScaleX()) / 2 + 100);

			attachChild(tekst3);
		}
	}

	/**
	 * Draws the player's own country, flag and nickname on the right, around pozx + 1410; the
	 * country comes from the SIM, otherwise from the default locale.
	 */
	public void getUserProperties(float pozx, float pozy) {
		Country country = Country.getCountryFromSIM();
		if (country == null) {
			Locale loc = Locale.getDefault();
			loc.getDisplayCountry();

			country = Country.getCountryByLocale(loc);
		}

		if (country != null && !"".equals(country.getName())) {
			Log.d("getUserCountry", "" + country.getName());
			
			
			Text tekst4 = new Text(camera.getCenterX(), pozy + 390, resourcesManager.mStrokeFontDrzava, country.getName(), new TextOptions(AutoWrap.NONE, 380, HorizontalAlign.LEFT), vbom);
			tekst4.setScale(1.4f);
			
			
			float velicina = Skala(tekst4, 10, 14, 750);
			tekst4.setScale(velicina);
			
			
			// Right-aligned: subtracting half the scaled width puts the right edge at pozx + 1450.
			tekst4.setX(pozx + 1410 - (tekst4.getWidth() * tekst4.getScaleX()) / 2 + 40);
			attachChild(tekst4);
		}

		if (country != null && !country.getFlag().equals("-1")) {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/zastave/");
			BitmapTextureAtlas zastaveAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 72, 72, TextureOptions.BILINEAR);
			TextureRegion kojaSamIZastava = BitmapTextureAtlasTextureRegionFactory.createFromAsset(zastaveAtlas, activity, country.getFlag() + ".png", 0, 0);
			zastaveAtlas.load();

			// Touching the flag opens the nickname dialog through runOnUiThread, until the result
			// is shown.
			final Sprite zastavica = new Sprite(pozx + 1410, pozy + 460, kojaSamIZastava, vbom) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						if(prikazPobjedio) return false;
						resourcesManager.klick.play();
					} 
					if (pSceneTouchEvent.isActionUp()) {						
						if(prikazPobjedio) return false;
						activity.runOnUiThread(new Runnable() {
							public void run() {
								InputNickName();
							}
						});
					}
					return true;
				}
			};
			zastavica.setScale(2.4f);
			registerTouchArea(zastavica);
			attachChild(zastavica);
			
			// After 1.1 s the flag pulses and resourcesManager.ucito is set.
			engine.registerUpdateHandler(new TimerHandler(1.1f, new ITimerCallback() {
				public void onTimePassed(final TimerHandler pTimerHandler) {
					engine.unregisterUpdateHandler(pTimerHandler);
					
					EfekatZastave(zastavica); 
					
					resourcesManager.ucito = true;
					
					}
				}));

		}
		
		// The nickname is drawn whether or not a country was found.
		AzurirajNick();
		
	}

	// Picks the largest scale (in tenths) at which the entity still fits into the given width
	float Skala(IEntity tekst, float odBroja, float doBroja, int gde) {
		Log.d("Scala 1", "" + tekst.getWidth());

		float scala;

		// Example: width 300, odBroja 4, doBroja 24, gde 600: 300*24 exceeds 600, and the loop
		// first passes 580 at 2.0 (600), returning about 1.9. A text 10 wide gives 240, not over
		// 600, and keeps the full 2.4.
		if (tekst.getWidth() * doBroja > gde) {
			for (float zaScalu = odBroja; zaScalu < doBroja; zaScalu++) {
				scala = zaScalu / 10;
				if (tekst.getWidth() * scala > gde - 20) {
					return scala - .1f;
				}
			}
		}
		// Also reached when no step in the loop exceeds gde - 20.
		return doBroja / 10;
	}

	/**
	 * Shows the player's nickname under tag 777, creating the Text the first time and updating it
	 * after that, scaled to fit 620 and right-aligned at pozx + 1330. An empty nickname changes
	 * nothing.
	 */
	void AzurirajNick() {
		float pozx = camera.getCenterX() - 560;
		float pozy = camera.getCenterY() + 56;
		
		Text nicknameText = null;
		if(!"".equals(resourcesManager.nickname)) {
			IEntity text = this.getChildByTag(777);
			if (!(text instanceof Text)) {
				// The 27-character placeholder sizes the Text buffer, which covers the
				// 25-character limit of the nickname dialog.
				nicknameText = new Text(camera.getCenterX(), pozy + 460, resourcesManager.mStrokeFontNick, "123456789012345678901234567", new TextOptions(HorizontalAlign.LEFT), vbom);
				nicknameText.setText(resourcesManager.nickname);
				nicknameText.setTag(777);
				nicknameText.setScale(2.4f);
				float velicina = Skala(nicknameText, 4, 24, 620);
				nicknameText.setScale(velicina);

				nicknameText.setX(pozx + 1410 - (nicknameText.getWidth() * nicknameText.getScaleX()) / 2 - 80);
				attachChild(nicknameText);	
			} else {
				nicknameText = (Text) text;
				nicknameText.setText(resourcesManager.nickname);
				// The reused Text is reset before it is rescaled from 2.4.
				text.reset();
				nicknameText.setScale(2.4f);
				float velicina = Skala(nicknameText, 4, 24, 620);
				nicknameText.setScale(velicina);
				nicknameText.setX(pozx + 1410 - (nicknameText.getWidth() * nicknameText.getScaleX()) / 2 - 80);
			}	
		}
	}
	
	/**
	 * Asks for the nickname in an Android dialog with a character filter and a 25-character limit.
	 * OK with a non-empty name saves and shows it; an empty name on either button leaves through
	 * the multiplayer interstitial.
	 */
	void InputNickName() {
		
		InputFilter filter = new InputFilter() {
			@Override
		      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		         // A single inserted character from this list is dropped, and so is each one inside
		         // a longer chunk; returning null keeps the input as typed.
		         String zabrane = "#^|%*@/()-'\";?=!$^';,?×÷<>{}%~`¤♡♥_|《》¡¿°•○●□■◇◆♧♣▲▼▶◀↑↓←→☆★\u25AAO";
		         if(source != null && zabrane
		            .contains("" + source)){
		            return "";                    
		         }
		         StringBuilder dopusteno = new StringBuilder();
		         for (int i = start; i < end; i++) {
		            if (zabrane.indexOf(source.charAt(i)) < 0) dopusteno.append(source.charAt(i));
		         }
		         return dopusteno.length() == end - start ? null : dopusteno;       
		      }
		   };
		
		AlertDialog.Builder  alertDialogBuilder = new AlertDialog.Builder(activity);
		
		final EditText input = new EditText(activity); 
		input.setText(resourcesManager.nickname);
		input.setTextSize(15);
		input.setId(0);
		input.setWidth(100);
		input.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(25)});
		alertDialogBuilder.setView(input);
		
		
		alertDialogBuilder.setMessage("Your nickname?").setCancelable(true).setPositiveButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				// The text is read when the button is pressed, not when the dialog opened.
				resourcesManager.nickname = input.getText().toString();
				Log.d("anonymous De2", resourcesManager.nickname);
				if (!"".equals(resourcesManager.nickname)) {
					zx.PisiXml();
					AzurirajNick();
				} else {
					activity.displayInterstitialMP(0);
				}
			}
		}).setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				resourcesManager.nickname = input.getText().toString();
				Log.d("anonymous De2 cancel", resourcesManager.nickname);
				if ("".equals(resourcesManager.nickname)) {
					activity.displayInterstitialMP(0);
				}
				
				dialog.cancel();				
			}
		});
		
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		
	}
	
	/**
	 * Pulses the flag from 2.4 to 3.4 and back three times, each pulse 0.6 s plus a 0.5 s rest,
	 * 3.3 s in all, ending at the starting scale.
	 */
	private void EfekatZastave(Sprite zastavica) {
		float korak = 2.4f;
		SequenceEntityModifier squential = new SequenceEntityModifier(
				new ScaleModifier(0.2f, korak , korak + 1),
				new ScaleModifier(0.4f,  korak + 1, korak),
				new DelayModifier(0.5f),
				new ScaleModifier(0.2f, korak , korak + 1),
				new ScaleModifier(0.4f,  korak + 1, korak),
				new DelayModifier(0.5f),
				new ScaleModifier(0.2f, korak , korak + 1),
				new ScaleModifier(0.4f,  korak + 1, korak),
				new DelayModifier(0.5f)
				);
		
		zastavica.registerEntityModifier(squential);

	}

	@Override
	public void SklanjaChildZaSkidanjeSWeba() {
		SceneManager.getInstance().createRotiraScene();		
	}

	@Override
	public void GasiChartBoost() {		
	}

/**
 * Converts a 0 to 255 colour channel to the 0 to 1 range, e.g. 51 becomes 0.2.
 */
private float getKolor(float color) {		
	return color / 255;
}

/**
 * Same lookup as getUserProperties, SIM first and then default locale; the code goes into the
 * upload request.
 */
private String getUserCountryCode() {
	Country country = Country.getCountryFromSIM();
	if (country == null) {
		Locale loc = Locale.getDefault();
		country = Country.getCountryByLocale(loc);
	}
	
	String kod = country.getCode();
	Log.d("Country Rotira", kod + " | " + country.getFlag());
	return kod;
}

}
