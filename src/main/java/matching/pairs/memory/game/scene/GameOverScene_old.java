/*
 * Shows the end-of-round screen: a background, a share button, the saved screenshot when one
 * exists, the final score and level, and a play button that appears after a three-second delay.
 * createScene looks up the stored best score for the current mode and, when the round reaches it,
 * hands off to RadiSaGPlayom for saving, achievements and leaderboards; otherwise it starts the
 * looping music. The play button either opens a rate prompt as a modal child scene or asks the
 * activity for an interstitial. GasiChartBoost resets score and level and picks the next scene
 * from resourcesManager.onBackKey, which the play button clears and the back key sets.
 */
package matching.pairs.memory.game.scene;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.games.Games;

import java.io.File;
import java.io.IOException;

import matching.pairs.memory.game.R;
import matching.pairs.memory.game.base.BaseScene;
import matching.pairs.memory.game.manager.SceneManager;
import matching.pairs.memory.game.manager.ZaReklame;
import matching.pairs.memory.game.manager.ZaXml;

import org.andengine.audio.music.exception.MusicReleasedException;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.FileUtils;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public class GameOverScene_old extends BaseScene implements ZaReklame
{
	/**
	 * Modal rate prompt, built anew on each PraviUpitZaRate call.
	 */
	private CameraScene mRateScene;
	ZaXml zx;
	
	/**
	 * True while the rate prompt is attached, so the back key closes the prompt instead of leaving
	 * the scene.
	 */
	boolean prikazRatea;
	
	/**
	 * Stays false until the three-second timer in KaoVadiHud fires; both the share and play
	 * handlers swallow touches until then.
	 */
	boolean ucito;
	
	/**
	 * Screenshot file from VadiSliku; it stays null when no screenshot was loaded, and then the
	 * share button only plays its click sound.
	 */
	File imageFile;
	/**
	 * Texture backing the screenshot sprite; disposeScene unloads it only when it was created.
	 */
	BitmapTextureAtlas texture;
	TextureRegion textureRegion;
	Sprite screenShot;
	
	//---------------------------------------------
	// OVERRIDDEN METHODS FROM SUPERCLASS
	//---------------------------------------------
	
	@Override
	public void createScene() 
	{
		camera.setZoomFactor(1.0f);
		ucito = false; 
		prikazRatea=false;
		
		// Registers this scene with the activity as its ZaReklame listener.
		activity.addZaInterfejsGO(this);
		
		zx = new ZaXml();
		
		// Firebase Analytics
		activity.mFirebaseAnalytics.setCurrentScreen(activity, "screen_GameOver", null);
		
		// Background
		final Sprite newSprite = new Sprite(camera.getWidth() / 2, camera.getHeight() / 2, camera.getWidth(), camera.getHeight(), resourcesManager.parketRegion, vbom);
		SpriteBackground backgroundSprite = new SpriteBackground(newSprite);
		

		setBackground(backgroundSprite);
		
		Sprite ShareSprite = new Sprite(camera.getCenterX() - 216, camera.getCenterY()-16, resourcesManager.shareRegion, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				// Returning true consumes the touch, so presses before the delay timer sets ucito
				// have no effect.
				if(!ucito)
					return true; 
				
				if (pSceneTouchEvent.isActionDown()) 
				{
					resourcesManager.klick.play();
					
					if (imageFile == null)
						return true;
					
					// Shares the PNG as a stream together with the store link text, and the
					// chooser lets the user pick the target app.
					Uri uri = Uri.fromFile(imageFile);
					
	        	    Intent intentShare = new Intent(Intent.ACTION_SEND);
	        	    intentShare.setType("image/png");
	        	    
	        	    intentShare.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" +"matching.pairs.memory.game");
	        	    intentShare.putExtra(Intent.EXTRA_SUBJECT, "Check out this game!");
	        	    intentShare.putExtra(Intent.EXTRA_STREAM, uri);
	        	    
	        	    resourcesManager.activity.startActivity(Intent.createChooser(intentShare, "Share"));
	        	    
				}
				return true;
			}
		};

		registerTouchArea(ShareSprite);		
	    attachChild(ShareSprite);

		// Screen shot saved in Rotira_old
		if(Rotira_old.usliko)
		{		
			try 
			{
		    	// VadiSliku either returns true or throws, so whenever loading succeeds the sprite
		    	// is scaled to 0.75 and placed on the left panel.
		    	if(VadiSliku())
		    	{
		    		screenShot.setScale(0.75f);
		    		screenShot.setPosition(camera.getCenterX() - 215, camera.getCenterY()+12);	
		    		attachChild(screenShot);
		    	}
				
			} 
			catch (IOException e) 
			{
				// On a read failure the file and texture references are dropped, so sharing and
				// disposal skip them, and the splash image fills the screenshot slot instead.
				e.printStackTrace();
				
				imageFile = null;
				
				texture = null;
				textureRegion = null;
				
				screenShot = new Sprite(camera.getCenterX()-210, camera.getCenterY() + 20, resourcesManager.splash_region, vbom);			
				attachChild(screenShot);			
			}
		}
		
		KaoVadiHud();
		
		// The threshold the round must reach to take the save-and-submit path; modes other than 3,
		// 5, 8 and 4 keep 0.
		int trenutniScore=0;
		
		if(resourcesManager.kojuIgruIgra==3)									
			trenutniScore=resourcesManager.score3;
		if(resourcesManager.kojuIgruIgra==5)									
			trenutniScore=resourcesManager.score5;
		if(resourcesManager.kojuIgruIgra==8)									
			trenutniScore=resourcesManager.score8;
			
		Log.d("GameOverScene d", trenutniScore+" / "+resourcesManager.kojuIgruIgra);
		
		// Mode 4 uses a fixed threshold of 1900 instead of a stored best.
		if(resourcesManager.kojuIgruIgra == 4)
			trenutniScore=1900;
		
		// Example: in mode 5 with a stored best of 30, a round score of 34 goes to RadiSaGPlayom,
		// while 28 starts the music instead. Mode 0 never takes this path.
		if(resourcesManager.scoreCurrent>=trenutniScore && resourcesManager.kojuIgruIgra!=0)
			RadiSaGPlayom();
		else
			if(!resourcesManager.ratrace.isPlaying() && resourcesManager.mute==0) 
			{
				resourcesManager.ratrace.play();
				resourcesManager.ratrace.setLooping(true);
			}
		
		Log.d("GameOverScene", ""+Rotira_old.usliko);

		
	}
	//--------------------------------------------------------------------------------
    void RadiSaGPlayom()
    {
		// Set only on a strict improvement over the stored best; it gates both the local save and
		// the leaderboard submission.
		boolean PisiXmlFajl=false;
		
		// Defaults to the 3-minute board and only modes 5 and 8 replace it, so mode 4 keeps this
		// value but leaves PisiXmlFajl false and only unlocks achievements.
		String listaZaSkor=activity.getResources().getString(R.string.leaderboard_high_score_3_minutes); 								
		if(resourcesManager.kojuIgruIgra==3)
		{
			if(resourcesManager.scoreCurrent > resourcesManager.score3)
				PisiXmlFajl=true;

			// The stored best is overwritten even when the scores are equal; createScene only
			// calls this method when scoreCurrent is at least the stored value, so the stored best
			// never drops.
			resourcesManager.score3 = resourcesManager.scoreCurrent;										
		}
		if(resourcesManager.kojuIgruIgra==5)
		{	
			if(resourcesManager.scoreCurrent > resourcesManager.score5)
				PisiXmlFajl=true;

			resourcesManager.score5 = resourcesManager.scoreCurrent;					
			listaZaSkor=activity.getResources().getString(R.string.leaderboard_high_score_5_minutes);													
		}
		if(resourcesManager.kojuIgruIgra==8)
		{
			if(resourcesManager.scoreCurrent > resourcesManager.score8)
				PisiXmlFajl=true;
			
			resourcesManager.score8 = resourcesManager.scoreCurrent;					
			listaZaSkor=activity.getResources().getString(R.string.leaderboard_high_score_8_minutes);						
		}
		
		if(PisiXmlFajl)
			zx.PisiXml();
		
		if (activity.isSignedIn())
    	{
    		// Because the player is signed in, any pending submission flagged by an earlier
    		// offline round is cleared before submitting now.
    		resourcesManager.daIpakUpiseScore=false;
    		resourcesManager.daIpakUpiseLeaderBoard="";
    		
    		// The thresholds add up: a score of 40 unlocks amateur, optimist, schoolboy and
    		// teacher, while beginner unlocks only at 15 or below.
    		if (resourcesManager.scoreCurrent<=15)
    			Games.Achievements.unlock(resourcesManager.mGoogleApiClient, activity.getResources().getString(R.string.achievement_beginner));
    		if (resourcesManager.scoreCurrent>15)
    			Games.Achievements.unlock(resourcesManager.mGoogleApiClient, activity.getResources().getString(R.string.achievement_amateur));
    		if (resourcesManager.scoreCurrent>25)
    			Games.Achievements.unlock(resourcesManager.mGoogleApiClient, activity.getResources().getString(R.string.achievement_optimist));
    		if (resourcesManager.scoreCurrent>32)
    			Games.Achievements.unlock(resourcesManager.mGoogleApiClient, activity.getResources().getString(R.string.achievement_schoolboy));
    		if (resourcesManager.scoreCurrent>38)
    			Games.Achievements.unlock(resourcesManager.mGoogleApiClient, activity.getResources().getString(R.string.achievement_teacher));
    		if (resourcesManager.scoreCurrent>43)
    			Games.Achievements.unlock(resourcesManager.mGoogleApiClient, activity.getResources().getString(R.string.achievement_professor));
    		if (resourcesManager.scoreCurrent>48)
    			Games.Achievements.unlock(resourcesManager.mGoogleApiClient, activity.getResources().getString(R.string.achievement_santa_claus));
    		if (resourcesManager.scoreCurrent>52)
    			Games.Achievements.unlock(resourcesManager.mGoogleApiClient, activity.getResources().getString(R.string.achievement_forester));
    		if (resourcesManager.scoreCurrent>57)
    			Games.Achievements.unlock(resourcesManager.mGoogleApiClient, activity.getResources().getString(R.string.achievement_genius));
    		
    		
    		// The score is submitted and the board opened only for a new best.
    		if (PisiXmlFajl)
    		{
    			// submit score		
				Games.Leaderboards.submitScore(resourcesManager.mGoogleApiClient, listaZaSkor,	resourcesManager.scoreCurrent);			   

				// show leaderboard
				activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(resourcesManager.mGoogleApiClient,	listaZaSkor), 0);									
    		}
    	}
    	else
    	{
    		// Not signed in: records that a submission is pending and, for a new best, which board
    		// it belongs to, then starts connecting.
    		resourcesManager.daIpakUpiseScore=true;
    		resourcesManager.daIpakUpiseLeaderBoard=PisiXmlFajl ? listaZaSkor : "";

    		resourcesManager.mGoogleApiClient.connect();
    	}
    }

	public void KaoVadiHud()
	{
		// The "0123456789" string sizes the Text's character buffer to ten characters before
		// setText replaces it with the real value.
		Text scoreok = new Text(camera.getCenterX()+420, camera.getCenterY() +64, resourcesManager.mStrokeFont, "0123456789", new TextOptions(HorizontalAlign.LEFT), vbom);
		scoreok.setAnchorCenter(0, 0);
		scoreok.setColor(Color.WHITE);
		scoreok.setText(""+resourcesManager.scoreCurrent);
		attachChild(scoreok);
		
	    Text trenutnilevelok = new Text(camera.getCenterX()+420, camera.getCenterY() -120, resourcesManager.mStrokeFont, "0123456789", new TextOptions(HorizontalAlign.LEFT), vbom);
	    trenutnilevelok.setAnchorCenter(0, 0);
		trenutnilevelok.setColor(Color.WHITE);
		trenutnilevelok.setText(""+resourcesManager.kojiNivo);
		attachChild(trenutnilevelok);	
		
		// The hover and normal sprites share one position; the touch handler toggles visibility
		// between them to show the pressed state.
		final Sprite dugmePlayHover = new Sprite(camera.getCenterX()+336, camera.getCenterY() -242, resourcesManager.playHoverRegion, vbom);
		
		final Sprite dugmePlay = new Sprite(camera.getCenterX()+336, camera.getCenterY() -242, resourcesManager.playRegion, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if(!ucito)
					return true; 
				
				if (pSceneTouchEvent.isActionDown())
				{
					try 
					{
						// The music is paused and rewound to its start. A released music object
						// throws MusicReleasedException, which is ignored so the press still goes
						// on.
						if(resourcesManager.ratrace.isPlaying())
						{
							resourcesManager.ratrace.pause();
							resourcesManager.ratrace.seekTo(0);
						}
						
						resourcesManager.klick.play();
					} 
					catch (MusicReleasedException e) {}

					setVisible(false);
					dugmePlayHover.setVisible(true);
				}
				if (pSceneTouchEvent.isActionUp()) 
				{
					setVisible(true);
					dugmePlayHover.setVisible(false);
					
					// Clearing onBackKey makes GasiChartBoost build a new Rotira scene instead of
					// reloading the level scene.
					resourcesManager.onBackKey=false;
					
				    // The rate prompt is considered only when configZaRAte is set, the player has
				    // not rated (glasoLi 0) and kolkoPutaIgra is at least 3, and it opens only on
				    // multiples of 3. Example: at 3 the prompt opens and PraviUpitZaRate raises
				    // the count to 4, so the next press shows an interstitial instead.
				    if(activity.configZaRAte && resourcesManager.glasoLi==0 && resourcesManager.kolkoPutaIgra>=3)				
				    {
				    	if(resourcesManager.kolkoPutaIgra%3==0)
				    		PraviUpitZaRate();	
				    	else
				    	{
					    	resourcesManager.quitIzRotira=false;
					    	
					    	// Mode 4 uses its own interstitial call; every other mode uses
					    	// displayInterstitial5.
					    	if(resourcesManager.kojuIgruIgra == 4)
					    	{
					    		resourcesManager.quitIzRotira=false;
					    		activity.displayInterstitialEndless();
					    	
					    	}else
					    	activity.displayInterstitial5();					    	
				    	}
				    }
				    else
				    {
						resourcesManager.quitIzRotira=false;
				    	
				    	if(resourcesManager.kojuIgruIgra == 4)
				    	{
				    		resourcesManager.quitIzRotira=false;
				    		activity.displayInterstitialEndless();
				    	
				    	}else
				    		activity.displayInterstitial5();
				    	

				    }
				}	
				// Outside and cancel events restore the normal sprite so the button does not stay
				// in its pressed look.
				if (pSceneTouchEvent.isActionOutside())
				{
					setVisible(true);
					dugmePlayHover.setVisible(false);
				}	
				if (pSceneTouchEvent.isActionCancel())
				{
					setVisible(true);
					dugmePlayHover.setVisible(false);
				}	
				return true;
			}
		};

		// The timer fires once: the callback unregisters its own handler, marks the scene ready
		// and only then registers and attaches the play button pair.
		resourcesManager.engine.registerUpdateHandler(new TimerHandler(3f, new ITimerCallback() 
		{   
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) 
			{
				resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
				
				ucito = true; 
				
				registerTouchArea(dugmePlay);
				dugmePlay.setVisible(true);
				attachChild(dugmePlay); 
				
				registerTouchArea(dugmePlayHover);
				dugmePlayHover.setVisible(false);
				attachChild(dugmePlayHover); 	
			}
		}));
	}
	
    void PraviUpitZaRate()
    {
    	// Counting the prompt here moves kolkoPutaIgra off a multiple of 3, so the next play press
    	// does not show the prompt again.
    	resourcesManager.kolkoPutaIgra++;
    	
		mRateScene = new CameraScene(camera);
		
		final Text upitText = new Text(camera.getCenterX(), camera.getCenterY() +80, resourcesManager.mStrokeFont, "If You like this game please rate it.", vbom);
		
		final Sprite laterDeLevo = new Sprite(camera.getCenterX() - 160, camera.getCenterY()-80, resourcesManager.dugmeHoverLevoRegion, vbom);

		// The later button's down press adds another count, and its up press skips the
		// interstitial by calling GasiChartBoost directly with quitIzRotira set.
		final Sprite laterButton = new Sprite(camera.getCenterX() - 160, camera.getCenterY()-80, resourcesManager.dugmeRegion, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if (pSceneTouchEvent.isActionDown()) 
				{
					resourcesManager.klick.play();
					
					setVisible(false);
					laterDeLevo.setVisible(true);
					
					resourcesManager.kolkoPutaIgra++;
					
					
				}
				if (pSceneTouchEvent.isActionUp())
				{
					resourcesManager.quitIzRotira=true;
				    
					GasiChartBoost();  

				}	
				return true; 
			} 
		};
		
		final Sprite rateDeDesno = new Sprite(camera.getCenterX() + 160, camera.getCenterY()-80, resourcesManager.dugmeHoverDesnoRegion, vbom);

		Sprite rateButton = new Sprite(camera.getCenterX() + 160, camera.getCenterY()-80, resourcesManager.dugmeRegion, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if (pSceneTouchEvent.isActionDown()) 
				{
					resourcesManager.klick.play();
					
					setVisible(false);
					rateDeDesno.setVisible(true);
				}
				if (pSceneTouchEvent.isActionUp())
				{
					// Setting glasoLi to 1 and saving it stops the play button from offering the
					// prompt again; the child scene is cleared before the store page opens.
					resourcesManager.glasoLi=1;
					zx.PisiXml();
					
				    prikazRatea=false;
				    
					clearChildScene();

					resourcesManager.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"matching.pairs.memory.game")));

				}	
				return true; 
			} 
		};
		
		final Text laterText = new Text(camera.getCenterX()-160, camera.getCenterY() -70, resourcesManager.mStrokeFont, "later", vbom); 
		final Text rateText = new Text(camera.getCenterX()+160, camera.getCenterY() -70, resourcesManager.mStrokeFont, "rate", vbom); 
		
		SpriteBackground backgroundSprite = new SpriteBackground(new Sprite(camera.getWidth() / 2, camera.getHeight() / 2, camera.getWidth(), camera.getHeight(), resourcesManager.pausaPozadinaRegion, vbom));
		mRateScene.setBackground(backgroundSprite);
		
		mRateScene.attachChild(upitText); 
		
		mRateScene.registerTouchArea(laterButton); 
		mRateScene.registerTouchArea(rateButton); 
		
		mRateScene.registerTouchArea(laterDeLevo); 
		mRateScene.registerTouchArea(rateDeDesno); 
		
		mRateScene.attachChild(laterButton); 
		mRateScene.attachChild(rateButton);
		
		mRateScene.attachChild(laterDeLevo);
		mRateScene.attachChild(rateDeDesno);
		
		laterDeLevo.setVisible(false);
		rateDeDesno.setVisible(false);
		
		mRateScene.attachChild(laterText);
		mRateScene.attachChild(rateText);
		
		// With binding on action down, the button that got the down press also gets the matching
		// up, even after its visibility is swapped.
		mRateScene.setTouchAreaBindingOnActionDownEnabled(true);
		mRateScene.setBackgroundEnabled(true);
		
		prikazRatea=true;
		// These arguments make the prompt modal for update and touch but not for draw, so the
		// game-over screen stays visible behind it.
		setChildScene(mRateScene, false, true, true);
    }

    
	boolean VadiSliku() throws IOException
	{
   	 	// Makes sure the external storage directory exists, then resolves screenCapture.png inside
   	 	// it.
   	 	FileUtils.ensureDirectoriesExistOnExternalStorage(resourcesManager.activity, "");
        String imagePath = FileUtils.getAbsolutePathOnExternalStorage(resourcesManager.activity, "screenCapture.png");

		imageFile = new File(imagePath);
		
		/* Create the bitmap texture. */
		texture = new BitmapTextureAtlas(resourcesManager.engine.getTextureManager(), 800, 480, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		/* Extract the source template from the file. Ideally check for existence first. */
		final FileBitmapTextureAtlasSource source = FileBitmapTextureAtlasSource.create(imageFile);
		
		/* Load the bitmap texture from the source. */
		resourcesManager.engine.getTextureManager().loadTexture(texture);
		
		/* Extract the TextureRegion from the TextureSource. */
		textureRegion = TextureRegionFactory.createFromSource(texture, source, 0, 0, false);
		
		// The sprite is created at the full 800x480 size; createScene then scales and positions
		// it.
		screenShot = new Sprite(0, 0, 800, 480, textureRegion, vbom);
		
		return true;
	}

	//---------------------------------------------------------------------------------------------------------------
	
	@Override
	public void onBackKeyPressed()
	{
		// The back key first dismisses an open rate prompt. With no prompt open, it sets
		// onBackKey, which makes GasiChartBoost reload the level scene, and requests an
		// interstitial.
		if(prikazRatea)
		{
			prikazRatea=false;
		    
			clearChildScene();
		}   
			
		else
		{
			Log.d("GameOverScene", "onBackKeyPressed()");
		
			resourcesManager.onBackKey=true;
			resourcesManager.quitIzRotira=false;
			
			activity.displayInterstitial5();
		}
	}

	@Override
	public SceneManager.SceneType getSceneType()
	{
		return SceneManager.SceneType.SCENE_GAME_OVER;
	}

	@Override
	public void disposeScene() 
	{
		resourcesManager.onBackKey=false;
		
		imageFile = null;
		
		// The texture exists only if VadiSliku got past creating it; the other screenshot fields
		// are nulled either way.
		if(texture != null)
			texture.unload();
		
		textureRegion = null;
		screenShot = null;
		
	    detachSelf();
	    dispose(); 
	}

	@Override
	public void onPause()
	{
		// Music control is skipped until the activity reports the game as loaded.
		if(resourcesManager.activity.isGameLoaded())
		{   
			if(resourcesManager.ratrace.isPlaying())
			{
				resourcesManager.ratrace.pause();
				resourcesManager.ratrace.seekTo(0);
			}
		    engine.getSoundManager().onPause();
		}
	}

	@Override
	public synchronized void onResume()
	{
		if(resourcesManager.activity.isGameLoaded())
		{  
			// The music restarts looping only when it is not muted (mute 0) and not already
			// playing.
			if(!resourcesManager.ratrace.isPlaying() && resourcesManager.mute==0)
			{
				resourcesManager.ratrace.play();
				resourcesManager.ratrace.setLooping(true);
			}
		}
	}


	/**
	 * The ZaReklame callbacks with empty bodies do nothing on this scene.
	 */
	@Override
	public void QuitIzRotira()
	{
		
	}
	

	@Override
	public void GasiChartBoost()
	{
		Log.d("GasiChartBoost", "Jes");
		
		// The round is reset before the scene switch, so the next scene starts at score 0 and
		// level 0.
		resourcesManager.scoreCurrent = 0;
		resourcesManager.kojiNivo = 0;

		Log.d("GO() GasiChartBoost()", resourcesManager.onBackKey+ " | " + resourcesManager.quitIzRotira);

		// When onBackKey is true, which only the back key sets here, the level scene is reloaded;
		// otherwise the camera stops following any entity and a new Rotira scene is created.
		if(resourcesManager.onBackKey)
		{
			SceneManager.getInstance().UcitajOpetNivoScene();
		}
			
		else
		{
			camera.setChaseEntity(null);

			SceneManager.getInstance().createRotiraScene();
		}
	}
	
	@Override
	public void SklanjaChildZaSkidanjeSWeba()
	{
		
	}

	@Override
	public void PraviChooserIzReklame()
	{

	}

	@Override
	public void PraviScenuZaSkidanjeSWeba()
	{
		
	}

	@Override
	public void NovaIgraIzReklame()
	{
		
	}

	@Override
	public void MenjaMuteIzRotiraPauze()
	{
		
	}

	@Override
	public void PojavljujeMP()
	{
		
	}
}
