/*
 * Runs one memory-matching game scene: it lays out shuffled face-down pairs, flips two cards per
 * turn with a rotation around the vertical axis, and counts matched pairs until the board is
 * empty. createScene resets state and hands off to DaZabeleziScreen on the UI thread, which picks
 * the mode's clock and calls PraviTajmer to build the timer bar, the pause overlay and either a
 * single-player board (PraviNivo) or a multiplayer board (PraviNivoZaMultiplayer). Each card touch
 * goes through PocetakRotira, which records the move and then calls Pogodat on a match or the
 * okrecenazad handler on a miss. Clearing the board leads to SviraTara and then a new board or an
 * overlay. In multiplayer a downloaded opponent game is replayed move by move on a second board by
 * PocniSuparnika, and whichever side finishes first decides PobjedaMP. Overlays for pause, rating,
 * level completion, result and opponent download are child scenes, tracked by the child and prikaz
 * flags that onBackKeyPressed reads.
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

import org.andengine.audio.sound.exception.SoundReleasedException;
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
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.align.HorizontalAlign;

/**
 * Implements ZaReklame and is registered with the activity in createScene, so the activity can
 * call back into this scene, for example QuitIzRotira and PraviScenuZaSkidanjeSWeba.
 */
public class Rotira extends BaseScene implements ZaReklame
{
	/**
	 * Handler for the opponent's next replayed move. It is null until PocniSuparnika first runs
	 * and is replaced on every move. Pause, back and onPause unregister and re-register it so the
	 * replay halts while an overlay is up.
	 */
	TimerHandler tajmerZaSuparnika;
	/**
	 * State of the current turn: prvaSlika and drugaSlika are the face sprites, prviKvadrat and
	 * drugiKvadrat the back sprites of the first and second card flipped. All four are null
	 * between turns.
	 */
	Sprite prvaSlika, drugaSlika, prviKvadrat, drugiKvadrat;
	Sprite mute, zvuk, tajmer, krugZaNext, vsSprite;
	private CameraScene mPauseScene, mRateScene, mChooserEndlessScene, mSkidaSWebaScene;
	/**
	 * child is true while any overlay child scene is shown, and the prikaz flags tell
	 * onBackKeyPressed which overlay it is. klik turns on the vertical-axis flip drawing once a
	 * card has been touched.
	 */
	boolean prikazRatea, child, klik, prikazinfoa, prikazPobjedio, prikazSkidanjaSWeba;
	/**
	 * True until the first card touch, which starts the clock through DupaliTajmer.
	 */
	boolean dupaliTajmer;
	/**
	 * Every card sprite on the current board, so removeSprites can dispose them before the next
	 * board is built.
	 */
	private List<Sprite> zaBrisanje;
	/**
	 * slike holds the candidate face tile indices 16..48, pisma the back tile indices 0..14, and
	 * konacneSlike the shuffled pair list indexed by card position.
	 */
	private List<Integer> slike, pisma, konacneSlike;
	Text tekstRewi;
	/**
	 * Number of pixels the timer bar moves right per move in moves mode.
	 */
	float deljeniTajmer;
	ZaXml zx;
	/**
	 * startTime times an endless level. startTimeSnimac is the time of the last recorded move, and
	 * startTimeSnimacSQL is the start of the recording, used for the uploaded duration.
	 */
	long startTime,startTimeSnimac,startTimeSnimacSQL;
	/**
	 * snimac is this game's recording ('backTile;faces;tag:ms,tag:ms,...'). copyProTokIgre is the
	 * opponent move list being replayed.
	 */
	String snimac, copyProTokIgre;
	/**
	 * sekundi is the time limit in the timed modes: 180, 300 or 480 seconds.
	 */
	float pXDeRatio, pYDeRatio , sekundi;
	/**
	 * kolkoKarata counts unmatched cards left. uEfektu counts cards flipped in the current turn (0
	 * to 2). brSuparnika counts the opponent's flips in its current turn.
	 */
	int kolkoKarata, uEfektu, er, brSuparnika;
	/**
	 * Set by PobjedaMP. Once it is true, every pending opponent step returns without acting.
	 */
	boolean pobjedioSuparnika;
	/**
	 * Scene entry point. The rest of the setup continues on the UI thread in DaZabeleziScreen, so
	 * the fields reset here are ready before the board is built.
	 */
	@Override
	public void createScene() 
	{
		// Game music...
		if (resourcesManager.ratrace.isPlaying()) 
		{
			// Rewinds the paused track so it starts from the beginning when it is played again.
			resourcesManager.ratrace.pause();
			resourcesManager.ratrace.seekTo(0);
		}
		
		resourcesManager.daNePozuriAdStart=true;
		resourcesManager.daNeZezaMedijaciju=0;
		
		// No opponent replay exists yet; the pause and back paths check for null before using it.
		tajmerZaSuparnika=null;
		
		camera.setZoomFactor(1);
		setBackground(new SpriteBackground(new Sprite(camera.getWidth()/2, camera.getHeight()/2, camera.getWidth(), camera.getHeight(), resourcesManager.igraTextureRegion, vbom)));
		
		activity.addZaInterfejsRO(this); // dodajemo u activity pointer na ovaj interfejs
		activity.addZaInterfejsSkidaChildRotira(this); // dodajemo u activity pointer na ovaj interfejs za skidanje nivoa sa sajta
		
		// Near and far planes at z -100 and 100. The vertical-axis flips in PraviKarte move card
		// edges away from z = 0, and those edges must stay inside these planes to be drawn.
		camera.setZClippingPlanes(-100, 100);
		zx = new ZaXml();
		prikazRatea = false;
		prikazSkidanjaSWeba = false;
		klik = false;
		prikazinfoa = false;
		uEfektu = 0;
		
		// Fresh list for this scene; removeSprites empties it before each later board.
		zaBrisanje = new ArrayList<Sprite>();
		dupaliTajmer = true;
		er = 0;
		Log.d("camera.getWidth()",""+camera.getWidth() );
		Log.d("camera.getHeight()",""+camera.getHeight() );
		// Everything from here on runs inside a Runnable on the UI thread.
		DaZabeleziScreen();
	}
	/**
	 * Selects the mode by kojuIgruIgra: 3, 5 and 8 are timed with 180, 300 and 480 seconds; 0 is
	 * endless; 4 is limited by moves; 7 is multiplayer. It reports the screen, loads the mode's
	 * advert, then calls PraviTajmer, so the whole board is built from this Runnable.
	 */
	void DaZabeleziScreen()
	{
		activity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				if (resourcesManager.kojuIgruIgra==3) { activity.mFirebaseAnalytics.setCurrentScreen(activity, "screen_tri_minuta", null); activity.DaUcitaReklamu5(); sekundi=180; }
				if (resourcesManager.kojuIgruIgra==5) { activity.mFirebaseAnalytics.setCurrentScreen(activity, "screen_pet_minuta", null); activity.DaUcitaReklamu5(); sekundi=300; }
				if (resourcesManager.kojuIgruIgra==8) { activity.mFirebaseAnalytics.setCurrentScreen(activity, "screen_osam_minuta", null); activity.DaUcitaReklamu5(); sekundi=480; }
				if (resourcesManager.kojuIgruIgra==0) { activity.mFirebaseAnalytics.setCurrentScreen(activity, "screen_endless", null); }
				if (resourcesManager.kojuIgruIgra==4) { activity.mFirebaseAnalytics.setCurrentScreen(activity, "screen_moves", null); }
				if (resourcesManager.kojuIgruIgra==7) { activity.mFirebaseAnalytics.setCurrentScreen(activity, "screen_multiplejer", null); activity.DaUcitaReklamuMP(); }
				PraviTajmer();
			}
		});
	}
	/**
	 * Builds the pause overlay first, because onBackKeyPressed and onPause can attach mPauseScene
	 * at any time after this. Then it builds the timer bar and the board.
	 */
	void PraviTajmer()
	{
		PraviPauzu();
		
		Log.d("camera.getHeight() jes",""+camera.getHeight()+" | "+camera.getCenterY()*2);
		
		// Timer bar: a 10-pixel strip as wide as the camera. In timed modes it slides right over
		// the time limit, and in moves mode it steps right once per move. Once it is fully outside
		// the camera view it stops updating and calls displayGameOverText.
		tajmer = new Sprite(camera.getCenterX(),712 , camera.getWidth(), 10, resourcesManager.tajmerRegion, vbom)
		{
				@Override
				protected void onManagedUpdate(float pSecondsElapsed) 
				{
					super.onManagedUpdate(pSecondsElapsed);
					if (!camera.isEntityVisible(this)) 
					{
						setVisible(false);
						setIgnoreUpdate(true);
						displayGameOverText();
					}
				}
		};
		attachChild(tajmer);
		
		Log.d("Proveramultija",""+resourcesManager.kojuIgruIgra+"|"+resourcesManager.mozelMP);
		// The multiplayer board is built only when opponent data has arrived (mozelMP). Otherwise
		// mode 7 gets an ordinary PraviNivo board.
		if (resourcesManager.kojuIgruIgra==7 && resourcesManager.mozelMP)
		{
			PraviNivoZaMultiplayer();
		}
		else
			PraviNivo();
		
		Log.d("tajmer Y", ""+tajmer.getY());
	}
	/**
	 * Called on the first card touch, so the clock does not run while the player looks at the
	 * board. dupaliTajmer is set true only in createScene, so this runs once per scene, not once
	 * per board.
	 */
	private void DupaliTajmer()
	{
		
			Log.d("Pali Tajmer",""+resourcesManager.kojiNivo);
			if (resourcesManager.kojuIgruIgra==3 || resourcesManager.kojuIgruIgra==5 || resourcesManager.kojuIgruIgra==8)
			{
				// Slides the bar from its current x towards twice the camera width over the whole
				// time limit; the update override above ends the game when the bar leaves the
				// view.
				MoveXModifier mxm = new MoveXModifier(sekundi, tajmer.getX(), camera.getWidth()*2);
				tajmer.registerEntityModifier(mxm);
			}
			// Level 12 and multiplayer games record their moves, and both timestamps start at the
			// first touch.
			if (resourcesManager.kojiNivo == 12 || resourcesManager.kojuIgruIgra == 7)
			{
				startTimeSnimac = System.currentTimeMillis();
				startTimeSnimacSQL = startTimeSnimac;
			}
			if (resourcesManager.kojuIgruIgra==7)
			{
				// The opponent replay begins with its first recorded move at the player's first
				// touch.
				PocniSuparnika(0,null);
			}
		dupaliTajmer = false;
	}
	/**
	 * Replays one opponent flip per call. The entry kojiPotez gives a card tag and a delay. A
	 * timer waits that delay, hides the opponent's back card, and chains the next call. prviSprajt
	 * carries the first card of the opponent's turn into the call for its second card.
	 */
	void PocniSuparnika(final int kojiPotez, final Sprite prviSprajt)
	{
		if (pobjedioSuparnika) return;
		if (isDisposed())
			return;
		// Incremented before the timer is set: 1 for the first card of a turn, 2 for the second.
		// The timer callback resets it after the second flip.
		brSuparnika++;
		try
		{
			// Each comma-separated entry is parsed as 'tag:milliseconds', the same shape
			// PocetakRotira appends to snimac.
			String[] potezi = copyProTokIgre.split(",");
			
			// Every recorded move has been replayed, so the opponent finished first and the player
			// loses.
			if (potezi.length-1 < kojiPotez)
			{
				if (pobjedioSuparnika) return;
				PobjedaMP(false);
				return;
			}
			String potezKojiTreba = potezi[kojiPotez];
	
			Log.d("PocniSuparnika()1",""+potezKojiTreba);
			
			String[] idIVreme = potezKojiTreba.split(":");
			final String id = idIVreme[0];
			final String vreme = idIVreme[1];
			
			Log.d("PocniSuparnika()2",""+id+" | "+vreme);
			
			
			final int broj = Integer.parseInt(id);
			float pomocna = Float.parseFloat(vreme);
			// A recorded delay of 0 is replaced by 0.3 ms.
			if (pomocna==0) pomocna = 0.3f;
			
			Log.d("PocniSuparnika()3",""+broj+" | "+pomocna);
			// The recorded delay is in milliseconds and TimerHandler takes seconds. For example,
			// '105:1500' waits 1.5 s and then flips the card tagged 105 + 900 = 1005.
			tajmerZaSuparnika = new TimerHandler(pomocna/1000,  new ITimerCallback() 
				{
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) 
					{
						

						if (isDisposed())
							{
								engine.unregisterUpdateHandler(pTimerHandler);
							return;
							}
						if (pobjedioSuparnika)
							{
								engine.unregisterUpdateHandler(pTimerHandler);
								return;
							}
						
						int sljedeci = kojiPotez+1;

						// Recorded tags are player face tags (100 + position). Adding 900 gives
						// the opponent back card tag (1000 + position) set in
						// PraviSuparnickeKarte.
						final IEntity karta = getChildByTag(broj+900);

						if (karta instanceof Sprite) 
						{
							// Hiding the back reveals the opponent face tile attached beneath it.
							karta.setVisible(false);
							
							if (brSuparnika==2)
							{
								brSuparnika=0;
								// User data is the face tile index set in PraviSuparnickeKarte, so
								// equal values mean a pair, and a matched pair's backs stay
								// hidden.
								if (prviSprajt.getUserData() == karta.getUserData()) 
								{
									karta.setVisible(false);
									prviSprajt.setVisible(false);
								}
								else
								{
									// Mismatch: both backs reappear half a second later unless the
									// game has already ended.
									engine.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() 
											{
												@Override
												public void onTimePassed(TimerHandler pTimerHandler) 
												{
													if (pobjedioSuparnika)
														return;
												    karta.setVisible(true);
												    prviSprajt.setVisible(true);
												    
												    engine.unregisterUpdateHandler(pTimerHandler);
												}
									  		}));  
								}
								// The next move is scheduled at once; the 0.5 s cover-up runs
								// alongside it.
								PocniSuparnika(sljedeci, null);
							}
							else
								PocniSuparnika(sljedeci,(Sprite) karta);
						}
						// Each move's handler is one-shot and removes itself after acting.
						engine.unregisterUpdateHandler(pTimerHandler);
					}
		    	}); 
					
				engine.registerUpdateHandler(tajmerZaSuparnika);  
		}
		catch (NullPointerException e3) 
		{
			// A NullPointerException sends the player back to the level scene. One case is mode 7
			// falling back to PraviNivo, where copyProTokIgre was never assigned.
			QuitIzRotira();
		} 
		  		  
	}
	/**
	 * Fixed multiplayer board of 24 cards (12 pairs, 6 per row, 4 rows) next to the opponent
	 * panel. It also writes the recording header, so the game can be uploaded on a win.
	 */
	void PraviNivoZaMultiplayer()
	{
		pisma = new ArrayList<Integer>();
		slike = new ArrayList<Integer>();
		konacneSlike = new ArrayList<Integer>();
		prvaSlika = drugaSlika = prviKvadrat = drugiKvadrat= null;
		resourcesManager.potezi=0;
		
		brSuparnika = 0;
		
		prikazPobjedio = false;
		
		Log.v("Rotira Pravi nivo", "Jes");
		
		// Face tiles 16..48 give 33 candidates; after shuffling, the first 12 become pairs.
		for (int i = 16; i < 49; i++)
		{
			slike.add(i);
		}

		// Back tiles 0..14. Only pisma.get(0) is used, as the back of every card.
		for (int i = 0; i < 15; i++)
		{
			pisma.add(i);
		}
		Collections.shuffle(pisma);
		Collections.shuffle(slike);
		
		kolkoKarata = 24;
		pXDeRatio = 179; 
		pYDeRatio = 254; 
		for (int i = 0; i < (kolkoKarata / 2); i++)
		{
			konacneSlike.add(slike.get(i));
			konacneSlike.add(slike.get(i));
		}

		Collections.shuffle(konacneSlike);

		// Grid origin is 89 px left of centre. Each next card is 179 px to the right, and each new
		// row is 254 px lower.
		float pX = camera.getCenterX()-89; 
		float pY = camera.getCenterY()+310; 
		int red = 1;
		
		for (int i = 0; i < kolkoKarata; i++)
		{
			PraviKarte(pX, pY, i);
			pX += pXDeRatio;
			red++;
			if (red > 6)
			{
				pX = camera.getCenterX()-89;
				pY -= pYDeRatio;
				red = 1;
			}
		}
		
		// Zooming out to 0.6 makes room for the larger board and the opponent panel.
		camera.setZoomFactor(0.6f);
		tajmer.setWidth(camera.getWidth());
		MoveYModifier mym1 = new MoveYModifier(0.3f, tajmer.getY(),(932));
		tajmer.registerEntityModifier(mym1);
		
		// Recording header: the back tile, then the 24 face indices in board order, each section
		// closed by ';'. PocetakRotira appends the moves.
		snimac = ""+pisma.get(0)+";";
		snimac = snimac + slikeDeString()+";";
		PraviSuparnika();
		
		// Multiplayer needs a nickname, so a dialog asks for one when it is empty.
		if ("".equals(resourcesManager.nickname)) 
			InputNickName();
	}
	/**
	 * Slides the opponent panel (tag 357) and its cards (tags 1000+i and 2000+i) 1000 px left, and
	 * the player's cards (tags 3000+i and 100+i) 360 px left, over 0.2 s. PomeriDesnoSup reverses
	 * exactly the same moves, and the '<'/'>' arrow text keeps the two alternating.
	 */
	void PomeriLevoSup()
	{
		IEntity kuj = getChildByTag(357);
		if (kuj instanceof Rectangle) 
		{
			kuj.registerEntityModifier(new MoveXModifier(0.2f, kuj.getX(),kuj.getX()-1000));
		}
		for (int i = 0; i < 24; i++) 
		{
			IEntity kuj1 = getChildByTag(i+1000);
			if (kuj1 instanceof Sprite)
			{
				kuj1.registerEntityModifier(new MoveXModifier(0.2f, kuj1.getX(),kuj1.getX()-1000));
			}
			IEntity kuj2 = getChildByTag(i+2000);
			if (kuj2 instanceof Sprite)
			{
				kuj2.registerEntityModifier(new MoveXModifier(0.2f, kuj2.getX(),kuj2.getX()-1000));
			}
			IEntity kuj3 = getChildByTag(i+3000);
			if (kuj3 instanceof Sprite)
			{
				kuj3.registerEntityModifier(new MoveXModifier(0.2f, kuj3.getX(),kuj3.getX()-360));
			}
			IEntity kuj4 = getChildByTag(i+100);
			if (kuj4 instanceof Sprite)
			{
				kuj4.registerEntityModifier(new MoveXModifier(0.2f, kuj4.getX(),kuj4.getX()-360));
			}
		}
	}
	/**
	 * Reverse of PomeriLevoSup, with the same tags and distances.
	 */
	void PomeriDesnoSup()
	{
		IEntity kuj = getChildByTag(357);
		if (kuj instanceof Rectangle) 
		{
			kuj.registerEntityModifier(new MoveXModifier(0.2f, kuj.getX(),kuj.getX()+1000));
		}
		for (int i = 0; i < 24; i++) 
		{
			IEntity kuj1 = getChildByTag(i+1000);
			if (kuj1 instanceof Sprite)
			{
				kuj1.registerEntityModifier(new MoveXModifier(0.2f, kuj1.getX(),kuj1.getX()+1000));
			}
			IEntity kuj2 = getChildByTag(i+2000);
			if (kuj2 instanceof Sprite)
			{
				kuj2.registerEntityModifier(new MoveXModifier(0.2f, kuj2.getX(),kuj2.getX()+1000));
			}
			IEntity kuj4 = getChildByTag(i+100);
			if (kuj4 instanceof Sprite)
			{
				Log.v("Lice userovo", ""+kuj4.getTag());
				kuj4.registerEntityModifier(new MoveXModifier(0.2f, kuj4.getX(),kuj4.getX()+360));
			}
			IEntity kuj3 = getChildByTag(i+3000);
			if (kuj3 instanceof Sprite)
			{
				kuj3.registerEntityModifier(new MoveXModifier(0.2f, kuj3.getX(),kuj3.getX()+360));
			}
		}
	}	
	/**
	 * Builds the opponent side from the data held in resourcesManager: a white 700x705 panel, the
	 * slide arrow, the vs badge, both players' country and nickname, and 24 opponent cards. It
	 * then clears that data, keeping only the move list in copyProTokIgre.
	 */
	void PraviSuparnika()
	{
		Rectangle pozadina = new Rectangle(camera.getCenterX()-560, camera.getCenterY()+56, 700, 705, vbom);
		pozadina.setColor(Color.WHITE);
		pozadina.setTag(357);
		attachChild(pozadina);
		
		tekstRewi = new Text(pozadina.getX()-280, pozadina.getY()-460, resourcesManager.mStrokeFont, "<", vbom);
		tekstRewi.setScale(2);
		tekstRewi.setVisible(true);
		// The touch circle under the arrow toggles the arrow text and slides the boards. It does
		// nothing once a result is shown.
		krugZaNext = new Sprite(tekstRewi.getX()+6, tekstRewi.getY()-6, resourcesManager.chooserRegion, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if (pSceneTouchEvent.isActionDown()) { if (prikazPobjedio) return false;if ("<".equals(tekstRewi.getText())) {tekstRewi.setText(">");PomeriLevoSup();} else {tekstRewi.setText("<"); PomeriDesnoSup();}}
				return true;
			}};
		registerTouchArea(krugZaNext);
		attachChild(krugZaNext);
		
		attachChild(tekstRewi);
		
		vsSprite = new Sprite(camera.getCenterX(), camera.getCenterY()+490, resourcesManager.vsRegion, vbom) ;
		vsSprite.setScale(1.5f);
		attachChild(vsSprite);
		//protivnikovi podaci
		getSuparnikProperties(pozadina.getX(), pozadina.getY());
		//userovi podaci
		getUserProperties(pozadina.getX(), pozadina.getY());
		
		float pX = pozadina.getX()-280; 
		float pY = pozadina.getY()+255; 
		int red = 1;

		// ProListaKarata holds comma-separated face tile indices, one per opponent card in board
		// order. It must have at least 24 entries, each parseable as an int.
		String[] niz = resourcesManager.ProListaKarata.split(",");
		for (int i = 0; i < 24; i++)
		{
			PraviSuparnickeKarte(pX, pY,  Integer.parseInt(niz[i] ) , i);
			// Opponent grid: 113 px across and 170 px down per step, 6 cards per row, drawn at
			// 0.75 scale.
			pX += 113;
			red++;
			if (red > 6)
			{
				pX = pozadina.getX()-280;
				pY -= 170;
				red = 1;
			}
		}
		
		// Resets the download state. With mozelMP false, a later scene in mode 7 takes the
		// PraviNivo branch unless new data sets it again. ProDrugaStrana is cleared only after the
		// cards above have used it.
		resourcesManager.mozelMP = false;
		resourcesManager.ProNick ="";
		resourcesManager.ProDrzava ="";
		resourcesManager.ProTrajanje = 0;
		resourcesManager.ProDrugaStrana = 0;
		resourcesManager.ProListaKarata=""; 
		copyProTokIgre =resourcesManager.ProTokIgre;
		resourcesManager.ProTokIgre="";
	}
	/**
	 * Builds a single-player board using the layout values from Varijable: card count, columns,
	 * origin, zoom and timer height. It also starts endless timing and ads from level 10 and
	 * starts recording on level 12.
	 */
	void PraviNivo()
	{
		Varijable vrijednosti = new Varijable();
		pisma = new ArrayList<Integer>();
		slike = new ArrayList<Integer>();
		konacneSlike = new ArrayList<Integer>();
		prvaSlika = drugaSlika = prviKvadrat = drugiKvadrat= null;
		resourcesManager.potezi=0;
		snimac ="";
		if (resourcesManager.kojuIgruIgra==4)
		{
			// Moves mode: the bar starts centred and moves right by deljeniTajmer per move. For
			// example, a camera width of 1280 and a limit of 40 moves give 1280/40 + 10 = 42 px.
			tajmer.setX(camera.getCenterX());
			deljeniTajmer = (camera.getWidth()/vrijednosti.get_limitPoteza())+10 ;
		}
		
		Log.v("Rotira Pravi nivo", "Jes");
		for (int i = 16; i < 49; i++)
		{
			slike.add(i);
		}

		for (int i = 0; i < 15; i++)
		{
			pisma.add(i);
		}
		Collections.shuffle(pisma);
		Collections.shuffle(slike);
		// Overwritten below by the count from Varijable.
		kolkoKarata = 12;
		pXDeRatio = 179; 
		pYDeRatio = 269; 
		kolkoKarata = vrijednosti.get_kolkoKarata();
		int kolona = vrijednosti.get_kolona();
		// From level 7 on, rows sit 220 px apart instead of 269.
		if (resourcesManager.kojiNivo >= 7) pYDeRatio = 220; 
		// Endless timing starts at level 9 and again on every level from 10, which is where
		// PrikazujeObavestenje reports the time.
		if (resourcesManager.kojiNivo == 9 && resourcesManager.kojuIgruIgra==0)
		{
			startTime = System.currentTimeMillis();
		}
		if (resourcesManager.kojiNivo >= 10)  
		{
			if ( resourcesManager.kojuIgruIgra==0)
			{
				startTime = System.currentTimeMillis();
				activity.ReklamaEndless();
			}
			if (resourcesManager.kojuIgruIgra==4)
				activity.ReklamaEndless();
		}
		
		
		Log.d("kolkoKarata",""+kolkoKarata);
		// Each chosen face goes in twice to form a pair. kolkoKarata must be even, or PraviKarte
		// would ask for a position beyond the list.
		for (int i = 0; i < (kolkoKarata / 2); i++)
		{
			konacneSlike.add(slike.get(i));
			konacneSlike.add(slike.get(i));
			
			Log.d("Ide u paru",""+i);
		}

		Log.d("konacniSocketsDe",""+slike.size());
		Collections.shuffle(konacneSlike);

		float pX = vrijednosti.get_pXDe();
		float pY = vrijednosti.get_pYDe();
		int red = 1;
		
		// Lays the cards out row by row: kolona cards per row, pXDeRatio across and pYDeRatio
		// down.
		for (int i = 0; i < kolkoKarata; i++)
		{
			PraviKarte(pX, pY, i);
			pX += pXDeRatio;
			red++;
			if (red > kolona)
			{
				pX = vrijednosti.get_pXDe();
				pY -= pYDeRatio;
				red = 1;
			}
		}
		
		camera.setZoomFactor(vrijednosti.get_zoom());
		tajmer.setWidth(camera.getWidth());
		
		MoveYModifier mym = new MoveYModifier(0.3f, tajmer.getY(),vrijednosti.get_tajmerY());
		tajmer.registerEntityModifier(mym);
		
		// Level 12 records its moves so they can be uploaded when the board is cleared.
		if (resourcesManager.kojiNivo==12)
		{
			snimac = ""+pisma.get(0)+";";
			snimac = snimac + slikeDeString()+";";
			startTimeSnimac = startTimeSnimacSQL = System.currentTimeMillis();
		}
		
	}
	
	/**
	 * Creates one opponent card: face tile kojaJeNJNA (tag 2000+i) under a back tile (tag 1000+i).
	 * The back is attached second, so it is drawn on top until PocniSuparnika hides it. Neither
	 * sprite is a touch area, and the back's user data holds the face index for match checks.
	 */
	void PraviSuparnickeKarte(float pX, float pY, final int kojaJeNJNA, final int kojiJeNjegov)
	{
		final TiledSprite prvi = new TiledSprite(pX, pY, resourcesManager.kvadrati.deepCopy(), resourcesManager.vbom);
		prvi.setCurrentTileIndex(kojaJeNJNA);
		prvi.setTag(kojiJeNjegov+2000);
		prvi.setScale(0.75f);
		attachChild(prvi);
		
		
		final TiledSprite drugi = new TiledSprite(pX, pY, resourcesManager.kvadrati.deepCopy() , resourcesManager.vbom);
		drugi.setCurrentTileIndex(resourcesManager.ProDrugaStrana);
		drugi.setScale(0.75f);
		drugi.setTag(kojiJeNjegov+1000);
		drugi.setUserData(kojaJeNJNA); 
		attachChild(drugi);
		zaBrisanje.add(prvi);
		zaBrisanje.add(drugi);
		Log.d("PraviSuparnickeKarte",""+drugi.getTag());
	}
	/**
	 * Creates one player card from two sprites at the same spot. The face prvi has tag 100+i and
	 * the face tile as user data. The back drugi sits above it with tag 3000+i and takes the
	 * touches. Both override applyRotation so a RotationModifier turns them around the vertical
	 * axis, a flip rather than a spin.
	 */
	void PraviKarte(float pX, float pY, final int kojiJeNjegov)
	{
		final TiledSprite prvi = new TiledSprite(pX, pY, resourcesManager.kvadrati.deepCopy(), resourcesManager.vbom) {
			@Override
			protected void applyRotation(GLState pGLState)
			{
				// No rotation is drawn at all until the first card touch.
				if (!klik) return;
				final float rotation = this.mRotation;
				if(rotation != 0)
				{
					final float rotationCenterX = this.mLocalRotationCenterX;
					final float rotationCenterY = this.mLocalRotationCenterY;
				
					// Rotates about the Y axis through the rotation centre. At 90 degrees the card
					// is edge-on and shows nothing, which is how one side disappears during a
					// flip.
					pGLState.translateModelViewGLMatrixf(rotationCenterX, rotationCenterY, 0);
					pGLState.rotateModelViewGLMatrixf(-rotation, 0, 1, 0);
					pGLState.translateModelViewGLMatrixf(-rotationCenterX, -rotationCenterY, 0);

				}
			}
		};
		prvi.setCurrentTileIndex(konacneSlike.get(kojiJeNjegov));
		prvi.setUserData(konacneSlike.get(kojiJeNjegov));
		prvi.setTag(kojiJeNjegov+100);
		
		final TiledSprite drugi = new TiledSprite(pX, pY, resourcesManager.kvadrati.deepCopy() , resourcesManager.vbom){
			@Override
			protected void applyRotation(GLState pGLState)
			{
				if (!klik) return;
				final float rotation = this.mRotation;
				if(rotation != 0)
				{
					final float rotationCenterX = this.mLocalRotationCenterX;
					final float rotationCenterY = this.mLocalRotationCenterY;
				
					pGLState.translateModelViewGLMatrixf(rotationCenterX, rotationCenterY, 0);
					pGLState.rotateModelViewGLMatrixf(-rotation, 0, 1, 0);
					pGLState.translateModelViewGLMatrixf(-rotationCenterX, -rotationCenterY, 0);

				}
			}
			
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				// Touches are ignored while two cards are up, after a multiplayer result, and on a
				// card already flipped this turn. The first touch of the scene also starts the
				// clock.
				if (pSceneTouchEvent.isActionDown()) 
				{
					if (uEfektu==2) { return true; }
					if (dupaliTajmer) 
					{
						DupaliTajmer();
					}
					if (prikazPobjedio)
						return false;
					if (prvi==prvaSlika) { return true;}
					if (prvi==drugaSlika) { return true;}
					if (engine.isRunning())
					{
						klik=true;
						if (resourcesManager.mute==0)
							resourcesManager.klick.play();
						// this is the back sprite and prvi the face beneath it.
						PocetakRotira( this, prvi);
						Log.d("onAreaTouched","kliknuta karta");
						Log.d("konacniSocketsDe",""+pisma.size());
					}
				}
				return true;
			}
			

		};
		attachChild(prvi);
		// Only the back is a touch area. Pogodat unregisters it on a match, so matched cards stop
		// responding.
		registerTouchArea(drugi);
		
		// Every card shows the same back tile, the first of the shuffled pisma.
		drugi.setCurrentTileIndex(pisma.get(0));
		drugi.setTag(kojiJeNjegov+3000);
		attachChild(drugi);
		
		zaBrisanje.add(prvi);
		zaBrisanje.add(drugi);
	}
	/**
	 * Flips one card. The back turns from 0 to 90 degrees in 0.1 s while the face is hidden, then
	 * the face is shown and turns from 90 to 0. The first flip of a turn goes into prvaSlika and
	 * prviKvadrat, the second into drugaSlika and drugiKvadrat. Only after the second flip are the
	 * faces compared.
	 */
	void PocetakRotira(Sprite prviKvadrat, final Sprite slika)
	{
		uEfektu++;
		
		if (resourcesManager.kojiNivo==12 || resourcesManager.kojuIgruIgra==7)
		{
			final long kraj = System.currentTimeMillis()-startTimeSnimac; 

			// Appends 'faceTag:msSinceLastMove,'. For example, face tag 107 touched 850 ms after
			// the previous move adds '107:850,'.
			snimac = snimac + slika.getTag()+":"+kraj+",";
			
			startTimeSnimac = System.currentTimeMillis();
			Log.d("SNIMAC",snimac);
		}
			
		prviKvadrat.registerEntityModifier(new RotationModifier(0.1f, 0, 90) 
		{
			
			@Override
			protected void onModifierStarted(IEntity pItem) 
			{
				super.onModifierStarted(pItem);
				slika.setVisible(false);
			}
			@Override
	        protected void onModifierFinished(IEntity pItem) 
			{
	            super.onModifierFinished(pItem);
	            slika.setVisible(true);
	        }
		});
		
		// Face sequence: alpha to 0 at once, wait the 0.1 s the back needs, alpha back to 1, then
		// turn from 90 to 0 degrees.
		SequenceEntityModifier sem = new SequenceEntityModifier(new AlphaModifier(0.00001f, 1, 0), new DelayModifier(0.1f), new AlphaModifier(0.00001f, 0, 1), new RotationModifier(0.1f, 90, 0));
		
		// The parameter prviKvadrat shadows the field, hence this.prviKvadrat.
		if (uEfektu==1) { prvaSlika=slika; this.prviKvadrat = prviKvadrat; }
		if (uEfektu==2) { drugaSlika=slika; this.drugiKvadrat = prviKvadrat; }
		
		slika.registerEntityModifier(sem);
		
		// First card of the turn: wait for the second.
		if (uEfektu!=2) return;
		
		// User data holds the face tile index, so equal values are a pair.
		int de = (Integer) prvaSlika.getUserData();
		int de2 = (Integer) drugaSlika.getUserData();
		
			Log.d("onTimePassed",""+prvaSlika);
		if (de==de2)
		{
			Pogodat();
		}
		else
		{
			// Mismatch: okrecenazad covers both cards after 1 s, and uEfektu stays 2 until then,
			// so further touches are ignored.
			registerUpdateHandler(okrecenazad);
		}
		// A move is one pair of flips, counted whether or not it matched.
		resourcesManager.potezi++;
		// In moves mode the bar steps right on every move except the one that clears the board.
		if (resourcesManager.kojuIgruIgra==4 && kolkoKarata!=0)
		{
			AnimTajmerTurn();
		}
	}
	void AnimTajmerTurn()
	{
		MoveXModifier mxm = new MoveXModifier(0.25f,tajmer.getX(), tajmer.getX()+deljeniTajmer);
		tajmer.registerEntityModifier(mxm);
		Log.d("AnimTajmerTurn",""+resourcesManager.potezi);
	}
	/**
	 * One-second handler that covers two mismatched cards: the backs turn from 90 back to 0
	 * degrees, the faces from 0 to 90, and the turn state is cleared. It is built to auto-reset,
	 * so after unregistering itself it is reset, ready for the next mismatch.
	 */
	TimerHandler okrecenazad = new TimerHandler(1f, true, new ITimerCallback() 
    {
		@Override
		public void onTimePassed(TimerHandler pTimerHandler) 
		{
			SequenceEntityModifier sem = new SequenceEntityModifier(new RotationModifier(0.1f, 90, 0));
			prviKvadrat.registerEntityModifier(sem);
			drugiKvadrat.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.1f, 90, 0)));
			
			SequenceEntityModifier sem2 = new SequenceEntityModifier(new RotationModifier(0.1f, 0, 90));
			prvaSlika.registerEntityModifier(sem2);
			drugaSlika.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.1f, 0, 90)));
			
			uEfektu=0;
			prvaSlika=null;
			drugaSlika=null;
			prviKvadrat=null;
			drugiKvadrat=null;
			
			unregisterUpdateHandler(okrecenazad);
			pTimerHandler.reset();
		}
    });
	
	/**
	 * Scores a match and removes two cards from the remaining count. It unregisters both back
	 * sprites so the pair stays face up. The board is finished when kolkoKarata reaches 0; a
	 * 12-card board ends after the sixth match.
	 */
	void Pogodat()
	{
		resourcesManager.scoreCurrent++;
		kolkoKarata = kolkoKarata - 2;
		uEfektu = 0;
		unregisterTouchArea(prviKvadrat);
		unregisterTouchArea(drugiKvadrat);
		prvaSlika = drugaSlika = prviKvadrat = drugiKvadrat= null;
		Log.d("Pogodat",""+kolkoKarata);
		if (kolkoKarata == 0)
			SviraTara();
		else
			if (resourcesManager.mute==0)
				resourcesManager.skakanje.play();
	}
	/**
	 * Board cleared. Multiplayer is a win right away. Otherwise the level counter advances and
	 * endless or moves progress is saved through ZaXml. After 1 s, cleanEntities chooses between
	 * the next board and the completion screen.
	 */
	private void SviraTara()
	{
		if (resourcesManager.kojuIgruIgra == 7) 
		{
			PobjedaMP(true);
			return;
		}
		if (resourcesManager.kojiNivo==12)
			UbacujeNaSajt();
		
		if (resourcesManager.mute==0)
			resourcesManager.tara.play();
		resourcesManager.kojiNivo++;
		if (resourcesManager.kojuIgruIgra==0) { resourcesManager.nivoEndless++; zx.PisiXml();}
		if (resourcesManager.kojuIgruIgra==4) { resourcesManager.nivoTurn++; zx.PisiXml();}
		
		engine.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() 
	    {
	        public void onTimePassed(TimerHandler pTimerHandler)
	        {
	        	cleanEntities();
	        	engine.unregisterUpdateHandler(pTimerHandler);    	       
	        }
	    }));			
	 }
	/**
	 * Uploads snimac in the background, but only when it is at least 100 characters long and a
	 * nickname is set.
	 */
	void UbacujeNaSajt()
	{
		if (snimac.length()<100)
			return;
		if ("".equals(resourcesManager.nickname)) 
			return;
		new AsyncTaskRunnerde().execute();
	}
	/**
	 * Sends one GET request carrying the time since startTimeSnimacSQL, the URL-encoded nickname,
	 * the country code and the recording, joined by '-'. It reads the reply to the end without
	 * using it. Any exception is caught and ignored, so a failed upload leaves the game unchanged.
	 */
	private class AsyncTaskRunnerde extends AsyncTask<String, String, String> 
	{
		@Override
		protected String doInBackground(String... params) 
		{
			final long traje = System.currentTimeMillis()-startTimeSnimacSQL; 
			try 
			{
				String kujLink = "http://www.scores.example/memory_ubac.php?a="+traje+"-"+URLEncoder.encode(resourcesManager.nickname, "utf-8")+"-"+getUserCountryCode()+"-"+snimac+"-T";
				URL url = new URL(kujLink);
				Log.d("UbacujeNaSajt() kujLink",kujLink);

				try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream())))
				{
			       while (reader.readLine() != null)
			       {
			       }
				}
		    } 
			catch(Exception ex)
			{
				
			}
			return "";
		}
		@Override
		protected void onPostExecute(String result) 
		{
		
		}

		@Override
		protected void onPreExecute() 
		{
		}

		@Override
		protected void onProgressUpdate(String... text) 
		{
			
		}
	}
	/**
	 * kojiNivo has already been raised by SviraTara, so finishing level 9 gives 10. From then on,
	 * moves mode always returns after the completion screen, and endless also shows it. All other
	 * cases dispose the old cards and build the next board in place.
	 */
	public void cleanEntities() // ovo pozivamo onda kada promenjamo scene nivoa
	{
		if (resourcesManager.kojiNivo>=10 && resourcesManager.kojuIgruIgra==4 )
		{
			PrikazujeObavestenje();
			return;
		}
		if (resourcesManager.kojiNivo>=10  && resourcesManager.kojuIgruIgra==0)
		{
			PrikazujeObavestenje();
		}
		else
		{
			removeSprites();
			PraviNivo();
		}
  	 } 
 	public void removeSprites()
	{
  		// Walks backwards so that removing by index does not skip entries. Each sprite is hidden,
  		// stripped of modifiers and handlers, detached and disposed.
  		for (int i=zaBrisanje.size()-1;i>=0;i--)
		{
			//Get sprite
  			Sprite sprite = zaBrisanje.get(i);

	  		sprite.setVisible(false);
	  		sprite.clearEntityModifiers();
	  		sprite.clearUpdateHandlers();
	  		sprite.setIgnoreUpdate(true);
	  		sprite.detachSelf();
	  		sprite.dispose();
			//Remove from list
	  		zaBrisanje.remove(i);
		}
  		zaBrisanje.clear();
  	}


   // rate
	void PraviUpitZaRate(final int odokleDolazi)  // upit za rate
    {
		camera.setZoomFactor(1);
    	resourcesManager.kolkoPutaIgra++;
		mRateScene = new CameraScene(camera);
	
		Text text = new Text(camera.getCenterX(), camera.getCenterY() + 80, resourcesManager.mStrokeFont, "If You like this game please rate it.", vbom);	
		// Each button is a pair: a normal sprite that takes the touches and a hover sprite, hidden
		// at first, swapped in on press.
		final Sprite later = new Sprite(camera.getCenterX() - 160, camera.getCenterY() - 80, resourcesManager.dugmeHoverLevoRegion, vbom);
		
		final Sprite later2 = new Sprite(camera.getCenterX() - 160, camera.getCenterY() - 80, resourcesManager.dugmeRegion, vbom) 
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
	
					// 'later' counts a play again here, on top of the count when the prompt
					// opened.
					if (pSceneTouchEvent.isActionDown()) { resourcesManager.kolkoPutaIgra++;  resourcesManager.klick.play();  setVisible(false); later.setVisible(true);}
	
				    	if (pSceneTouchEvent.isActionUp())
				    	{
				    		if (odokleDolazi==0) // iz endless
				    		{
				    			clearChildScene();
				    			SceneManager.getInstance().createRotiraScene();	
				    		}
				    		else
				    		{
				    			clearChildScene();
				    			activity.displayInterstitialMP(1);
				    		}
				    	}
					return true;
				}
			};
	
		final Sprite rate = new Sprite(camera.getCenterX()+160, camera.getCenterY() - 80, resourcesManager.dugmeHoverDesnoRegion, vbom);
	
		Sprite rate2 = new Sprite(camera.getCenterX()+160, camera.getCenterY() - 80, resourcesManager.dugmeRegion, vbom) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
	
					if (pSceneTouchEvent.isActionDown()) { resourcesManager.klick.play();  setVisible(false); rate.setVisible(true);}
	
					if (pSceneTouchEvent.isActionUp())
					{	
						// glasoLi = 1 marks that the player went to rate, which blocks later
						// prompts. It is saved through ZaXml before the store page opens.
						resourcesManager.glasoLi=1;
						zx.PisiXml();
						prikazRatea = false;
						child =false;
			    		clearChildScene();
		    			SceneManager.getInstance().createRotiraScene();	
		    			resourcesManager.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=matching.pairs.memory.game")));
					}
					return true;
				}
			};
		
		Text text1 = new Text(camera.getCenterX()-160, camera.getCenterY() - 70, resourcesManager.mStrokeFont, "later", vbom);
		Text text2 = new Text(camera.getCenterX()+160, camera.getCenterY() - 70, resourcesManager.mStrokeFont, "rate", vbom);
		SpriteBackground mPojavaPozadina = new SpriteBackground(new Sprite(camera.getWidth() / 2, camera.getHeight() / 2, camera.getWidth(), camera.getHeight(), resourcesManager.pausaPozadinaRegion, vbom));
		
		mRateScene.setBackground(mPojavaPozadina);
		mRateScene.attachChild(text);
		mRateScene.registerTouchArea(later2);
		mRateScene.registerTouchArea(rate2);
		mRateScene.registerTouchArea(later);
		mRateScene.registerTouchArea(rate);
		mRateScene.attachChild(later2);
		mRateScene.attachChild(rate2);
		mRateScene.attachChild(later);
		mRateScene.attachChild(rate);
		
		later.setVisible(false);
		rate.setVisible(false);
		
		mRateScene.attachChild(text1);
		mRateScene.attachChild(text2);
		
		// Later events of a touch go to the area that received its down event, so a press that
		// drifts off the button still completes.
		mRateScene.setTouchAreaBindingOnActionDownEnabled(true);
		mRateScene.setBackgroundEnabled(true);
		prikazRatea = true;
		child=true;
		// Modal update and touch: the game beneath stops updating and receiving touches but is
		// still drawn.
		setChildScene(mRateScene, false, true, true);
	
    }
 // rate
	void PrikazujeObavestenje()  // IZA COMPLETION
    {
		camera.setZoomFactor(1);
		mChooserEndlessScene = new CameraScene(camera);
		final long traje = System.currentTimeMillis()-startTime; 
		
		
		// Elapsed time since startTime, cut to whole seconds: 65400 ms becomes 65.
		final long traje2 = TimeUnit.MILLISECONDS.toSeconds(traje);

		SpriteBackground mPojavaPozadina = new SpriteBackground(new Sprite(camera.getWidth() / 2, camera.getHeight() / 2, camera.getWidth(), camera.getHeight(), resourcesManager.mParallaxLayerBackTextureRegion, vbom));
		setBackground(mPojavaPozadina);
		Sprite karte = new Sprite(camera.getWidth() / 2,camera.getHeight()-90, resourcesManager.karteRegion, vbom);

		Text text = new Text(camera.getCenterX(), 90, resourcesManager.mStrokeFont, "Good job!", vbom);
		String tekiFinal = "Level "+( resourcesManager.nivoEndless - 1)+" completed in "+traje2+" seconds";
		if ( resourcesManager.kojuIgruIgra==4 )
		{
			tekiFinal = "Level "+( resourcesManager.nivoTurn - 1)+" completed in "+resourcesManager.potezi+" moves";
		}
		Text text2 = new Text(camera.getCenterX(), camera.getCenterY() + 110, resourcesManager.mStrokeFont, tekiFinal, vbom);	
		final Sprite nastavak = new Sprite(camera.getCenterX(), camera.getCenterY() - 80, resourcesManager.dugmeHoverLevoRegion, vbom);
		
		final Sprite nastavak2 = new Sprite(camera.getCenterX(), camera.getCenterY() - 80, resourcesManager.dugmeRegion, vbom) 
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
	
					if (pSceneTouchEvent.isActionDown()) { resourcesManager.quitIzRotira = false;resourcesManager.klick.play(); setVisible(false); nastavak.setVisible(true);}
	
				    	if (pSceneTouchEvent.isActionUp())
				    	{
				    		if (activity.interstitialEndless != null)
				    		{
				    			// The rating prompt appears only when configZaRAte is false, the
				    			// player has not rated, and kolkoPutaIgra is a multiple of 3 from
				    			// 3 upward. A count of 6 prompts; 7 does not.
				    			if (!activity.configZaRAte && resourcesManager.glasoLi==0 && resourcesManager.kolkoPutaIgra>=3 && resourcesManager.kolkoPutaIgra%3==0  )
					    			PraviUpitZaRate(0);
					    		else
					    		{
					    			child = false;
						    		activity.displayInterstitialEndless(); 
						    		clearChildScene();
					    		}
				    		}
				        	else
					    	{
					        	// No endless interstitial is loaded, so the button is restored and
					        	// a fresh scene is built directly.
					        	this.setVisible(true);
					        	nastavak.setVisible(false);

					    		clearChildScene();
				    			SceneManager.getInstance().createRotiraScene();
					    	
					    	}
				    		
				    	}
					
					return true;
				}
			};
	
		Text text1 = new Text(camera.getCenterX(), camera.getCenterY() - 70, resourcesManager.mStrokeFont, "next", vbom);
		
		
		mChooserEndlessScene.setBackground(mPojavaPozadina);
		mChooserEndlessScene.attachChild(text);
		mChooserEndlessScene.registerTouchArea(nastavak2);
		mChooserEndlessScene.registerTouchArea(nastavak);
		mChooserEndlessScene.attachChild(nastavak2);
		mChooserEndlessScene.attachChild(nastavak);
		
		nastavak2.setScale(1.2f);
		nastavak.setScale(1.2f);
		
		nastavak.setVisible(false);
		
		
		mChooserEndlessScene.attachChild(text2);
		mChooserEndlessScene.attachChild(text1);
		mChooserEndlessScene.attachChild(karte);
		
		mChooserEndlessScene.setTouchAreaBindingOnActionDownEnabled(true);
		mChooserEndlessScene.setBackgroundEnabled(true);
		setChildScene(mChooserEndlessScene, false, true, true);
		prikazinfoa = true;
		child=true;
    }
	
	// pauza 
	void PraviPauzu() 
    {
		child=false;
		mPauseScene = new CameraScene(camera);
		// The sound-on and mute icons share one slot at width/2 - 450. Whichever does not match
		// the current setting is parked off-screen at x = -830, out of reach.
		float pomerajMute = resourcesManager.mute==1 ?camera.getWidth() / 2 - 450: -830;
		float pomerajZvuka = resourcesManager.mute==1 ? -830: camera.getWidth() / 2 - 450;
		// Opens the game's store page on release.
		Sprite glava = new Sprite(camera.getWidth() / 2 + 450, camera.getHeight() / 2 - 276, resourcesManager.glasajRegion, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			    
		    	if (event.isActionUp()) 
		    	{
		    			resourcesManager.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=matching.pairs.memory.game")));
		    			Log.d("PraviInfoScenu() Glava", "isActionDown");
		    		return true;
		    	}
		    	
		    	if (event.isActionDown()) {
		    		
		    		try {resourcesManager.klick.play();} 
		        	catch (SoundReleasedException e) {}	
		        	Log.d("PraviInfoScenu() Glava", "isActionUp");
		        }
		    	return true;
			}
		};

		// Down mutes: it stops the music, stores mute = 1 through ZaXml and tells the activity. Up
		// moves the mute icon into this slot and parks this one.
		zvuk = new Sprite(pomerajZvuka, camera.getHeight() / 2 - 276, resourcesManager.zvukRegion, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {

		    	if (event.isActionUp()) 
		    	{
		    			mute.setX(getX());
		    			mute.setVisible(true);
		    			setVisible(false);
		    			setX(-830);
		    			
		    			Log.d("() Zvuk", "isActionUp "+mute.getX());
		    	}
		    	if (event.isActionDown()) 
				{
		    		resourcesManager.klick.play();
		    		if (resourcesManager.ratrace.isPlaying()) 
		    		{
		    			resourcesManager.ratrace.pause();
		    			resourcesManager.ratrace.seekTo(0);
		    		}
		    		
		    		resourcesManager.mute = 1;          	
		    		zx.PisiXml();
		    		activity.DaMenjaSprite();
		    		Log.d("() Zvuk", "isActionDown");
		        }
		    	
				return true;
			}
		};

		
		// Reverse of zvuk: down restarts the looping music and stores mute = 0, and up swaps the
		// icons back.
		mute = new Sprite(pomerajMute, camera.getHeight() / 2 - 276, resourcesManager.muteRegion, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		    	
				
		    	if (event.isActionUp()) 
		    	{
		    			zvuk.setVisible(true);
		     			zvuk.setX(getX());
		    			setVisible(false);
		    			setX(-830);
		    			
		    			Log.d("() Mute", "isActionUp");
		    	}
		    	if (event.isActionDown()) 
				{
		        	resourcesManager.klick.play();
		        	if (!resourcesManager.ratrace.isPlaying()) 
		        	{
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
	

		Text text = new Text(camera.getCenterX(), camera.getCenterY() + 80, resourcesManager.mStrokeFont, "Pause...", vbom);		
		final Sprite prekini = new Sprite(camera.getCenterX() - 160, camera.getCenterY() - 80, resourcesManager.dugmeHoverLevoRegion, vbom);
		// Down and up each toggle the hover pair, so the button ends as it started. Up sets
		// quitIzRotira and leaves through an interstitial: multiplayer has its own, moves and
		// endless share one, and the timed modes fall through to displayInterstitial5.
		final Sprite prekini2 = new Sprite(camera.getCenterX() - 160, camera.getCenterY() - 80, resourcesManager.dugmeRegion, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

			    	if (pSceneTouchEvent.isActionDown()) { resourcesManager.klick.play();  if (this.isVisible()) {this.setVisible(false); prekini.setVisible(true);} else {this.setVisible(true); prekini.setVisible(false);} }

			    	if (pSceneTouchEvent.isActionUp())
			    	{
			    		if (this.isVisible()) {this.setVisible(false); prekini.setVisible(true);} else {this.setVisible(true); prekini.setVisible(false);} 
			    		resourcesManager.quitIzRotira = true;
			    		if (resourcesManager.kojuIgruIgra==7)
			    		{
			    			activity.displayInterstitialMP(0);
				    		return true;
			    		}
			    		if (resourcesManager.kojuIgruIgra==4)
			    		{
			    			child = false;
				    		activity.displayInterstitialEndless(); 
				    		clearChildScene();
			    			return true;
			    		}
			    		if (resourcesManager.kojuIgruIgra==0)
			    		{
				    		child = false;
				    		activity.displayInterstitialEndless(); 
				    		clearChildScene();
				    		return true;
			    		}
			    		
			    		resourcesManager.quitIzRotira = true;
			    		activity.displayInterstitial5();
			    	}
				return true;
			}
		};
		final Sprite prekini3 = new Sprite(camera.getCenterX() + 160, camera.getCenterY() - 80, resourcesManager.dugmeHoverDesnoRegion, vbom);
		
		// Resumes play: it clears the overlay and re-registers the opponent replay handler that
		// pausing removed. The music and sound manager are paused on this path as well.
		Sprite prekini4 = new Sprite(camera.getCenterX() + 160, camera.getCenterY() - 80, resourcesManager.dugmeRegion, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

			    	if (pSceneTouchEvent.isActionDown()) { resourcesManager.klick.play(); if (this.isVisible()) {this.setVisible(false); prekini3.setVisible(true);} else {this.setVisible(true); prekini3.setVisible(false);}  }

			    	if (pSceneTouchEvent.isActionUp())
			    	{
			    		if (this.isVisible()) {this.setVisible(false); prekini3.setVisible(true);} else {this.setVisible(true); prekini3.setVisible(false);}
			    		
			    		if (resourcesManager.ratrace.isPlaying()) 
			    		{
			    			resourcesManager.ratrace.pause();
			    			resourcesManager.ratrace.seekTo(0);
			    		}
			    		engine.getSoundManager().onPause();
			    		clearChildScene();
			    		if (tajmerZaSuparnika!=null )
			    			engine.registerUpdateHandler(tajmerZaSuparnika);
			    		child = false;
			    	}
				return true;
			}
		};
		Text text1 = new Text(camera.getCenterX()-160, camera.getCenterY() - 70, resourcesManager.mStrokeFont, "quit", vbom);
		Text text2 = new Text(camera.getCenterX()+160, camera.getCenterY() - 70, resourcesManager.mStrokeFont, "back", vbom);
		SpriteBackground mPojavaPozadina = new SpriteBackground(new Sprite(camera.getWidth() / 2, camera.getHeight() / 2, camera.getWidth(), camera.getHeight(), resourcesManager.pausaPozadinaRegion, vbom));
		
		mPauseScene.setBackground(mPojavaPozadina);
		mPauseScene.attachChild(text);
		mPauseScene.registerTouchArea(prekini2);
		mPauseScene.registerTouchArea(prekini4);
		mPauseScene.attachChild(glava);
		mPauseScene.registerTouchArea(glava);
		mPauseScene.attachChild(prekini2);
		mPauseScene.attachChild(prekini4);
		mPauseScene.attachChild(prekini);
		mPauseScene.attachChild(prekini3);
		
		prekini.setVisible(false);
		prekini3.setVisible(false);
		
		mPauseScene.attachChild(text1);
		mPauseScene.attachChild(text2);
		mPauseScene.attachChild(zvuk);
		mPauseScene.attachChild(mute);
		mPauseScene.registerTouchArea(zvuk);
		mPauseScene.registerTouchArea(mute);
		if (resourcesManager.mute==0)
		{
			mute.setVisible(false);
			zvuk.setVisible(true);
		}
		else
		{
			zvuk.setVisible(false);
			mute.setVisible(true);
		}
		
		mPauseScene.setTouchAreaBindingOnActionDownEnabled(true);
		mPauseScene.setBackgroundEnabled(true);
    }
	/**
	 * Draws the opponent's flag, country name and nickname above the opponent panel from ProDrzava
	 * and ProNick. A flag value of '-1' means no image. Otherwise '<flag>.png' is loaded from
	 * gfx/zastave/ into a 72x72 atlas.
	 */
	public void getSuparnikProperties(float pozX, float pozY) 
	{
		
		Country country = new Country();
		country.setCode(resourcesManager.ProDrzava);

		Log.d("getSuparnikFlag",""+country.getFlag());
		if (!country.getFlag().equals("-1"))
		{
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/zastave/");	
			BitmapTextureAtlas zastaveAtlas = new BitmapTextureAtlas(activity.getTextureManager(),72, 72, TextureOptions.BILINEAR);
			final TextureRegion kojaSamIZastava = BitmapTextureAtlasTextureRegionFactory.createFromAsset(zastaveAtlas, activity, country.getFlag()+".png", 0,0);
			zastaveAtlas.load();
			final Sprite zastava = new Sprite(pozX - 300,  pozY + 460, kojaSamIZastava, vbom);
			
			zastava.setScale(2.4f);
			attachChild(zastava);
		}
		if (!"".equals(country.getName()))
		{
			Log.d("getSuparnikCountry",""+country.getName());
			Text crodrzava = new Text(camera.getCenterX(), pozY + 390, resourcesManager.mStrokeFontDrzava, country.getName(), new TextOptions(AutoWrap.NONE, 380, HorizontalAlign.LEFT), vbom);	
			crodrzava.setScale(1.4f);
			
			// Skala fits the name under 630 px at a scale of 0.9 to 1.4. The x then puts the
			// name's left edge at pozX - 360.
			crodrzava.setScale(Skala(crodrzava,10, 14, 630));
			crodrzava.setX( (pozX-320) + ((crodrzava.getWidth() *crodrzava.getScaleX())/2) -40 );
			attachChild(crodrzava);
		}
		if (!"".equals(resourcesManager.ProNick))
		{
			Text nickSuparnika = new Text(pozX, pozY + 460, resourcesManager.mStrokeFontNick, resourcesManager.ProNick, new TextOptions(AutoWrap.NONE, 180, HorizontalAlign.LEFT), vbom);	
			nickSuparnika.setScale(2.4f);
			
			// Nickname scaled between 0.3 and 2.4 to fit 600 px, with its left edge at pozX - 220.
			nickSuparnika.setScale(Skala(nickSuparnika,4, 24, 600));
			nickSuparnika.setX((pozX-320)+((nickSuparnika.getWidth() *nickSuparnika.getScaleX())/2)+100);
			attachChild(nickSuparnika);
		}
	}
	/**
	 * Draws the player's country name, flag and nickname on the right side. The country comes from
	 * the SIM, or from the default locale when that gives null. The flag also works as a button
	 * that opens the nickname dialog on the UI thread, and 1.1 s after it appears it pulses and
	 * sets ucito.
	 */
	public void getUserProperties(float pozX, float pozY) 
	{    
		Country country = Country.getCountryFromSIM();
		
		if (country==null)
		{
			Locale loc = Locale.getDefault();
			loc.getDisplayCountry();
			country = Country.getCountryByLocale(loc);
		}
		if ( country!= null && !"".equals( country.getName() ) )
		{
			Log.d("getUserCountry",""+country.getName());
			
			Text tekstDrzave = new Text(camera.getCenterX(), pozY + 390, resourcesManager.mStrokeFontDrzava, country.getName(), new TextOptions(AutoWrap.NONE, 380, HorizontalAlign.LEFT), vbom);	
			tekstDrzave.setScale(1.4f);
			
			tekstDrzave.setScale(Skala(tekstDrzave,10, 14, 750));
			// Places the name's right edge at pozX + 1450.
			tekstDrzave.setX( (pozX+1410) - ((tekstDrzave.getWidth() *tekstDrzave.getScaleX())/2) +40 );
			attachChild(tekstDrzave);
		}	
		if (country!= null && !country.getFlag().equals("-1"))
		{
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/zastave/");	
			BitmapTextureAtlas zastaveAtlas = new BitmapTextureAtlas(activity.getTextureManager(),72, 72, TextureOptions.BILINEAR);
			final TextureRegion kojaSamIZastava = BitmapTextureAtlasTextureRegionFactory.createFromAsset(zastaveAtlas, activity, country.getFlag()+".png", 0,0);
			zastaveAtlas.load();
			

				final Sprite zastava = new Sprite(pozX + 1410, pozY + 460, kojaSamIZastava, vbom)
				{
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
					{
						if (pSceneTouchEvent.isActionDown()) 
						{ 
							// No nickname edits once a multiplayer result is shown.
							if (prikazPobjedio)
								return false;
							resourcesManager.klick.play(); 
						}
				    	if (pSceneTouchEvent.isActionUp())
				    	{
				    		if (prikazPobjedio)
								return false;
				    		activity.runOnUiThread(new Runnable() 
				    		{
								@Override
								public void run() 
								{
									InputNickName();
								}
							});
			    			
				    	}
				    	return true;
					 }
				};
			
			zastava.setScale(2.4f);
			registerTouchArea(zastava);
			attachChild(zastava);


			engine.registerUpdateHandler(new TimerHandler(1.1f, new ITimerCallback() 
		    {
		        public void onTimePassed(TimerHandler pTimerHandler)
		        {
					engine.unregisterUpdateHandler(pTimerHandler);
					EfekatZastave(zastava);
					resourcesManager.ucito = true;
					
		        	
		        }
		    }));	
		}	
		AzurirajNick();
	}
	/**
	 * Three pulses from scale 2.4 to 3.4 and back, each 0.2 s up, 0.4 s down and a 0.5 s pause:
	 * 3.3 s in all.
	 */
	private void EfekatZastave(Sprite zastavica)
	{
		float korak = 2.4f;
		zastavica.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.2f, korak, korak + 1), new ScaleModifier(0.4f, korak + 1, korak), new DelayModifier(0.5f),
				new ScaleModifier(0.2f, korak, korak + 1), new ScaleModifier(0.4f, korak + 1, korak), new DelayModifier(0.5f),
				new ScaleModifier(0.2f, korak, korak + 1), new ScaleModifier(0.4f, korak + 1, korak), new DelayModifier(0.5f)));
	}
	/**
	 * The entry test multiplies by doo itself, not doo/10, so any text wider than gdeRez/doo
	 * enters the loop. The loop raises od one tenth at a time and returns the step before the
	 * first scale that passes gdeRez - 20. Example: width 300, od 4, doo 24, gdeRez 600 reaches
	 * 300 * 2.0 = 600 > 580 and returns 1.9. If no step passes, the result is doo/10.
	 */
	float Skala(IEntity text, float od, float doo, int gdeRez) // od - najmanji scale puta 10, doo - najveci scale puta 10, gdeRez - najveci dozvoljeni width teksta
	{
		Log.d("Scala 1",""+text.getWidth());
		if ((text.getWidth()*doo )>gdeRez)
		{
			while (od < doo)
			{
				if ( (text.getWidth() * (od / 10)) > (gdeRez -20) )
				{
					return (od/10)-0.1f;
				}
				od++;
			}
		}
		else 
			return doo/10;
		return doo/10;
	}
	/**
	 * Shows resourcesManager.nickname on the player side, reusing the Text tagged 777 when
	 * present. pozX and pozY repeat the panel origin from PraviSuparnika, and the label's right
	 * edge lands at pozX + 1330.
	 */
	void AzurirajNick()
	{
		float pozX = camera.getCenterX() - 560;
		float pozY = camera.getCenterY() + 56;
		if (!"".equals(resourcesManager.nickname)) 
		{
			IEntity text = getChildByTag(777);
			if (text instanceof Text)
			{
				((Text)text).setText(resourcesManager.nickname);
				text.reset();
				text.setScale(2.4f);
				text.setScale(Skala(text, 4, 24, 620));
				text.setX( (pozX+1410) - ((text.getWidth() * text.getScaleX())/2)-80 );
			}
			else
			{
				// The 27-character placeholder sizes the Text's character buffer, so setText with
				// a nickname of up to 25 characters fits.
				Text cnick = new Text(camera.getCenterX(), pozY + 460, resourcesManager.mStrokeFontNick, "123456789012345678901234567", new TextOptions(HorizontalAlign.LEFT),  vbom);
				cnick.setText(resourcesManager.nickname);
				cnick.setTag(777);
				cnick.setScale(2.4f);
				cnick.setScale(Skala(cnick, 4, 24, 620));
				cnick.setX( (pozX+1410) - ((cnick.getWidth() * cnick.getScaleX())/2)-80 );
				attachChild(cnick);
			}	
		}
	}
	/**
	 * Nickname dialog that filters listed characters and keeps at most 25 characters. OK with text
	 * saves it through ZaXml and refreshes the label. OK or Cancel with an empty field leaves
	 * through the multiplayer interstitial. Cancel keeps whatever was typed in memory without
	 * saving it.
	 */
	void InputNickName()
	{
		InputFilter zabraneSlova = new InputFilter() 
  		{
  		    @Override
  		    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
  		    {
  		        // An inserted chunk that is a substring of this list is replaced by nothing. A longer
  		        // chunk, pasted or committed as a word, loses each character found in the list.
  		        String zabrane = "#^|%*@/()-'\";?=!$^';,?×÷<>{}%~`¤♡♥_|《》¡¿°•○●□■◇◆♧♣▲▼▶◀↑↓←→☆★▪O";
  		        if(source != null && zabrane.contains(""+source))
  		            return "";
  		        StringBuilder dopusteno = new StringBuilder();
  		        for (int i = start; i < end; i++)
  		            if (zabrane.indexOf(source.charAt(i)) < 0)
  		                dopusteno.append(source.charAt(i));
  		        // Returning null tells Android to accept the chunk unchanged; otherwise the
  		        // filtered characters replace it.
  		        return dopusteno.length() == end - start ? null : dopusteno;
  		    }
  		};
  		
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		final EditText input = new EditText(activity);
		
		input.setText(resourcesManager.nickname);
		input.setTextSize(15);
		input.setId(0); 
		input.setWidth(100);
		input.setFilters(new InputFilter[] { zabraneSlova , new InputFilter.LengthFilter(25)});  
		

		// Add the EditText to the layout: 
		alert.setView(input);
		alert.setMessage("Your nickname?")
		.setCancelable(true)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{	
				resourcesManager.nickname = input.getText().toString();
				Log.d("anonymous De2",resourcesManager.nickname);
				if (!"".equals(resourcesManager.nickname)) 
				{
					zx.PisiXml();
					AzurirajNick();
				}
				else
				{
					activity.displayInterstitialMP(0);
					
				}
			}})
			.setNegativeButton("Cancel",
			new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int id) 
				{
					resourcesManager.nickname = input.getText().toString();
					Log.d("anonymous De2 cancel",resourcesManager.nickname);
					if ("".equals(resourcesManager.nickname)) 
					{
						activity.displayInterstitialMP(0);
					}
					dialog.cancel();
				}
			});
			AlertDialog alertDialog = alert.create();
			alertDialog.show();	
		
	}
