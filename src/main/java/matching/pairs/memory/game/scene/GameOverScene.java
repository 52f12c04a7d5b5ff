/*
 * Builds the game-over screen: a background, a share button, the final score and level, and a play
 * button that appears after two seconds. On creation it compares the run's score with the stored
 * best for the current mode. When the score is at least that best, it records it and reports to
 * Google Play Games. Otherwise it starts the looping background music. Releasing play either opens
 * a rate prompt as a child scene or shows an interstitial ad. GasiChartBoost then resets the score
 * and level and picks the next scene from the shared onBackKey flag, most state living in
 * resourcesManager.
 */
package matching.pairs.memory.game.scene;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.games.Games;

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
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public class GameOverScene extends BaseScene implements ZaReklame
{
	//RATE
	ZaXml zx;
	/**
	 * True only while the rate prompt child scene is shown, so the back key closes the prompt
	 * instead of leaving the screen.
	 */
	boolean prikazRatea;

	//otkljuca dugme nakon 2 sekunde
	boolean ucito;
	/**
	 * Runs once per scene instance; ucito and prikazRatea are reset here because the touch
	 * handlers and back key depend on them from the first frame.
	 */
	@Override
	public void createScene() 
	{
		// The camera is shared across scenes, so the zoom is reset to 1 before anything is placed
		// relative to it.
		camera.setZoomFactor(1f);
		ucito=false;

		prikazRatea=false;
		// Hands this scene to the activity, which receives it as the ZaReklame implementation
		// whose GasiChartBoost and other callbacks are defined below.
		activity.addZaInterfejsGO(this);
		zx=new ZaXml();

		activity.mFirebaseAnalytics.setCurrentScreen(activity,"screen_GameOver",null);
		SpriteBackground bac = new SpriteBackground(new Sprite(camera.getWidth() / 2, camera.getHeight() / 2,
				camera.getWidth(), camera.getHeight(), resourcesManager.parketRegion, vbom));

		setBackground(bac);

		//share
		Sprite shareButton = new Sprite(camera.getCenterX()-216,camera.getCenterY()-16,resourcesManager.shareRegion,vbom)
		{
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// Until the two-second timer sets ucito, touches are consumed with true but do
				// nothing, so a tap carried over from the game cannot trigger a share.
				if(!ucito)
				{
					return true;
				}

				//else
				if(pSceneTouchEvent.isActionDown())
				{
					resourcesManager.klick.play();
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					String message="https://play.google.com/store/apps/details?id="+"matching.pairs.memory.game";
					sendIntent.setType("text/plain");
					sendIntent.putExtra(Intent.EXTRA_TEXT, message);
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this game!");
					// Wrapping the send intent in a chooser lets the user pick the target app each
					// time, titled "Share".
					resourcesManager.activity.startActivity(Intent.createChooser(sendIntent, "Share"));
				}

				return true;
			}
		};
		registerTouchArea(shareButton);
		attachChild(shareButton);

		Sprite splash = new Sprite(camera.getCenterX() - 210, camera.getCenterY() + 20, this.resourcesManager.splash_region, vbom);
		attachChild(splash);

		// Adds the score and level text and schedules the delayed play button; it must run after
		// the background so those entities draw on top.
		KaoVadiHud();


	
		// Stays 0 for any mode other than 3, 5, 8 or 4, so in such a nonzero mode every score
		// reaches the threshold below.
		int scoreZaGFeatures=0;
		if(resourcesManager.kojuIgruIgra==3)
		{scoreZaGFeatures=resourcesManager.score3;}
		if(resourcesManager.kojuIgruIgra==5)
		{scoreZaGFeatures=resourcesManager.score5;}
		if(resourcesManager.kojuIgruIgra==8)
		{scoreZaGFeatures=resourcesManager.score8;}

		Log.d("GameOverScene d",scoreZaGFeatures+" / "+resourcesManager.kojuIgruIgra);

		// Mode 4 has no stored best in this code, so a fixed threshold of 1900 is used instead.
		if(resourcesManager.kojuIgruIgra==4)
		{scoreZaGFeatures=1900;}


		// Example: mode 5, score5 = 30, scoreCurrent = 30 gives 30 >= 30, so RadiSaGPlayom runs,
		// although it will not count a record since that needs strictly greater. Mode 0 never
		// reaches it. Music is started only in the other branch.
		if(resourcesManager.scoreCurrent>=scoreZaGFeatures && resourcesManager.kojuIgruIgra!=0)
		{
			RadiSaGPlayom();
		}

		else
		{
		if(!resourcesManager.ratrace.isPlaying() && resourcesManager.mute==0) 
		{
			resourcesManager.ratrace.play();
			resourcesManager.ratrace.setLooping(true);
		}
		}
		
		
	}
	/**
	 * Updates the stored best for the current mode and chooses its leaderboard id, then unlocks
	 * achievements and submits a record when signed in, or queues the submission and starts a
	 * connect when not. It is only called from createScene once the score has met the threshold.
	 */
	void RadiSaGPlayom()
	{
		 String sIdLB="";
		 
		 boolean rekord=false;
		 // Default id. In mode 4 no branch below matches, so rekord stays false and no board is
		 // used or queued.
		 sIdLB=activity.getResources().getString(R.string.leaderboard_high_score_3_minutes);
		 
		 if(resourcesManager.kojuIgruIgra==3)
		 {
			 if(resourcesManager.scoreCurrent>resourcesManager.score3)
			 {
				 rekord=true;
			 }
			 // The stored best is overwritten even without a record; because the caller already
			 // ensured scoreCurrent >= score3, this never lowers it.
			 resourcesManager.score3=resourcesManager.scoreCurrent;
		 }
		 
		 if(resourcesManager.kojuIgruIgra==5)
		 {
			 if(resourcesManager.scoreCurrent>resourcesManager.score5)
			 {
				 rekord=true;
			 }
			 resourcesManager.score5=resourcesManager.scoreCurrent;
			 
			 sIdLB=activity.getResources().getString(R.string.leaderboard_high_score_5_minutes);
		 }
		 
		 if(resourcesManager.kojuIgruIgra==8)
		 {
			 if(resourcesManager.scoreCurrent>resourcesManager.score8)
			 {
				 rekord=true;
			 }
			 resourcesManager.score8=resourcesManager.scoreCurrent;
			 
			 sIdLB=activity.getResources().getString(R.string.leaderboard_high_score_8_minutes); 
		 }
		 
		 //RadiUpdateuXml
		 if(rekord)
		 {
			 // PisiXml is called only when a best was beaten, so ties leave it uncalled.
			 zx.PisiXml();
		 }
		 
		 
	
	// When not signed in, the score is recorded as still to be submitted, with the leaderboard id
	// only for a new record, and a connect is started instead.
	if (activity.isSignedIn() == true) 
	{
		 // A signed-in submission clears any pending score left from an earlier signed-out game.
		 resourcesManager.daIpakUpiseScore=false;
		 resourcesManager.daIpakUpiseLeaderBoard="";
		 
		 //achievementi
		if (resourcesManager.scoreCurrent<=15) 
		{
		Games.Achievements.unlock(resourcesManager.mGoogleApiClient, activity.getResources().getString(R.string.achievement_beginner));
		}

		if (resourcesManager.scoreCurrent>15) 
		{
		Games.Achievements.unlock(resourcesManager.mGoogleApiClient, activity.getResources().getString(R.string.achievement_amateur));
		}
		if (resourcesManager.scoreCurrent>25) 
		{
		Games.Achievements.unlock(resourcesManager.mGoogleApiClient, activity.getResources().getString(R.string.achievement_optimist));
		}
		if (resourcesManager.scoreCurrent>32) 
		{
		Games.Achievements.unlock(resourcesManager.mGoogleApiClient, activity.getResources().getString(R.string.achievement_schoolboy));
		}
		if (resourcesManager.scoreCurrent>38) 
		{
		Games.Achievements.unlock(resourcesManager.mGoogleApiClient, activity.getResources().getString(R.string.achievement_teacher));
		}
		if (resourcesManager.scoreCurrent>43) 
		{
		Games.Achievements.unlock(resourcesManager.mGoogleApiClient, activity.getResources().getString(R.string.achievement_professor));
		}
		if (resourcesManager.scoreCurrent>48) 
		{
		Games.Achievements.unlock(resourcesManager.mGoogleApiClient, activity.getResources().getString(R.string.achievement_santa_claus));
		}
		if (resourcesManager.scoreCurrent>52) 
		{
		Games.Achievements.unlock(resourcesManager.mGoogleApiClient, activity.getResources().getString(R.string.achievement_forester));
		}
		if (resourcesManager.scoreCurrent>57) 
		{
		Games.Achievements.unlock(resourcesManager.mGoogleApiClient, activity.getResources().getString(R.string.achievement_genius));
		}
		 
		 
	   //ako radi novi rekord saljem tekucu vrednost u Leaderboard
	   if(rekord)
	   {
			// Submits only on a new record, then opens that leaderboard's screen with request code
			// 0.
			Games.Leaderboards.submitScore(
					resourcesManager.mGoogleApiClient,
					sIdLB,
					resourcesManager.scoreCurrent);
			
	        activity.startActivityForResult(
            Games.Leaderboards.getLeaderboardIntent(resourcesManager.mGoogleApiClient, sIdLB),
            0);
	   }
	}
	else 
	{
	     resourcesManager.daIpakUpiseScore=true;
	     resourcesManager.daIpakUpiseLeaderBoard=rekord ? sIdLB : "";
		 resourcesManager.mGoogleApiClient.connect();
	}
		
	 }

	//KaoVadiHud
	public void KaoVadiHud()
	{
		// Passing "0123456789" as initial text sizes the Text for 10 characters in AndEngine; the
		// real value is set right after. An anchor of (0, 0) makes the number grow rightward from
		// its position.
		Text scoreLabelText = new Text(camera.getCenterX()+420, camera.getCenterY()+64, resourcesManager.mStrokeFont, "0123456789", new TextOptions(HorizontalAlign.LEFT), vbom);
		scoreLabelText.setAnchorCenter(0, 0);
		scoreLabelText.setColor(Color.WHITE);
		scoreLabelText.setText(""+resourcesManager.scoreCurrent);
		attachChild(scoreLabelText);
		
		Text kojiNivoText = new Text(camera.getCenterX()+420, camera.getCenterY()-120, resourcesManager.mStrokeFont, "0123456789", new TextOptions(HorizontalAlign.LEFT), vbom);
		kojiNivoText.setAnchorCenter(0, 0);
		kojiNivoText.setColor(Color.WHITE);
		kojiNivoText.setText(""+resourcesManager.kojiNivo);
		attachChild(kojiNivoText);
		
		
		////Play
    	final Sprite dugmePlayHover = new Sprite(camera.getCenterX()+336, camera.getCenterY()-242, resourcesManager.playHoverRegion, vbom);
    	// The normal and hover sprites share one position; touch down hides this one and shows the
    	// hover, and up, outside or cancel restores it.
    	final Sprite dugmePlay = new Sprite(camera.getCenterX()+336, camera.getCenterY()-242, resourcesManager.playRegion, vbom)
    	{
    		@Override
    		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
    		{
    			if(!ucito)
    			{
    				return true;
				}

				//else
    			if (pSceneTouchEvent.isActionDown())
    			{
    				// If the music was already released, MusicReleasedException skips the
    				// remaining sound calls, but the hover swap below still happens.
    				try
    				{
    					if(resourcesManager.ratrace.isPlaying())
    					{
    						resourcesManager.ratrace.pause();
    						resourcesManager.ratrace.seekTo(0);
    					}
    					resourcesManager.klick.play();
    				}
    				catch(MusicReleasedException ex){}

    				this.setVisible(false);
    				dugmePlayHover.setVisible(true);
    			}

    			if (pSceneTouchEvent.isActionUp())
    			{
    				this.setVisible(true);
    				dugmePlayHover.setVisible(false);

					// Clearing onBackKey makes GasiChartBoost go to the Rotira scene rather than
					// reload the level.
					resourcesManager.onBackKey=false;

					//uslov za rate: svaki treci put
					if(activity.configZaRAte==true && resourcesManager.glasoLi==0)
					{
						if(resourcesManager.kolkoPutaIgra>=3)
						{
							if(resourcesManager.kolkoPutaIgra%3==0)
							{
								PraviUpitZaRate();
							}
							else
							{
								resourcesManager.quitIzRotira=false;
								if(resourcesManager.kojuIgruIgra==4)
								{resourcesManager.quitIzRotira=false; activity.displayInterstitialEndless(); }
								else
								{activity.displayInterstitial5();}
							}
						}
						else
						{
							resourcesManager.quitIzRotira=false;
							if(resourcesManager.kojuIgruIgra==4)
							{resourcesManager.quitIzRotira=false; activity.displayInterstitialEndless(); }
							else
							{activity.displayInterstitial5();}
						}
					}
					else
					{
						resourcesManager.quitIzRotira=false;
						if(resourcesManager.kojuIgruIgra==4)
						{resourcesManager.quitIzRotira=false; activity.displayInterstitialEndless(); }
						else
						{activity.displayInterstitial5();}
					}

    				
				}
				
				if(pSceneTouchEvent.isActionOutside())
				{
					this.setVisible(true);
					dugmePlayHover.setVisible(false);
				}
			
				if(pSceneTouchEvent.isActionCancel())
				{
					this.setVisible(true);
					dugmePlayHover.setVisible(false);
				}
    			
				return true;
    		};
    	};
    	
    
    	 
    	 // The play button is created now but registered and attached only when this one-shot
    	 // timer fires after 2 seconds. The handler unregisters itself first so it does not fire
    	 // again, then sets ucito, which also unlocks the share button.
    	 resourcesManager.engine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() 
		  {       
				public void onTimePassed(final TimerHandler pTimerHandler) 
				{
				    resourcesManager.engine.unregisterUpdateHandler(pTimerHandler);
				    ucito=true;

				    registerTouchArea(dugmePlay);
					dugmePlay.setVisible(true);
					attachChild(dugmePlay);

					registerTouchArea(dugmePlayHover);
					dugmePlayHover.setVisible(false);
					attachChild(dugmePlayHover);
				}
		  })); 
    	 
    	 
		
 		
	
	}
	  /**
	   * With the prompt open, back only removes the child scene. Otherwise it sets onBackKey so
	   * that GasiChartBoost reloads the level scene, then shows the interstitial.
	   */
	  public void onBackKeyPressed()
	    {
		  //RATE
		  if(prikazRatea)
		  { prikazRatea=false; clearChildScene(); return; }
		  //else
		  
		  Log.d("GameOverScene","onBackKeyPressed()");
		  
   		 resourcesManager.onBackKey=true;
   		 resourcesManager.quitIzRotira=false;
			
		  activity.displayInterstitial5();
    		
    	}


  /**
   * Builds a modal CameraScene with a question, "later" and "rate" buttons and their hover
   * sprites. The counter is raised on entry, so the next play release no longer hits a multiple of
   * 3.
   */
  void PraviUpitZaRate()
  {
	  resourcesManager.kolkoPutaIgra++;
	  CameraScene chooser = new CameraScene(camera);
	  Text upitText = new Text(camera.getCenterX(), camera.getCenterY() + 80, resourcesManager.mStrokeFont,
			  "If You like this game please rate it.", vbom);

	  //Later
	  final Sprite laterDeLevo = new Sprite(camera.getCenterX() - 160, camera.getCenterY() - 80, resourcesManager.dugmeHoverLevoRegion, vbom);
	  final Sprite laterButton = new Sprite(camera.getCenterX() - 160, camera.getCenterY() - 80, resourcesManager.dugmeRegion, vbom) {
		  @Override
		  public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			  if (pSceneTouchEvent.isActionDown()) {
				  resourcesManager.klick.play();
				  this.setVisible(false);
				  laterDeLevo.setVisible(true);

				  //kada je later nek upise da je stisnuo
				  resourcesManager.kolkoPutaIgra++;
			  }

			  if (pSceneTouchEvent.isActionUp()) {

				  // Later skips the ad and calls GasiChartBoost directly, with quitIzRotira set to
				  // true.
				  resourcesManager.quitIzRotira=true;
				  GasiChartBoost();
			  }

			  return true;
		  }

		  ;
	  };

	  //Rate
	  final Sprite rateDeDesno = new Sprite(camera.getCenterX() + 160, camera.getCenterY() - 80, resourcesManager.dugmeHoverDesnoRegion, vbom);
	  final Sprite rateButton = new Sprite(camera.getCenterX() + 160, camera.getCenterY() - 80, resourcesManager.dugmeRegion, vbom) {
		  @Override
		  public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			  if (pSceneTouchEvent.isActionDown()) {
				  resourcesManager.klick.play();

				  this.setVisible(false);
				  rateDeDesno.setVisible(true);
			  }

			  if (pSceneTouchEvent.isActionUp()) {
				  // Setting glasoLi to 1 keeps the play button's rate condition from matching
				  // again. PisiXml is called right after with that value set.
				  resourcesManager.glasoLi = 1;
				  zx.PisiXml();

				  prikazRatea=false;
				  // The prompt is removed before leaving for the store page, so returning shows
				  // the game-over screen without it.
				  clearChildScene();
				  resourcesManager.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "matching.pairs.memory.game")));
			  }

			  return true;
		  }

		  ;
	  };

	  //Tekst
	  Text laterText = new Text(camera.getCenterX() - 160, camera.getCenterY() - 70, resourcesManager.mStrokeFont, "later", vbom);
	  Text rateText = new Text(camera.getCenterX() + 160, camera.getCenterY() - 70, resourcesManager.mStrokeFont, "rate", vbom);


	  SpriteBackground bac = new SpriteBackground(new Sprite(camera.getWidth() / 2, camera.getHeight() / 2,
			  camera.getWidth(), camera.getHeight(), resourcesManager.pausaPozadinaRegion, vbom));
	  chooser.setBackground(bac);

	  //dodela
	  chooser.attachChild(upitText);

	  chooser.registerTouchArea(laterButton);
	  chooser.registerTouchArea(rateButton);

	  chooser.registerTouchArea(laterDeLevo);
	  chooser.registerTouchArea(rateDeDesno);

	  chooser.attachChild(laterButton);
	  chooser.attachChild(rateButton);

	  chooser.attachChild(laterDeLevo);
	  chooser.attachChild(rateDeDesno);

	  laterDeLevo.setVisible(false);
	  rateDeDesno.setVisible(false);

	  chooser.attachChild(laterText);
	  chooser.attachChild(rateText);

	  // Once a touch goes down on an area, the following move and up events stay bound to that
	  // area, so each button reliably sees its own up.
	  chooser.setTouchAreaBindingOnActionDownEnabled(true);
	  chooser.setBackgroundEnabled(true);

	  prikazRatea=true;
	  // In AndEngine this is a child scene with no modal draw but modal update and touch, so the
	  // game-over screen stays drawn underneath but gets no touches.
	  setChildScene(chooser, false, true, true);

  }