/**
 * Back closes the topmost overlay in this order: rating prompt (fresh scene), multiplayer result
 * (quit through interstitial), opponent download (level scene), completion screen (interstitial).
 * With none of these showing, it toggles the pause overlay and stops or restarts the opponent
 * replay with it.
 */
@Override
    public void onBackKeyPressed()
    {
	    	if (prikazRatea)	
	    	{
	    		prikazRatea = false;
	    		clearChildScene();
    			SceneManager.getInstance().createRotiraScene();	

	    		return;
	    	}
	    	if (prikazPobjedio)	
	    	{
	    		prikazPobjedio = false;
	    		resourcesManager.quitIzRotira = true;
		    	  child = false;
		    	    activity.displayInterstitialMP(0);
		    	    clearChildScene();
	    		return;
	    	}
	    	if (prikazSkidanjaSWeba)	
	    	{
	    		prikazSkidanjaSWeba = false;
	    		clearChildScene();
	    		SceneManager.getInstance().UcitajOpetNivoScene();
	    		return;
	    	}
	    	if (prikazinfoa)	
	    	{
	    		prikazinfoa = false;
	    		resourcesManager.quitIzRotira = true;
      	    child = false;
      		activity.displayInterstitialEndless(); 
      		clearChildScene();
	    		return;
	    	}
        if (!child)
        {
            // The child scene blocks this scene's updates, but the opponent handler is registered
            // on the engine, so it has to be removed separately.
            setChildScene(mPauseScene, false, true, true);
        	if (tajmerZaSuparnika!=null )
        		engine.unregisterUpdateHandler(tajmerZaSuparnika);
            child = true;
        }
        else
        {
        	clearChildScene();
        	if (tajmerZaSuparnika!=null )
        		engine.registerUpdateHandler(tajmerZaSuparnika);
            child =false;
        }
    }
	/**
	 * Joins konacneSlike with commas and no trailing separator: [17, 30, 17, 30] becomes
	 * '17,30,17,30'.
	 */
	private String slikeDeString()
	{
		 StringBuilder builder = new StringBuilder();
	        for(Iterator<Integer> iter = konacneSlike.iterator();  iter.hasNext() ;){
	            builder.append(iter.next());
	            if(iter.hasNext()){
	                builder.append(",");
	            }
	        }
	        return   builder.toString() ;
	}
	/**
	 * Country code for the upload, from the SIM or else from the default locale.
	 */
	private String getUserCountryCode() 
	{
		Country country = Country.getCountryFromSIM();
		if( country == null) 
		{
		    country = Country.getCountryByLocale(Locale.getDefault());
		}
		String kod = country.getCode();
		Log.d("Country Rotira",kod+" | "+country.getFlag());
		return kod;
	}
	/**
	 * Ends a multiplayer game. It stops the replay and brings the opponent panel back if it is
	 * slid out. It shows a bouncing 'YOU WIN!' (green, with upload) or 'You Lose!', and after 3 s
	 * fades the vs badge and arrow and shows a pulsing play button. The play button leads to the
	 * rating prompt or the multiplayer interstitial.
	 */
	void PobjedaMP(boolean pobednik) 
	{
		camera.setZoomFactor(0.6f);

		if (tajmerZaSuparnika!=null )
			engine.unregisterUpdateHandler(tajmerZaSuparnika);
		
		try
		{
			if (tekstRewi!=null)
			{
				if (">".equals(tekstRewi.getText())) 
				{
					tekstRewi.setText("<");
					PomeriDesnoSup();
				}
			}
			String rez = "You Lose!";
			// pobjedioSuparnika halts any pending opponent step and is set only on a win; on a
			// loss the replay has already run out.
			pobjedioSuparnika=false;
			
			if (pobednik) 
			{
				pobjedioSuparnika=true;
				if (resourcesManager.mute==0)
					resourcesManager.levelComplete.play();
				rez = "YOU WIN!";
				UbacujeNaSajt();
			}
			
			// The 10-character placeholder sizes the buffer for the 9-character result text.
			Text tekstRezultata = new Text(camera.getCenterX(), camera.getCenterY(), resourcesManager.mStrokeFont, "1231234553", new TextOptions(HorizontalAlign.CENTER), vbom);	
			tekstRezultata.setText(rez);
			tekstRezultata.setScale(1.3f);
			attachChild(tekstRezultata);
			int zelena = Color.rgb(80, 151, 47); 
			if (pobednik) 
				tekstRezultata.setColor(zelena);
					
			// Three bounces from 1.3 to 3.4 to 1.8, then the text slides to the height of the vs
			// badge: 2.7 s in all, within the 3 s delay below.
			tekstRezultata.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.5f, 1.3f, 3.4f), new ScaleModifier(0.2f, 3.4f, 1.8f), new DelayModifier(0.1f), 
					new ScaleModifier(0.5f, 1.3f, 3.4f), new ScaleModifier(0.2f, 3.4f, 1.8f), new DelayModifier(0.1f), 
					new ScaleModifier(0.5f, 1.3f, 3.4f), new ScaleModifier(0.2f, 3.4f, 1.8f), new DelayModifier(0.1f),new MoveYModifier(0.3f, tekstRezultata.getY(),(vsSprite.getY()))));
				
			final Sprite dugmePlayHover = new Sprite(camera.getCenterX() - 500, camera.getCenterY() - 404, resourcesManager.playHoverRegion, vbom);	
			final Sprite dugmePlay = new Sprite(camera.getCenterX() - 500, camera.getCenterY() - 404, resourcesManager.playRegion, vbom) 
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
					if (pSceneTouchEvent.isActionDown()) 
					{ 
						resourcesManager.klick.play(); 
						setVisible(false); 
						dugmePlayHover.setVisible(true); 
					}

					if (pSceneTouchEvent.isActionUp())
					{
						this.setVisible(true); 
						dugmePlayHover.setVisible(false);
						
						if (activity.configZaRAte && resourcesManager.glasoLi==0 && resourcesManager.kolkoPutaIgra>=3 && resourcesManager.kolkoPutaIgra%3==0  )
			    			PraviUpitZaRate(1);
			    		else
			    			activity.displayInterstitialMP(1);
					}
					return true;
				}
			};

			resourcesManager.engine.registerUpdateHandler(new TimerHandler(3f, new ITimerCallback(){public void onTimePassed(TimerHandler pTimerHandler) 
		    {
		    	resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
		    	
		    	AlphaModifier al = new AlphaModifier(0.5f, 1, 0);
		    	vsSprite.registerEntityModifier(al);
		    	
		    	AlphaModifier al2 = new AlphaModifier(0.5f, 1, 0);
		    	tekstRewi.registerEntityModifier(al2);
		    	
		    	AlphaModifier al3 = new AlphaModifier(0.5f, 1, 0);
		    	krugZaNext.registerEntityModifier(al3);
		    	
				SequenceEntityModifier sm = new SequenceEntityModifier(
				new ScaleModifier(1f, 1.6f, 1.8f),
				new ScaleModifier(0.4f, 1.8f, 1.6f),
				new DelayModifier(0.1f));
				LoopEntityModifier loop = new LoopEntityModifier(sm);
				dugmePlay.registerEntityModifier(loop);
				registerTouchArea(dugmePlay);
				dugmePlay.setVisible(true);
				dugmePlay.setScale(1.6f);
				attachChild(dugmePlay);
				
				SequenceEntityModifier sm2 = new SequenceEntityModifier(new ScaleModifier(1f, 1.6f, 1.8f),new ScaleModifier(0.4f, 1.8f, 1.6f), new DelayModifier(0.1f));					
				LoopEntityModifier loop2 = new LoopEntityModifier(sm2);
				dugmePlayHover.registerEntityModifier(loop2);
				
				registerTouchArea(dugmePlayHover);
				dugmePlayHover.setVisible(false);
				dugmePlayHover.setScale(1.6f);
				attachChild(dugmePlayHover);
			}}));		
			
			
			// Blocks card, arrow and flag touches and makes back leave the game.
			prikazPobjedio = true;
			child=true;
		}
		catch (NullPointerException e3) 
		{  	
			// If the result display meets a null, it goes straight to what the play button would
			// do.
			if (activity.configZaRAte && resourcesManager.glasoLi==0 && resourcesManager.kolkoPutaIgra>=3 && resourcesManager.kolkoPutaIgra%3==0  )
    			PraviUpitZaRate(1);
    		else
    			activity.displayInterstitialMP(1);
		}						  
     }

	
	/**
	 * Called by the activity through the interface. It shows a waiting overlay with a spinning
	 * sprite and starts SkidaNivoProtivnika after 0.5 s. At 4.5 s it checks ProNick: if an
	 * opponent has arrived, it leaves through the multiplayer interstitial with
	 * prekinutoSkidanjeNivoa false. Otherwise the overlay stays until Cancel or back.
	 */
	@Override
	public void PraviScenuZaSkidanjeSWeba()  // scena za skidanje nivoa sa sajta 
	{
		camera.setZoomFactor(1);
		mSkidaSWebaScene = new CameraScene(camera);
	
		SpriteBackground mPojavaPozadina = new SpriteBackground(new Sprite(camera.getWidth() / 2, camera.getHeight() / 2, camera.getWidth(), camera.getHeight(), resourcesManager.mParallaxLayerBackTextureRegion, vbom));
		mSkidaSWebaScene.setBackground(mPojavaPozadina);
		
		Sprite pescanisatSP = new Sprite(camera.getCenterX() + 450, camera.getCenterY() - 276, resourcesManager.pescanisat, vbom);
		mSkidaSWebaScene.attachChild(pescanisatSP);

		
		RotationModifier sm = new RotationModifier(1, 0, 360);
		LoopEntityModifier loop = new LoopEntityModifier(sm);
		pescanisatSP.registerEntityModifier(loop);
		
		
		Text text = new Text(camera.getCenterX(), camera.getCenterY() + 110, resourcesManager.mStrokeFont, "Checking players online!", vbom);	
		Text text3 = new Text(camera.getCenterX(), 90, resourcesManager.mStrokeFont, "Please wait!", vbom);	
		Sprite karte = new Sprite(camera.getWidth() / 2,camera.getHeight()-90, resourcesManager.karteRegion, vbom);
		
		final Sprite nastavak = new Sprite(camera.getCenterX(), camera.getCenterY() - 80, resourcesManager.dugmeHoverLevoRegion, vbom);
		final Sprite nastavak2 = new Sprite(camera.getCenterX(), camera.getCenterY() - 80, resourcesManager.dugmeRegion, vbom) 
		{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
		
					// Cancel acts on the down event and marks the download as interrupted before
					// leaving.
					if (pSceneTouchEvent.isActionDown()) 
					{ 
						resourcesManager.klick.play();  
						setVisible(false); 
						nastavak.setVisible(true); 
						prikazSkidanjaSWeba=false;
						child=false;
						
						resourcesManager.prekinutoSkidanjeNivoa = true;
						activity.displayInterstitialMP(0);
					}					
					return true;
				}
			};
	
		Text text1 = new Text(camera.getCenterX(), camera.getCenterY() - 70, resourcesManager.mStrokeFont, "Cancel", vbom);
		
		mSkidaSWebaScene.registerTouchArea(nastavak2);
		mSkidaSWebaScene.registerTouchArea(nastavak);
		mSkidaSWebaScene.attachChild(nastavak2);
		mSkidaSWebaScene.attachChild(nastavak);
		nastavak2.setScale(1.2f);
		nastavak.setScale(1.2f);
		nastavak.setVisible(false);
		
		mSkidaSWebaScene.attachChild(text1);
		mSkidaSWebaScene.attachChild(text);
		mSkidaSWebaScene.attachChild(text3);
		mSkidaSWebaScene.attachChild(karte);
		
		mSkidaSWebaScene.setTouchAreaBindingOnActionDownEnabled(true);
		mSkidaSWebaScene.setBackgroundEnabled(true);
		setChildScene(mSkidaSWebaScene, false, true, true);
		
		prikazSkidanjaSWeba = true;
		child=true;
		
		engine.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback()
		    {
		        @Override
				public void onTimePassed(final TimerHandler pTimerHandler)
		        {
					Log.d("Rotira","Ode u SkidaNivoProtivnika");
		        	SkidaNivoProtivnika sknp = new SkidaNivoProtivnika();
		        	sknp.ucitavaOpet();
		        	engine.unregisterUpdateHandler(pTimerHandler);
		        	
		        }
		    }));	
		
		engine.registerUpdateHandler(new TimerHandler(4.5f, new ITimerCallback()
	    {
	        @Override
			public void onTimePassed(final TimerHandler pTimerHandler)
	        {
	        	Log.d("PraviScenuZaskidanje",""+resourcesManager.mozelMP );
	        	// An empty ProNick means no opponent yet, so this handler simply ends.
	        	if ("".equals(resourcesManager.ProNick))
	        	{
	        		engine.unregisterUpdateHandler(pTimerHandler);
	        		return;
	        	}

	        	Log.d("PraviScenuZaskidanje2",""+resourcesManager.ProNick );
	        	
				prikazSkidanjaSWeba = false;
				child=false;
				resourcesManager.prekinutoSkidanjeNivoa = false;
				activity.displayInterstitialMP(0);
	        	
	        	engine.unregisterUpdateHandler(pTimerHandler);
	        	
	        }
	    }));		
	}
	@Override
	public SceneManager.SceneType getSceneType() 
	{
		return SceneManager.SceneType.SCENE_ROTIRA;
	}
	@Override
	public void disposeScene() 
	{
		// Resets the zoom so the next scene starts unzoomed.
		camera.setZoomFactor(1);
		detachSelf();
		dispose();
	}
	/**
	 * When the app pauses mid-game, this stops the music and sounds and shows the pause overlay
	 * unless an overlay is already up, stopping the opponent replay too. A NullPointerException
	 * here exits the process.
	 */
	@Override
    public void onPause() 
    {
        if (activity.isGameLoaded()) 
        {
        	if (resourcesManager.ratrace.isPlaying()) 
        	{
        		resourcesManager.ratrace.pause();
        		resourcesManager.ratrace.seekTo(0);
        	}
        	engine.getSoundManager().onPause();
            
            if (!child)
            {
            	try
                {
            		setChildScene(mPauseScene, false, true, true);
                    if (tajmerZaSuparnika!=null )
                		engine.unregisterUpdateHandler(tajmerZaSuparnika);
            		
                    child = true;
                }
                catch (NullPointerException e3) 
    			{    System.exit(0);	}
            }
        }
    }
    @Override
    public synchronized void onResume()
    {
        // Only sounds resume here. The pause overlay stays until the player leaves it, and the
        // music is not restarted.
        if (activity.isGameLoaded()) 
        {
            engine.getSoundManager().onResume();
        }
    }
    
 	private void displayGameOverText() // kada je isteklo vreme u timed modu
	{
     // Endless and multiplayer never end on the bar; every other mode opens the game-over scene
     // and removes the HUD.
     if (resourcesManager.kojuIgruIgra==0) return;	
     if (resourcesManager.kojuIgruIgra==7) return;
		Log.d("displayGameOverText","Jes");
		SceneManager.getInstance().createGameOverScene();
		camera.setHUD(null);
	}
	 @Override
	 public void QuitIzRotira()
	 {
			// Clears the quit flag and reloads the level scene; PocniSuparnika also uses this as
			// its fallback on a null.
			Log.d("Rotira() QuitIzRotira()",resourcesManager.onBackKey+" | "+resourcesManager.quitIzRotira);
			resourcesManager.quitIzRotira = false;
			SceneManager.getInstance().UcitajOpetNivoScene();
	 }


	@Override
	public void MenjaMuteIzRotiraPauze() {
		
	}
	@Override
	public void PraviChooserIzReklame() {
		
	}
	@Override
	public void NovaIgraIzReklame() {
		
	}
	@Override
	public void GasiChartBoost() {
		
	}
	@Override
	public void PojavljujeMP() {
		
	}
	@Override
	public void SklanjaChildZaSkidanjeSWeba() {
		// Replaces this scene with a fresh one.
		SceneManager.getInstance().createRotiraScene();
	}
	private float getKolor(float kol)
	{
		// Converts a 0-255 colour channel to the 0-1 range: 255 gives 1.0, 128 about 0.502.
		return kol/255;
	}


}