/**
 * Resets the run's score and level in resourcesManager, then loads the next scene. When onBackKey
 * is set (by the back key) it reloads the level scene; otherwise, as after play or later, it
 * clears the camera's chase entity and creates the Rotira scene.
 */
@Override
public void GasiChartBoost() 
{
	Log.d("GasiChartBoost","Jes");
	resourcesManager.scoreCurrent=0;
	resourcesManager.kojiNivo=0;
	
	Log.d("GO() GasiChartBoost()",resourcesManager.onBackKey+" | "+resourcesManager.quitIzRotira);
	if(resourcesManager.onBackKey)
	{SceneManager.getInstance().UcitajOpetNivoScene();}
	else
	{
		camera.setChaseEntity(null);
		 SceneManager.getInstance().createRotiraScene();
	}

}

	/**
	 * The remaining ZaReklame callbacks have no effect on this screen.
	 */
	@Override
	public void MenjaMuteIzRotiraPauze()
	{

	}

	@Override
	public void NovaIgraIzReklame()
	{

	}

	@Override
	public void SklanjaChildZaSkidanjeSWeba()
	{

	}

	@Override
	public void PojavljujeMP()
	{

	}

	@Override
	public void QuitIzRotira()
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
	public synchronized void onResume() 
	{
		  // Music resumes only after the game has loaded and when mute is 0; isPlaying stops it
		  // from being started twice.
		  if(resourcesManager.activity.isGameLoaded())
		  {
	if(!resourcesManager.ratrace.isPlaying() && resourcesManager.mute==0) 
	{
		resourcesManager.ratrace.play();
		resourcesManager.ratrace.setLooping(true);
	}
		  }
	}

	@Override
	public void disposeScene() 
	{
		// Clears the shared back-key flag before this scene detaches and releases itself.
		resourcesManager.onBackKey=false;
		
		this.detachSelf();
		this.dispose();
	}

	@Override
	public SceneManager.SceneType getSceneType() 
	{
		return SceneManager.SceneType.SCENE_GAME_OVER;
		
	}
	
	@Override
	public void onPause() 
	{
		  // Pausing and rewinding to 0 makes the music restart from the beginning when onResume
		  // plays it again; the engine's sounds are paused as well.
		  if(resourcesManager.activity.isGameLoaded())
		  {
		//stopuj muziku ako je pustena
		if(resourcesManager.ratrace.isPlaying()) 
		{
			resourcesManager.ratrace.pause();
			resourcesManager.ratrace.seekTo(0);

		}
		engine.getSoundManager().onPause();
		  }
		
	}

}
