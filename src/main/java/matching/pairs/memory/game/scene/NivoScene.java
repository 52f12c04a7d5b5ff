/*
 * Runs the main menu of the memory game. It builds the logo, the card strip, the start and
 * settings buttons and a row of icon buttons that start off screen, then animates them into place
 * after a short delay. The settings button slides the icon row in and out through EfekatSet. When
 * the row is open, each icon except sound and mute closes it first and waits 1.1 s before acting.
 * Child scenes stacked over the menu serve as the mode chooser, the reset-or-continue chooser, the
 * leaderboard chooser, the quit dialog and an info page, and the fields child and
 * usoUChooserEndless let onBackKeyPressed back out of them step by step. Choices are written to
 * resourcesManager fields before handing off to createRotiraScene or
 * activity.displayInterstitialStart.
 */
package matching.pairs.memory.game.scene;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.games.Games;

import matching.pairs.memory.game.R;
import matching.pairs.memory.game.base.BaseScene;
import matching.pairs.memory.game.manager.SceneManager;
import matching.pairs.memory.game.manager.SkidaNivoProtivnika;
import matching.pairs.memory.game.manager.ZaReklame;
import matching.pairs.memory.game.manager.ZaXml;

import org.andengine.audio.sound.exception.SoundReleasedException;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseQuartInOut;

/**
 * createScene hands this scene to the activity through three add calls, and the overridden
 * callbacks near the end of the class are how the activity reaches back into the menu.
 */
public class NivoScene extends BaseScene implements ZaReklame{

	
    
    /**
     * zvuk and mute share one spot, and only one of them is visible at a time, chosen from
     * resourcesManager.mute.
     */
    Sprite logo, karte, settings, start,info,mute,zvuk,glasaj,highScore,achievement,shareDe;
    /**
     * PraviChooser creates multiplSatText and pescaniSatSprite only while resourcesManager.mozelMP
     * is false, and PojavljujeMP hides them again.
     */
    Text multiplSatText;
    Sprite pescaniSatSprite;
    /**
     * child is true while a child scene covers the menu, usoUChooserEndless while the
     * reset-or-continue chooser is shown, and efektSetings while the icon row is on screen;
     * EfekatSet flips efektSetings on every call.
     */
    boolean child,usoUChooserEndless,efektSetings;

    /**
     * Every builder creates its child scene from scratch each time it runs; only mChooserScene is
     * reached again later, by PojavljujeMP.
     */
    private CameraScene mPauseScene;
    private CameraScene mInfoScene;
    private CameraScene mChooserScene;
    private CameraScene mChooserEndlessScene;
    private CameraScene mBiraLeadherBoardScene;
    
    /**
     * Kept as a field so the pause scene and the reset-or-continue scene can reuse the menu's own
     * background instance.
     */
    SpriteBackground bckgr;
    
    /**
     * Created once in createScene and used by the sound, mute and reset handlers.
     */
    ZaXml zx;
    
	@Override
	public void createScene() {
		
		SceneManager.getInstance().setScene(this);
		
		// After these three calls the activity can drive the menu through callbacks such as
		// NovaIgraIzReklame, PojavljujeMP and MenjaMuteIzRotiraPauze.
		activity.addZaInterfejsNS(this);
		activity.addZaInterfejsMenja(this);
		activity.addZaInterfejsSkidaNivoProtivnika(this);
		
		// Forces a 1:1 zoom so the fixed pixel offsets used below line up with the camera size.
		camera.setZoomFactor(1.0f);
		
		zx = new ZaXml();
		
		// Both flags start false, because the icon row begins off screen and no reset-or-continue
		// chooser is open yet.
		efektSetings = false;
		
		usoUChooserEndless = false;			
		
		//BACKGROUND		
        bckgr = new SpriteBackground(new Sprite(camera.getWidth() / 2, camera.getHeight()/ 2, camera.getWidth(), camera.getHeight(), resourcesManager.mParallaxLayerBackTextureRegion, vbom));
        setBackground(bckgr);

        
        //LOGO
        logo = new Sprite(camera.getWidth()/2 , camera.getHeight()/2 , resourcesManager.splash_region, vbom);
        attachChild(logo);

            
            //KLIK NA ZVUK
            zvuk = new Sprite(-200, camera.getHeight()/2 + 276, resourcesManager.zvukRegion, vbom){
            	
            	@Override
            	 public boolean onAreaTouched(TouchEvent touchEvent,
            	      final float pTouchAreaLocalX,
            	      final float pTouchAreaLocalY) { 
            	
            			// Release swaps the icons: mute takes zvuk's current x and appears, while
            			// zvuk hides and parks at -830, the x the closing branch of EfekatSet uses
            			// for this slot. The pair therefore stays in step whether the row is open
            			// or closed.
            			if (touchEvent.isActionUp()) {

            				mute.setX(getX());
            				mute.setVisible(true);
            				setVisible(false);
            				setX(-830);
            				
            				Log.d("() Zvuk", "isActionUp");
            			}

            			// Press does the audio work: the click plays, ratrace is paused and
            			// rewound to its start, and mute = 1 is stored before zx.PisiXml() runs.
            			if (touchEvent.isActionDown()) {
            				
            				// A SoundReleasedException from the click is swallowed, so the tap
            				// still takes effect when the click cannot play.
            				try{
            					resourcesManager.klick.play();
            				}catch( SoundReleasedException e) {}
            				
            				if(resourcesManager.ratrace.isPlaying()){
            	            	resourcesManager.ratrace.pause();
            	            	resourcesManager.ratrace.seekTo(0);
            	            }
            				
            				resourcesManager.mute = 1;
            				zx.PisiXml();
            				
            				Log.d("() Zvuk", "isActionDown");
            			}
            			return true;
            	 }
            			
            };
            // When sound is already off at start, only the mute icon shows.
            if(resourcesManager.mute == 1){
            	zvuk.setVisible(false);
            }
            attachChild(zvuk);
            registerTouchArea(zvuk);
            
            
            //KLIK NA MUTE
            mute = new Sprite(-200, camera.getHeight()/2 + 276, resourcesManager.muteRegion, vbom){
            	
            	@Override
            	 public boolean onAreaTouched(TouchEvent touchEvent,
          	      final float pTouchAreaLocalX,
          	      final float pTouchAreaLocalY) { 
          	
          			// Mirror of the zvuk handler: zvuk reappears at this icon's x, and this icon
          			// parks at -830.
          			if (touchEvent.isActionUp()) {

          				zvuk.setVisible(true);
          				zvuk.setX(getX());
          				setVisible(false);
          				setX(-830);

	            		Log.d("() Mute", "isActionUp");
          			}

          			if (touchEvent.isActionDown()) {
	            		
          				try{
          					resourcesManager.klick.play();
          				}catch( SoundReleasedException e) {}
          				
	            		// ratrace starts only if it is not already playing, so repeated taps do
	            		// not restart it, and it is set to loop.
	            		if(!resourcesManager.ratrace.isPlaying()){
	            			resourcesManager.ratrace.play();
	            			resourcesManager.ratrace.setLooping(true);
	            		}
	            		
	            		resourcesManager.mute = 0;
          				zx.PisiXml();
	            		
	            		Log.d("() Mute", "isActionDown");
          			}
          			return true;
          	}
          			
            };
            
            // When sound is on at start, only zvuk shows.
            if(resourcesManager.mute == 0){
	            mute.setVisible(false);
            }
            attachChild(mute);
            registerTouchArea(mute);
            
            
            //GLASAJ
            glasaj = new Sprite(-200, camera.getHeight()/2 + 276, resourcesManager.glasajRegion, vbom){
            	
            	@Override
            	 public boolean onAreaTouched(TouchEvent touchEvent,
          	      final float pTouchAreaLocalX,
          	      final float pTouchAreaLocalY) { 
          	
          			// On release the icon row closes first if it is open. A 1.1 s one-shot timer
          			// then opens the store listing, and that delay outlasts both the 0.5 s closing
          			// slide and the 1 s logo pulse.
          			if (touchEvent.isActionUp()) {
          				
          			if(efektSetings){
          				EfekatSet();
          			}
          				
						// Each one-shot TimerHandler in this class unregisters itself first thing
						// in onTimePassed, so it fires only once.
						engine.registerUpdateHandler(new TimerHandler(1.1f, new ITimerCallback(){
		           			 public void onTimePassed(final TimerHandler pTimerHandler){
		           				 engine.unregisterUpdateHandler(pTimerHandler);	
		           				 
		           			 	resourcesManager.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"matching.pairs.memory.game")));  
		           			 }
						}));
		           		
						Log.d("PraviInfoScenu() Glava", "isActionDown");
						return true;
          			}

          			if (touchEvent.isActionDown()) {
          				
          				try{
          					resourcesManager.klick.play();
          				}catch( SoundReleasedException e) {}
          				
	            		
	            		Log.d("PraviInfoScenu() Glava", "isActionUp");
          			}
          			return true;
          	 }
          			
            };
            attachChild(glasaj);
            registerTouchArea(glasaj);
            
            
            //SHARE
            shareDe = new Sprite(-200, camera.getHeight()/2 + 276, resourcesManager.shareRealRegion, vbom){
            	
            	@Override
            	 public boolean onAreaTouched(TouchEvent touchEvent,
          	      final float pTouchAreaLocalX,
          	      final float pTouchAreaLocalY) { 
          	
          			// Same close-then-wait pattern, followed by an ACTION_SEND chooser whose
          			// plain-text message carries the store link and a subject line.
          			if (touchEvent.isActionUp()) {
          				
          			if(efektSetings){
          				EfekatSet();	
          			}
          				
						engine.registerUpdateHandler(new TimerHandler(1.1f, new ITimerCallback(){
		           			 public void onTimePassed(final TimerHandler pTimerHandler){
		           				 engine.unregisterUpdateHandler(pTimerHandler);	
		           				 
		           				 Intent share = new Intent(Intent.ACTION_SEND);
		           				 share.setType("text/plain");
		           				 share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + "matching.pairs.memory.game");
		           				 share.putExtra(Intent.EXTRA_SUBJECT, "Check out this game!");
		           				 resourcesManager.activity.startActivity(Intent.createChooser(share, "Share")); 
		           				 
		           			 }
						}));
		           		
						Log.d("PraviInfoScenu() Glava", "isActionDown");
						return true;
          			}

          			if (touchEvent.isActionDown()) {
          				
          				try{
          					resourcesManager.klick.play();
          				}catch( SoundReleasedException e) {}

	            		Log.d("PraviInfoScenu() Glava", "isActionUp");
          			}
          			return true;
          	 }
          			
            };
            attachChild(shareDe);
            registerTouchArea(shareDe);
            
            
            //ACHIEVEMENT
            achievement = new Sprite(-200, camera.getHeight()/2 + 276, resourcesManager.achievementRegion, vbom){
            	
            	@Override
            	 public boolean onAreaTouched(TouchEvent touchEvent,
          	      final float pTouchAreaLocalX,
          	      final float pTouchAreaLocalY) { 
          	
          			// When signed in, the achievements screen opens after the 1.1 s delay with
          			// request code 0. Otherwise oceDaVidiAchievement is set to true and a
          			// connection on mGoogleApiClient is started at once, with no delay.
          			if (touchEvent.isActionUp()) {
          				
          				if(efektSetings){
          					EfekatSet();
          				}
          				
          				if(activity.isSignedIn()){
          					
          					Log.d("achievement klik", "Sign jeste");
          					
							engine.registerUpdateHandler(new TimerHandler(1.1f, new ITimerCallback(){
			           			 public void onTimePassed(final TimerHandler pTimerHandler){
			           				 engine.unregisterUpdateHandler(pTimerHandler);	
				      				 
				      				 // The flag is cleared here because the screen is being opened
				      				 // directly on this path.
				      				 resourcesManager.oceDaVidiAchievement = false;
				      				 activity.startActivityForResult(Games.Achievements.getAchievementsIntent(resourcesManager.mGoogleApiClient), 0);
				      				 
			           			 }
							}));	
							
          				}else{
          					
          					Log.d("achievement klik", "Sign nije");
          					
          					resourcesManager.oceDaVidiAchievement = true;
          					resourcesManager.mGoogleApiClient.connect();
          				}
	            		
	            		return true;
          			}

          			if (touchEvent.isActionDown()) {
          				
          				try{
          					resourcesManager.klick.play();
          				}catch( SoundReleasedException e) {}
          				
	            		Log.d("PraviInfoScenu() Glava", "isActionUp");
          			}
          			return true;
          	 }
          			
            };
            attachChild(achievement);
            registerTouchArea(achievement);
            
            
            //HIGHSCORE
            highScore = new Sprite(-200, camera.getHeight()/2 + 276, resourcesManager.highScoreRegion, vbom){
            	
            	@Override
            	 public boolean onAreaTouched(TouchEvent touchEvent,
          	      final float pTouchAreaLocalX,
          	      final float pTouchAreaLocalY) { 
          	
          			// After the delay this opens the leaderboard chooser as a child scene of this
          			// menu rather than a separate activity screen.
          			if (touchEvent.isActionUp()) {
          				
          			if(efektSetings){
          				EfekatSet();	
          			}
          				
						engine.registerUpdateHandler(new TimerHandler(1.1f, new ITimerCallback(){
		           			 public void onTimePassed(final TimerHandler pTimerHandler){
		           				 engine.unregisterUpdateHandler(pTimerHandler);	

		           				PraviChooserLeadherBoard();
		           				 
		           			 }
						}));
		           		
						Log.d("Leaderboards", "isActionUp");
						return true;
          			}

          			if (touchEvent.isActionDown()) {
          				
          				try{
          					resourcesManager.klick.play();
          				}catch( SoundReleasedException e) {}
          				
	            		Log.d("Leaderboards() Glava", "isActionDown");
          			}
          			return true;
          	 }
          			
            };
            attachChild(highScore);
            registerTouchArea(highScore);
            
            
            //KARTE
            karte = new Sprite(camera.getWidth()/2, camera.getHeight() + 400, resourcesManager.karteRegion, vbom);
            attachChild(karte);
            
            //INFO KLIK
            info = new Sprite(-200, camera.getHeight()/2 + 276, resourcesManager.infoRegion, vbom){
            	
            	@Override
            	 public boolean onAreaTouched(TouchEvent touchEvent,
          	      final float pTouchAreaLocalX,
          	      final float pTouchAreaLocalY) { 
          	
          			// Same close-then-wait pattern, then a web page opens in an ACTION_VIEW
          			// activity.
          			if (touchEvent.isActionUp()) {
          				
          			if(efektSetings){
          				EfekatSet();
          			}
          				
						engine.registerUpdateHandler(new TimerHandler(1.1f, new ITimerCallback(){
		           			 public void onTimePassed(final TimerHandler pTimerHandler){
		           				 engine.unregisterUpdateHandler(pTimerHandler);	           				 
		           				 resourcesManager.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example/privacy_policy_memory_games.html")));  
		           			 }
						}));
		           		
						Log.d("PraviInfoScenu() Glava", "isActionDown");
						return true;
          			}

          			if (touchEvent.isActionDown()) {
          				
          				try{
          					resourcesManager.klick.play();
          				}catch( SoundReleasedException e) {}
          				
	            		
	            		Log.d("PraviInfoScenu() Glava", "isActionUp");
          			}
          			return true;
          	 }
          			
            };
            attachChild(info);
            registerTouchArea(info);
            
            //SET
            settings = new Sprite(camera.getWidth()/2, -380, resourcesManager.settingsRegion, vbom){
            	@Override
            	 public boolean onAreaTouched(TouchEvent touchEvent,
          	      final float pTouchAreaLocalX,
          	      final float pTouchAreaLocalY) { 
          	
          			// Release toggles the icon row with no delay, while press only plays the
          			// click.
          			if (touchEvent.isActionUp()) {
          				
    					EfekatSet();
	            		Log.d("PraviInfoScenu() Glava", "isActionDown");
          			}

          			if (touchEvent.isActionDown()) {
          				
          				try{
          					resourcesManager.klick.play();
          				}catch( SoundReleasedException e) {}
          			}
          			return true;
          	 }
          			
            };
            attachChild(settings);
            registerTouchArea(settings);
            
            //START
            start = new Sprite(camera.getWidth()+200, -380, resourcesManager.startRegion, vbom){
            	@Override
            	 public boolean onAreaTouched(TouchEvent touchEvent,
          	      final float pTouchAreaLocalX,
          	      final float pTouchAreaLocalY) { 
          	
          			// If the icon row is open it is closed and the new game waits 1.1 s; otherwise
          			// the game starts at once. Both paths reset scoreCurrent and kojiNivo to 0
          			// before calling displayInterstitialStart(0). The chooser uses 1 and onResume
          			// uses 10 for the same call.
          			if (touchEvent.isActionUp()) {
          				
          				if(efektSetings){
          					EfekatSet();

							engine.registerUpdateHandler(new TimerHandler(1.1f, new ITimerCallback(){
			           			 public void onTimePassed(final TimerHandler pTimerHandler){
			           				 engine.unregisterUpdateHandler(pTimerHandler);	
			           				 
			           				 resourcesManager.scoreCurrent = 0;//da se vrati score na 0
			    	           		 resourcesManager.kojiNivo = 0;//od prvog nivoa
			    	           		 
					           		 activity.displayInterstitialStart(0);
			           			 }
							}));   				
          				}else{
		           				 resourcesManager.scoreCurrent = 0;//da se vrati score na 0
		    	           		 resourcesManager.kojiNivo = 0;//od prvog nivoa
		    	           		 
				           		 activity.displayInterstitialStart(0);
          				}
          				
          				Log.d("onAreaTouched() Glava", "isActionDown");
          			}

          			if (touchEvent.isActionDown()) {
          				
          				try{
          					resourcesManager.klick.play();
          				}catch( SoundReleasedException e) {}
          				
          				Log.d("onAreaTouched() Glava", "isActionUp");
          			}
          			return true;
          	 }
          			
            };
            attachChild(start);
            registerTouchArea(start);  
            
            
		// Delays the entrance by 0.25 s. ucito becomes true only when this timer fires, and until
		// then onBackKeyPressed exits the process.
		engine.registerUpdateHandler(new TimerHandler(0.25f, new ITimerCallback(){
   			 public void onTimePassed(final TimerHandler pTimerHandler){
   				 engine.unregisterUpdateHandler(pTimerHandler);
   				 
   				Efekat(karte,logo,start,settings);
   				
   				resourcesManager.ucito = true;
   			 }
		}));
           
            
	}
	
	/**
	 * Toggles the icon row, reading efektSetings as the current state: false opens the row and
	 * true closes it. Opening moves karte out to height + 400 in 0.5 s, spins settings two turns
	 * in 1.5 s and slides the icons to width-830, -680, -530, -380, -230 and -80, 150 px apart.
	 * Closing returns karte to height-90 in 0.75 s and slides the icons to -830 … -80 in 0.5 s.
	 * For example, on a camera 1280 wide, glasaj lands at x = 600 when the row opens.
	 */
	void EfekatSet() {
		
		MoveYModifier move = null;
		
		if(!efektSetings){
			
			move = new MoveYModifier (0.5f, karte.getY(), camera.getHeight()+400, EaseQuartInOut.getInstance());
        	karte.registerEntityModifier(move);    
        	
        	RotationModifier rotateMod = new RotationModifier(1.5f, 0f, 720f, EaseBackOut.getInstance());
        	settings.registerEntityModifier(rotateMod); 
        	
        	// Only the visible sound icon is moved; the hidden one stays parked at -830, where its
        	// touch handler put it.
        	MoveXModifier move4 = null;
        	if(zvuk.isVisible()){
        		move4 = new MoveXModifier(1.5f, zvuk.getX(), camera.getWidth()-830, EaseQuartInOut.getInstance());
        		zvuk.registerEntityModifier(move4); 
        	}
        	if(mute.isVisible()){
        		move4 = new MoveXModifier(1.5f, mute.getX(), camera.getWidth()-830, EaseQuartInOut.getInstance());
        		mute.registerEntityModifier(move4);   
        	}
        	
        	MoveXModifier move1 = new MoveXModifier (1.5f, glasaj.getX(), camera.getWidth()-680, EaseQuartInOut.getInstance());
        	glasaj.registerEntityModifier(move1);
        	
        	MoveXModifier move5 = new MoveXModifier (1.5f, shareDe.getX(), camera.getWidth()-530, EaseQuartInOut.getInstance());
        	shareDe.registerEntityModifier(move5);
        	
        	MoveXModifier move2 = new MoveXModifier (1.5f, highScore.getX(), camera.getWidth()-380, EaseQuartInOut.getInstance());
        	highScore.registerEntityModifier(move2);
        	
        	MoveXModifier move3 = new MoveXModifier (1.5f, achievement.getX(), camera.getWidth()-230, EaseQuartInOut.getInstance());
        	achievement.registerEntityModifier(move3);
        	
        	MoveXModifier move6 = new MoveXModifier (1.5f, info.getX(), camera.getWidth()-80, EaseQuartInOut.getInstance());
        	info.registerEntityModifier(move6);
        	
		}else{
			
			move = new MoveYModifier (0.75f, karte.getY(), camera.getHeight()-90, EaseQuartInOut.getInstance());
        	karte.registerEntityModifier(move);    
        	
        	RotationModifier rotateMod = new RotationModifier(0.5f, 0f, 720f, EaseBackOut.getInstance());
        	settings.registerEntityModifier(rotateMod); 
        	
        	MoveXModifier move4 = null;
        	if(zvuk.isVisible()){
        		move4 = new MoveXModifier(0.5f, zvuk.getX(), -830, EaseQuartInOut.getInstance());
        		zvuk.registerEntityModifier(move4);
        	}
        	if(mute.isVisible()){
        		move4 = new MoveXModifier(0.5f, mute.getX(), -830, EaseQuartInOut.getInstance());
        		mute.registerEntityModifier(move4);
        	}
        	
        	MoveXModifier move1 = new MoveXModifier (0.5f, glasaj.getX(), -680, EaseQuartInOut.getInstance());
        	glasaj.registerEntityModifier(move1);
        	
        	MoveXModifier move5 = new MoveXModifier (0.5f, shareDe.getX(), -530, EaseQuartInOut.getInstance());
        	shareDe.registerEntityModifier(move5);
        	
        	MoveXModifier move2 = new MoveXModifier (0.5f, highScore.getX(), -380, EaseQuartInOut.getInstance());
        	highScore.registerEntityModifier(move2);
        	
        	MoveXModifier move3 = new MoveXModifier (0.5f, achievement.getX(), -230, EaseQuartInOut.getInstance());
        	achievement.registerEntityModifier(move3);
        	
        	MoveXModifier move6 = new MoveXModifier (0.5f, info.getX(), -80, EaseQuartInOut.getInstance());
        	info.registerEntityModifier(move6);
        	
		}
		
		// Both branches end with the logo pulse: 0.5 s up to 1.5x, then 0.5 s back to 1x, 1 s in
		// all.
		SequenceEntityModifier scaleMod = new SequenceEntityModifier( new ScaleModifier(0.5f, 1f, 1.5f), new ScaleModifier(0.5f, 1.5f, 1f));    
        logo.registerEntityModifier(scaleMod);
        
        // The flag flips after the animations are queued, so the branch above sees the state that
        // held before this call.
        if(efektSetings){ efektSetings = false; }
        else{ efektSetings = true; }
        
	}
	
	/**
	 * Plays the entrance. Over 1 s, karte settles at height-90, settings glides to (half
	 * width-450, half height+276), start glides to (half width+450, half height-276), and the logo
	 * pulses. Every move starts from the sprite's current position, so calling it again after a
	 * child scene closes leaves sprites already at their targets in place.
	 */
	void Efekat(Sprite karte,Sprite logo, Sprite start, Sprite settings) {
		
		SequenceEntityModifier scaleMod = new SequenceEntityModifier( new ScaleModifier(0.5f, 1f, 1.5f),new ScaleModifier(0.5f, 1.5f, 1f) );    
        logo.registerEntityModifier(scaleMod);
        
        // Unlike the button moves, this one has no ease function, so karte moves at a steady rate.
        MoveYModifier move = new MoveYModifier (1, karte.getY(), camera.getHeight()-90);
        karte.registerEntityModifier(move);
        
        ParallelEntityModifier moveSettings = new ParallelEntityModifier(
        new MoveXModifier(1, settings.getX(), camera.getWidth()/2-450, EaseQuartInOut.getInstance()), new MoveYModifier (1, settings.getY(), camera.getHeight()/2 + 276, EaseQuartInOut.getInstance())        		
        );
        settings.registerEntityModifier(moveSettings);
        
        ParallelEntityModifier moveStart = new ParallelEntityModifier(
       		new MoveXModifier(1, start.getX(), camera.getWidth()/2+450, EaseQuartInOut.getInstance()), new MoveYModifier (1, start.getY(), camera.getHeight()/2 - 276, EaseQuartInOut.getInstance())
          );
          start.registerEntityModifier(moveStart); 
	}
	
	/**
	 * Builds the info page as a child scene: text lines, the logo, a bordered button and a footer
	 * logo that open external pages through ACTION_VIEW, and a back button that closes the page
	 * and replays Efekat.
	 */
	void PraviInfoScenu(){//child scena, back da ide unazad
		
		// child is held false while the scene is built, and is set true only after setChildScene.
		child = false;
		
		mInfoScene = new CameraScene(camera);

		//BACKGROUND	
		Color boja1 = new Color(getKolor(84),getKolor(124),getKolor(211));	
		
		SpriteBackground background = new SpriteBackground(new Sprite(camera.getWidth() / 2, camera.getHeight()/ 2, camera.getWidth(), camera.getHeight(), this.resourcesManager.info_pozadinaRegion, this.vbom));
		
		Sprite logoInfo = new Sprite(camera.getCenterX() - 130, camera.getCenterY() + 230, this.resourcesManager.splash_region, this.vbom);//LOGO
		Text textEnjoy = new Text(camera.getCenterX() - 0, camera.getCenterY() + 90, resourcesManager.mFont,"\u2605 Enjoy 25 different sets of full-color cards with various themes:",this.vbom);
		textEnjoy.setHorizontalAlign(HorizontalAlign.LEFT);
		textEnjoy.setScale(0.70f);//70%
		textEnjoy.setColor(Color.WHITE);		
		Text textFlags = new Text(camera.getCenterX() - 54, camera.getCenterY() + 40, resourcesManager.mFont,"flags, fruits, toys & games, city life, animals, holidays",this.vbom);//ZA TEXT ISPOD LOGOA
		textFlags.setHorizontalAlign(HorizontalAlign.LEFT);
		textFlags.setScale(0.70f);//70%
		textFlags.setColor(Color.WHITE);
		Text textFree = new Text(camera.getCenterX() - 170, camera.getCenterY() - 50, resourcesManager.mFont,"\u2605 A free memory game for kids and adults",this.vbom);//ZA TEXT ISPOD LOGOA
		textFree.setHorizontalAlign(HorizontalAlign.LEFT);
		textFree.setScale(0.70f);//70%
		textFree.setColor(Color.WHITE);
		Text textDefy = new Text(camera.getCenterX() - 157, camera.getCenterY() - 100, resourcesManager.mFont,"\u2605 Defy your friends. There is a leaderboard.",this.vbom);//ZA TEXT ISPOD LOGOA
		textDefy.setHorizontalAlign(HorizontalAlign.LEFT);
		textDefy.setScale(0.70f);//70%
		textDefy.setColor(Color.WHITE);
		Text textBe = new Text(camera.getCenterX() - 194, camera.getCenterY() - 150, resourcesManager.mFont,"Be fast, time is limited. Good luck!",this.vbom);//ZA TEXT ISPOD LOGOA
		textBe.setHorizontalAlign(HorizontalAlign.LEFT);
		textBe.setScale(0.70f);//70%
		textBe.setColor(Color.WHITE);
		
		Text textDevelop = new Text(camera.getCenterX() - 402, camera.getCenterY() - 254, resourcesManager.mFont,"Develop by ",this.vbom);//ZA TEXT ISPOD LOGOA
		textDevelop.setHorizontalAlign(HorizontalAlign.LEFT);
		textDevelop.setScale(0.70f);//70%
		textDevelop.setColor(Color.WHITE);
		
		//klik na FACE
		final Text tekstFace = new Text(camera.getCenterX() + 420, camera.getCenterY() + 230, this.resourcesManager.mFont, "Facebook", vbom);
		tekstFace.setScale(0.70f);//70%
		tekstFace.setColor(Color.WHITE);	
		
		// A 220×100 rectangle sits behind a 216×96 one at the same centre, leaving a 2 px border.
		// On press the border and the label turn black and the inner rectangle turns white.
		final Rectangle faceOkolo = new Rectangle(camera.getCenterX() + 420, camera.getCenterY() + 230, 220, 100, vbom);
		final Rectangle faceFrame = new Rectangle(faceOkolo.getX(), faceOkolo.getY(), 216, 96, vbom){
			
			@Override
        	 public boolean onAreaTouched(TouchEvent touchEvent,
      	      final float pTouchAreaLocalX,
      	      final float pTouchAreaLocalY) { 
      	
      			if (touchEvent.isActionDown()) {
      				
      				try{
      					resourcesManager.klick.play();
      				}catch( SoundReleasedException e) {}
      				
      				faceOkolo.setColor(Color.BLACK);
      				tekstFace.setColor(Color.BLACK);
      				
      				setColor(Color.WHITE);
      			}

      			if (touchEvent.isActionUp()) {
      			
					child = false;
      				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sample-studio")));  
      			}
      			return true;
      	 
      		}
		};
		faceOkolo.setColor(boja1);
		faceFrame.setColor(boja1);

		
		//klik na FUTER LOGO
		Sprite futerLogo = new Sprite(camera.getCenterX() - 110, camera.getCenterY() - 248, this.resourcesManager.futerlogoRegion, this.vbom){
			
			@Override
        	 public boolean onAreaTouched(TouchEvent touchEvent,
      	      final float pTouchAreaLocalX,
      	      final float pTouchAreaLocalY) { 
      	
      			if (touchEvent.isActionDown()) {
      				
          				try{
          					resourcesManager.klick.play();
          				}catch( SoundReleasedException e) {}
      			}

      			if (touchEvent.isActionUp()) {
          			
					child = false;
      				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));  
          		
      			}
      			return true;
      	 
      		}
		};
			futerLogo.setScale(3f);
		
		 // nastaviDeDesno is the pressed look of backButton. Both sit at the same spot, and on
		 // press the plain sprite hides and this one shows.
		 Sprite nastaviDeDesno = new Sprite(camera.getCenterX() + 420,  camera.getCenterY() -256, resourcesManager.dugmeHoverDesnoRegion, vbom);
		 final Sprite backButton = new Sprite(camera.getCenterX() + 420,  camera.getCenterY() -256, resourcesManager.dugmeRegion, vbom){
			 
			 @Override
        	 public boolean onAreaTouched(TouchEvent touchEvent,
      	      final float pTouchAreaLocalX,
      	      final float pTouchAreaLocalY) { 
      	
      			if (touchEvent.isActionDown()) {
      				
      				try{
      					resourcesManager.klick.play();
      				}catch( SoundReleasedException e) {}
      				
	            		setVisible(false);
	            		nastaviDeDesno.setVisible(true);
      			}

      			// Release removes the info page and replays the entrance, which leaves placed
      			// sprites where they are.
      			if (touchEvent.isActionUp()) {
      				
      				child = false;
					clearChildScene();
					Efekat(karte,logo,start,settings);
      			}
      			return true;
      	 }
			 
		 };
		 // The label sits 10 px above the button centre.
		 Text text3 = new Text(backButton.getX(), backButton.getY()+10, resourcesManager.mStrokeFont,"back",vbom);
		
			mInfoScene.setBackground(background);
			mInfoScene.attachChild(textEnjoy);
			mInfoScene.attachChild(textFlags);
			mInfoScene.attachChild(textFree);
			mInfoScene.attachChild(textDefy);
			mInfoScene.attachChild(textBe);
			mInfoScene.attachChild(textDevelop);
			mInfoScene.attachChild(logoInfo);
			
			mInfoScene.registerTouchArea(backButton);
			mInfoScene.registerTouchArea(nastaviDeDesno);
			mInfoScene.registerTouchArea(futerLogo);
			mInfoScene.registerTouchArea(faceFrame);

			// The pressed look starts hidden.
			nastaviDeDesno.setVisible(false);
			
			mInfoScene.attachChild(faceOkolo);
			mInfoScene.attachChild(faceFrame);
			mInfoScene.attachChild(tekstFace);
			
			mInfoScene.attachChild(backButton);
			mInfoScene.attachChild(nastaviDeDesno);
			mInfoScene.attachChild(text3);
			
			mInfoScene.attachChild(futerLogo);
		 
		// Binding touch areas on action down keeps move and up events going to the area that took
		// the press, so a finger that slides off still ends the press on the same button.
		mInfoScene.setTouchAreaBindingOnActionDownEnabled(true);
		mInfoScene.setBackgroundEnabled(true);
		// setChildScene(scene, false, true, true) keeps the menu drawing underneath, while updates
		// and touches stop at the child scene.
		setChildScene(mInfoScene, false, true, true);
		child = true;
	}
	
	/**
	 * Builds a child scene with three cards labelled 3, 5 and 8 minutes, 220 px apart around the
	 * centre. A press goes to AkcijaUP, and a release goes to AkcijaDOWN with the matching minute
	 * count, which opens the leaderboard once the card animation ends.
	 */
	void PraviChooserLeadherBoard(){
		
		child = false;
		mBiraLeadherBoardScene = new CameraScene(camera);

							
									
		//KARTE
		final Sprite karteDe = new Sprite(camera.getWidth()/2, camera.getHeight() - 90, resourcesManager.karteRegion, vbom);
		karteDe.setTag(98);
		
		
		Text titleText = new Text(camera.getCenterX(), 90, resourcesManager.mStrokeFont,"Choose the leaderboard", vbom);
		
		
		final Text tekst180 = new Text(camera.getCenterX() - 220, camera.getCenterY() - 20, resourcesManager.mStrokeFont, "3",vbom);
		Text minutes3Text = new Text(camera.getCenterX() - 220, camera.getCenterY() - 100, resourcesManager.mFontMinutes,"minutes",vbom);
		// deepCopy gives each card its own copy of chooserRegion.
		Sprite chooser3 = new Sprite(camera.getCenterX() - 220, camera.getCenterY() - 20, resourcesManager.chooserRegion.deepCopy(), vbom){
			
			@Override
        	 public boolean onAreaTouched(TouchEvent touchEvent,
      	      final float pTouchAreaLocalX,
      	      final float pTouchAreaLocalY) { 
      	
      			// The press grows the strip through AkcijaUP, and the release shrinks it through
      			// AkcijaDOWN.
      			if (touchEvent.isActionDown()) {
      				AkcijaUP(tekst180, karteDe);
      			}

      			if (touchEvent.isActionUp()) {
      				AkcijaDOWN(tekst180,3,karteDe);
      			}
      			return true;
      	 }
		};
		
		
		final Text tekst300 = new Text(camera.getCenterX(), camera.getCenterY() - 20, resourcesManager.mStrokeFont, "5",vbom);
		Text minutes5Text = new Text(camera.getCenterX(), camera.getCenterY() - 100, resourcesManager.mFontMinutes,"minutes", vbom);
		Sprite chooser5 = new Sprite(camera.getCenterX(), camera.getCenterY() - 20, resourcesManager.chooserRegion.deepCopy(), vbom){
			
			@Override
        	 public boolean onAreaTouched(TouchEvent touchEvent,
      	      final float pTouchAreaLocalX,
      	      final float pTouchAreaLocalY) { 
      	
      			if (touchEvent.isActionDown()) {
      				AkcijaUP(tekst300, karteDe);
      			}

      			if (touchEvent.isActionUp()) {
      				AkcijaDOWN(tekst300, 5,karteDe);
      			}
      			return true;
      	 }
		};
		
		
		final Text tekst480 = new Text(camera.getCenterX() + 220, camera.getCenterY() - 20, resourcesManager.mStrokeFont, "8",vbom);
		Text minutes8Text = new Text(camera.getCenterX() + 220, camera.getCenterY() - 100, resourcesManager.mFontMinutes, "minutes",vbom);
		Sprite chooser8 = new Sprite(camera.getCenterX() + 220, camera.getCenterY() - 20, resourcesManager.chooserRegion.deepCopy(), vbom){
			
			@Override
        	 public boolean onAreaTouched(TouchEvent touchEvent,
      	      final float pTouchAreaLocalX,
      	      final float pTouchAreaLocalY) { 
      	
      			if (touchEvent.isActionDown()) {
      				AkcijaUP(tekst480, karteDe);
      			}

      			if (touchEvent.isActionUp()) {
      				AkcijaDOWN(tekst480,8,karteDe);
      			}
      			return true;
      	 }
		};
		
		
		SpriteBackground background = new SpriteBackground(new Sprite(camera.getWidth() / 2, camera.getHeight()/ 2, camera.getWidth(), camera.getHeight(), this.resourcesManager.pausaPozadinaRegion, vbom));


		mBiraLeadherBoardScene.setBackground(background);
		mBiraLeadherBoardScene.attachChild(titleText);
		mBiraLeadherBoardScene.registerTouchArea(chooser3);
		mBiraLeadherBoardScene.registerTouchArea(chooser5);
		mBiraLeadherBoardScene.registerTouchArea(chooser8);
		mBiraLeadherBoardScene.attachChild(chooser3);
		mBiraLeadherBoardScene.attachChild(chooser5);
		mBiraLeadherBoardScene.attachChild(chooser8);
		mBiraLeadherBoardScene.attachChild(tekst180);
		mBiraLeadherBoardScene.attachChild(tekst300);
		mBiraLeadherBoardScene.attachChild(tekst480);
		mBiraLeadherBoardScene.attachChild(minutes3Text);
		mBiraLeadherBoardScene.attachChild(minutes5Text);
		mBiraLeadherBoardScene.attachChild(minutes8Text);
		mBiraLeadherBoardScene.attachChild(karteDe);
		
		
		mBiraLeadherBoardScene.setTouchAreaBindingOnActionDownEnabled(true);
		mBiraLeadherBoardScene.setBackgroundEnabled(true);
		setChildScene(mBiraLeadherBoardScene, false, true, true);
		child = true;
	}
	
	/**
	 * Press feedback: the click plays, the label turns red and the strip scales from 1 to 1.5 in
	 * 0.25 s, with the modifier set to remove itself when done.
	 */
	void AkcijaUP(final Text tekst,final  Sprite backgroundCard){
		
		try{
			resourcesManager.klick.play();
		}catch( SoundReleasedException e) {}
		
		tekst.setColor(Color.RED);
		
		ScaleModifier sc1 = new ScaleModifier(0.25f, 1f, 1.5f);
		backgroundCard.registerEntityModifier(sc1);
		sc1.setAutoUnregisterWhenFinished(true);
	}
	
	/**
	 * Release handling: ratrace stops and rewinds, the label returns to white and the strip
	 * shrinks from 1.5 to 1 in 0.5 s. Only when that shrink finishes is the leaderboard for secDe
	 * minutes requested and the child scene removed, so the full animation plays first.
	 */
	void AkcijaDOWN(final Text tekst,final float secDe, final Sprite backgroundCard){
		
		if(resourcesManager.ratrace.isPlaying()){
        	resourcesManager.ratrace.pause();
        	resourcesManager.ratrace.seekTo(0);
        }
		
		tekst.setColor(Color.WHITE);
		
		// onModifierStarted only defers to the base class; the work is in onModifierFinished.
		ScaleModifier sc = new ScaleModifier(0.5f, 1.5f, 1f){
			@Override
			protected void onModifierStarted(IEntity pItem) {
				super.onModifierStarted(pItem);
			}
			
			@Override
			protected void onModifierFinished(IEntity pItem) {

				OtvaraLeadherBoard(secDe);
				clearChildScene();
				child = false;
			}
			
		};
		
		backgroundCard.registerEntityModifier(sc);
		sc.setAutoUnregisterWhenFinished(true);
	}
	
	/**
	 * Maps 3, 5 or 8 to the matching leaderboard id string, and any other value keeps the 3-minute
	 * id set first. For example, 5 passes the first test, overwrites the id once and ends with the
	 * 5-minute id.
	 */
	void OtvaraLeadherBoard(float vreme){
		
		String leadBoard = activity.getResources().getString(R.string.leaderboard_high_score_3_minutes);
		if(vreme == 3){
			leadBoard = activity.getResources().getString(R.string.leaderboard_high_score_3_minutes);
		}
		if(vreme == 5){
			leadBoard = activity.getResources().getString(R.string.leaderboard_high_score_5_minutes);
		}
		if(vreme == 8){
			leadBoard = activity.getResources().getString(R.string.leaderboard_high_score_8_minutes);
		}
		
		// When signed in, the pending field is overwritten and the leaderboard screen opens with
		// request code 0. When not signed in, the id is stored in oceDaVidiLeaderBoard and a
		// connection on mGoogleApiClient is started.
		if(activity.isSignedIn()){
			
			resourcesManager.oceDaVidiLeaderBoard = "";
			activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(resourcesManager.mGoogleApiClient, leadBoard), 0);
				        			  
		}else{
			
			 resourcesManager.oceDaVidiLeaderBoard = leadBoard;
			 resourcesManager.mGoogleApiClient.connect();
		}
	}
	
	/**
	 * Builds the mode chooser child scene: five cards in one row at centre x -400, -200, 0, +200
	 * and +400, for 3, 5 and 8 minutes, moves and endless. Each release passes a mode code (180,
	 * 300, 480, 2000, 0) to AkcijaDOWNChooser.
	 */
	void PraviChooser(){//child scena, back da ide unazad

		Log.d("PraviChooser()", "Uso u chooser de");

		child = false;
		mChooserScene = new CameraScene(camera);
		
		//KARTE
		final Sprite karteDe = new Sprite(camera.getWidth()/2, camera.getHeight() - 90, resourcesManager.karteRegion, vbom);
		karteDe.setTag(98);
		
		
		Text titleText = new Text(camera.getCenterX(), 90, resourcesManager.mStrokeFont,"Choose game mode", vbom);
		
		
		// zaGore lifts the row 120 px above centre, which leaves room below for the multiplayer
		// slot at centre - 80.
		final float zaGore = 120;
		
		float y = camera.getCenterY() + zaGore;
		final Text tekst180 = new Text(camera.getCenterX() - 400, y, resourcesManager.mStrokeFont, "3",vbom);
		Text minutes3Text = new Text(camera.getCenterX() - 400, y - 80, resourcesManager.mFontMinutes,"minutes",vbom);
		Sprite chooser3 = new Sprite(camera.getCenterX() - 400, y, resourcesManager.chooserRegion.deepCopy(), vbom){
			
			@Override
        	 public boolean onAreaTouched(TouchEvent touchEvent,
      	      final float pTouchAreaLocalX,
      	      final float pTouchAreaLocalY) { 
      	
      			if (touchEvent.isActionDown()) {
      				AkcijaUPChooser(tekst180, karteDe);
      			}

      			if (touchEvent.isActionUp()) {
      				AkcijaDOWNChooser(tekst180,180,karteDe);
      			}
      			return true;
      	 }
		};
		
		
		final Text tekst300 = new Text(camera.getCenterX() - 200, y, resourcesManager.mStrokeFont, "5",vbom);
		Text minutes5Text = new Text(camera.getCenterX() - 200, y - 80, resourcesManager.mFontMinutes,"minutes", vbom);
		Sprite chooser5 = new Sprite(camera.getCenterX() - 200, y, resourcesManager.chooserRegion.deepCopy(), vbom){
			
			@Override
        	 public boolean onAreaTouched(TouchEvent touchEvent,
      	      final float pTouchAreaLocalX,
      	      final float pTouchAreaLocalY) { 
      	
      			if (touchEvent.isActionDown()) {
      				AkcijaUPChooser(tekst300, karteDe);
      			}

      			if (touchEvent.isActionUp()) {
      				AkcijaDOWNChooser(tekst300, 300,karteDe);
      			}
      			return true;
      	 }
		};
		
		
		final Text tekst480 = new Text(camera.getCenterX(), y, resourcesManager.mStrokeFont, "8",vbom);
		Text minutes8Text = new Text(camera.getCenterX(), y - 80, resourcesManager.mFontMinutes, "minutes",vbom);
		Sprite chooser8 = new Sprite(camera.getCenterX(), y, resourcesManager.chooserRegion.deepCopy(), vbom){
			
			@Override
        	 public boolean onAreaTouched(TouchEvent touchEvent,
      	      final float pTouchAreaLocalX,
      	      final float pTouchAreaLocalY) { 
      	
      			if (touchEvent.isActionDown()) {
      				AkcijaUPChooser(tekst480, karteDe);
      			}

      			if (touchEvent.isActionUp()) {
      				AkcijaDOWNChooser(tekst480,480,karteDe);
      			}
      			return true;
      	 }
		};
		
		
		
		final Text tekstM = new Text(camera.getCenterX() + 200, y, resourcesManager.mStrokeFont, "M",vbom);
		Text movesText = new Text(camera.getCenterX() + 200, y - 80, resourcesManager.mFontMinutes, "moves",vbom);
		Sprite chooserMoves = new Sprite(camera.getCenterX() + 200, y, resourcesManager.chooserRegion.deepCopy(), vbom){
			
			@Override
        	 public boolean onAreaTouched(TouchEvent touchEvent,
      	      final float pTouchAreaLocalX,
      	      final float pTouchAreaLocalY) { 
      	
      			if (touchEvent.isActionDown()) {
      				AkcijaUPChooser(tekstM, karteDe);
      			}

      			if (touchEvent.isActionUp()) {
      				AkcijaDOWNChooser(tekstM,2000,karteDe);
      			}
      			return true;
      	 }
		};
		
		
		
		final Text tekstE = new Text(camera.getCenterX() + 400, y, resourcesManager.mStrokeFont, "E",vbom);
		Text endlessText = new Text(camera.getCenterX() + 400, y - 80, resourcesManager.mFontMinutes, "endless",vbom);
		Sprite chooserEndless = new Sprite(camera.getCenterX() + 400, y, resourcesManager.chooserRegion.deepCopy(), vbom){
			
			@Override
        	 public boolean onAreaTouched(TouchEvent touchEvent,
      	      final float pTouchAreaLocalX,
      	      final float pTouchAreaLocalY) { 
      	
      			if (touchEvent.isActionDown()) {
      				AkcijaUPChooser(tekstE, karteDe);
      			}

      			if (touchEvent.isActionUp()) {
      				AkcijaDOWNChooser(tekstE,0,karteDe);
      			}
      			return true;
      	 }
		};
		
		
		
		// While mozelMP is false, the multiplayer slot shows a label and pescaniSatSprite turning
		// 360° each second in an endless loop. PojavljujeMP later hides both and puts a real card
		// at the same centre - 80 spot.
		if(!resourcesManager.mozelMP){					
			multiplSatText = new Text(camera.getCenterX(), camera.getCenterY() - 160, resourcesManager.mFontMinutes,"multiplayer",vbom);
			pescaniSatSprite = new Sprite(camera.getCenterX(), camera.getCenterY() - 80, resourcesManager.pescanisat.deepCopy(), vbom);
			multiplSatText.setColor(Color.BLACK);

			RotationModifier movR = new RotationModifier(1f, 0, 360);
			pescaniSatSprite.registerEntityModifier(new LoopEntityModifier(movR));
			
			mChooserScene.attachChild(pescaniSatSprite);
			mChooserScene.attachChild(multiplSatText);
		}
		
		
		SpriteBackground background = new SpriteBackground(new Sprite(camera.getWidth() / 2, camera.getHeight()/ 2, camera.getWidth(), camera.getHeight(), this.resourcesManager.pausaPozadinaRegion, vbom));


		mChooserScene.setBackground(background);
		mChooserScene.attachChild(titleText);
		mChooserScene.registerTouchArea(chooser3);
		mChooserScene.registerTouchArea(chooser5);
		mChooserScene.registerTouchArea(chooser8);
		mChooserScene.registerTouchArea(chooserEndless);
		mChooserScene.registerTouchArea(chooserMoves);
		mChooserScene.attachChild(chooser3);
		mChooserScene.attachChild(chooser5);
		mChooserScene.attachChild(chooser8);
		mChooserScene.attachChild(chooserEndless);
		mChooserScene.attachChild(chooserMoves);
		mChooserScene.attachChild(tekst180);
		mChooserScene.attachChild(tekst300);
		mChooserScene.attachChild(tekst480);
		mChooserScene.attachChild(tekstE);
		mChooserScene.attachChild(tekstM);
		mChooserScene.attachChild(minutes3Text);
		mChooserScene.attachChild(minutes5Text);
		mChooserScene.attachChild(minutes8Text);
		mChooserScene.attachChild(endlessText);
		mChooserScene.attachChild(movesText);
		mChooserScene.attachChild(karteDe);
		
		
		mChooserScene.setTouchAreaBindingOnActionDownEnabled(true);
		mChooserScene.setBackgroundEnabled(true);
		setChildScene(mChooserScene, false, true, true);
		child = true;
		
		// KaciSeNaWeb runs on a new SkidaNivoProtivnika only after the chooser is already on
		// screen.
		SkidaNivoProtivnika snp = new SkidaNivoProtivnika();
		snp.KaciSeNaWeb();
	}
	
	/**
	 * Like AkcijaUP, except that the strip may be null, as it is for the multiplayer card, and
	 * ratrace is also stopped and rewound on press.
	 */
	void AkcijaUPChooser(final Text tekst,final  Sprite backgroundCard){
		
		try{
			resourcesManager.klick.play();
		}catch( SoundReleasedException e) {}
		
		tekst.setColor(Color.RED);
		
		if(backgroundCard != null){
			ScaleModifier sc1 = new ScaleModifier(0.25f, 1f, 1.5f);
			backgroundCard.registerEntityModifier(sc1);
			sc1.setAutoUnregisterWhenFinished(true);
		}
		
		if(resourcesManager.ratrace.isPlaying()){
        	resourcesManager.ratrace.pause();
        	resourcesManager.ratrace.seekTo(0);
        }
		
	}
	
	/**
	 * Turns the mode code into kojuIgruIgra: 300→5, 480→8, 0→0, 2000→4 and 1001→7, while any other
	 * code, 180 included, keeps 3. The next step is decided when the strip shrink ends: endless
	 * with a saved nivoEndless, or moves with a saved nivoTurn, opens the reset-or-continue
	 * chooser, and every other case calls displayInterstitialStart(1).
	 */
	void AkcijaDOWNChooser(final Text tekst, final float mode, final Sprite backgroundCard){
		
		resourcesManager.kojuIgruIgra = 3;
		if(mode == 300){ resourcesManager.kojuIgruIgra = 5; }
		if(mode == 480){ resourcesManager.kojuIgruIgra = 8; }
		if(mode == 0){ resourcesManager.kojuIgruIgra = 0; }//endless
		if(mode == 2000){ resourcesManager.kojuIgruIgra = 4; }//2000 mod
		if(mode == 1001){ resourcesManager.kojuIgruIgra = 7; }//MP
		
		tekst.setColor(Color.WHITE);
		
		ScaleModifier sc = new ScaleModifier(0.5f, 1.5f, 1f){
			@Override
			protected void onModifierStarted(IEntity pItem) {
				super.onModifierStarted(pItem);
			}
			
			@Override
			protected void onModifierFinished(IEntity pItem) {
				
				// Example: tapping E with nivoEndless = 6 gives kojuIgruIgra 0 and a nonzero
				// level, so the reset-or-continue chooser opens. With nivoEndless = 0 the flow
				// goes straight to displayInterstitialStart(1).
				if(resourcesManager.nivoEndless != 0 && resourcesManager.kojuIgruIgra == 0){
					 clearChildScene();
					 child = false;
					 
					 PraviChooserZaEndless();
				}else if(resourcesManager.nivoTurn != 0 && resourcesManager.kojuIgruIgra == 4){
					 clearChildScene();
					 child = false;
					 
					 PraviChooserZaEndless();
				}else{
	           		 activity.displayInterstitialStart(1);
				}
			}
			
		};
		
		// With no strip to animate, the handoff happens at once; sc is then never registered, and
		// its finish callback never runs.
		if(backgroundCard != null){
			backgroundCard.registerEntityModifier(sc);
		}else{
			activity.displayInterstitialStart(1);
		}
		
		sc.setAutoUnregisterWhenFinished(true);
	}
	
	/**
	 * Shows the saved level for the chosen mode with reset and continue buttons, and sets
	 * usoUChooserEndless so the back key returns to the mode chooser. Both buttons end in
	 * createRotiraScene and differ only in the level they leave in kojiNivo.
	 */
	void PraviChooserZaEndless(){//child scena, back da ide unazad, za reset ili continue		

		child = false;
		mChooserEndlessScene = new CameraScene(camera);						
									
		final Sprite karteDe = new Sprite(camera.getWidth()/2, camera.getHeight() - 90, resourcesManager.karteRegion, vbom);
		
		Text titleText = new Text(camera.getCenterX(), 90, resourcesManager.mStrokeFont,"Reset levels",vbom);
		
		// nivoTurn is shown for the moves mode (kojuIgruIgra 4), and nivoEndless for every other
		// mode.
		int levelZalepka = resourcesManager.nivoEndless;
		if(resourcesManager.kojuIgruIgra == 4){
			levelZalepka = resourcesManager.nivoTurn; 
		}

		Text tekstLevel = new Text(camera.getCenterX(), camera.getCenterY() + 110, resourcesManager.mStrokeFont,"Your current level: " + levelZalepka,vbom);
		
		 final Sprite prekiniDeLevo = new Sprite(camera.getCenterX() - 160,  camera.getCenterY() -80, resourcesManager.dugmeHoverLevoRegion, vbom);
		 final Sprite resetButton = new Sprite(camera.getCenterX() - 160,  camera.getCenterY() -80, resourcesManager.dugmeRegion, vbom){
			 
			 @Override
        	 public boolean onAreaTouched(TouchEvent touchEvent,
      	      final float pTouchAreaLocalX,
      	      final float pTouchAreaLocalY) { 
      	
      			if (touchEvent.isActionDown()) {
      				
      				try{
      					resourcesManager.klick.play();
      				}catch( SoundReleasedException e) {}
      				
	            		setVisible(false);
	            		prekiniDeLevo.setVisible(true);
	            		
	            		// Clearing the flag on press means a back key from this point on no longer
	            		// rebuilds the mode chooser.
	            		usoUChooserEndless = false;
	            		
      			}

      			if (touchEvent.isActionUp()) {
      				
      				setVisible(true);
      				prekiniDeLevo.setVisible(false);
      				
      				// Reset zeroes only the current mode's saved level and calls zx.PisiXml()
      				// before setting kojiNivo to 0 and moving on.
      				if(resourcesManager.kojuIgruIgra == 4){
      					resourcesManager.nivoTurn = 0;
      				}else{
      					resourcesManager.nivoEndless = 0;
      				}
      				
      				zx.PisiXml();
      				
      				resourcesManager.kojiNivo = 0;
      				SceneManager.getInstance().createRotiraScene();
					clearChildScene();
					child = false;

      			}
      			return true;
      	 }
			 
		 };
		 
		 final Sprite nastaviDeDesno = new Sprite(camera.getCenterX() + 160,  camera.getCenterY() -80, resourcesManager.dugmeHoverDesnoRegion, vbom);
		 final Sprite nastaviDugmic = new Sprite(camera.getCenterX() + 160,  camera.getCenterY() -80, resourcesManager.dugmeRegion, vbom){
			 
			 @Override
        	 public boolean onAreaTouched(TouchEvent touchEvent,
      	      final float pTouchAreaLocalX,
      	      final float pTouchAreaLocalY) { 
      	
      			if (touchEvent.isActionDown()) {
      				
      				try{
      					resourcesManager.klick.play();
      				}catch( SoundReleasedException e) {}
      				
      				setVisible(false);
      				nastaviDeDesno.setVisible(true);
      				
      				usoUChooserEndless = false;
      				
      			}

      			if (touchEvent.isActionUp()) {
      				
      				// Continue resumes at the saved level, so nivoEndless = 6 gives kojiNivo = 6,
      				// and nothing goes through zx.
      				if(resourcesManager.kojuIgruIgra == 4){
      					resourcesManager.kojiNivo = resourcesManager.nivoTurn;//vraca je na dobar nivo
      				}else{
      					resourcesManager.kojiNivo = resourcesManager.nivoEndless;//vraca je na dobar nivo
      				}
      					
      				setVisible(true);
      				nastaviDeDesno.setVisible(false);
      				SceneManager.getInstance().createRotiraScene();
					clearChildScene();
					child = false;
      					
      			}
      			return true;
      	 }
			 
		 };
		 
		Text text2 = new Text(camera.getCenterX() - 160, camera.getCenterY() -70, resourcesManager.mStrokeFont,"reset",vbom);
		Text text3 = new Text(camera.getCenterX() + 160, camera.getCenterY() -70, resourcesManager.mStrokeFont,"continue",vbom);
		
		// Reuses the menu's SpriteBackground instance rather than creating a new one.
		mChooserEndlessScene.setBackground(bckgr);
		mChooserEndlessScene.attachChild(titleText);
		mChooserEndlessScene.registerTouchArea(resetButton);
		mChooserEndlessScene.registerTouchArea(nastaviDugmic);
		mChooserEndlessScene.registerTouchArea(prekiniDeLevo);
		mChooserEndlessScene.registerTouchArea(nastaviDeDesno);
		mChooserEndlessScene.attachChild(resetButton);
		mChooserEndlessScene.attachChild(nastaviDugmic);
		mChooserEndlessScene.attachChild(prekiniDeLevo);
		mChooserEndlessScene.attachChild(nastaviDeDesno);
		// Each button and its pressed look are scaled 1.4x together, so the swap on press keeps
		// the same size.
		resetButton.setScale(1.4f);
		nastaviDugmic.setScale(1.4f);
		prekiniDeLevo.setScale(1.4f);
		nastaviDeDesno.setScale(1.4f);
		prekiniDeLevo.setVisible(false);
		nastaviDeDesno.setVisible(false);
		mChooserEndlessScene.attachChild(tekstLevel);
		mChooserEndlessScene.attachChild(text2);
		mChooserEndlessScene.attachChild(text3);
		mChooserEndlessScene.attachChild(karteDe);
		
		mChooserEndlessScene.setTouchAreaBindingOnActionDownEnabled(true);
		mChooserEndlessScene.setBackgroundEnabled(true);
		setChildScene(mChooserEndlessScene, false, true, true);
		child = true;
		
		usoUChooserEndless = true;
	}
	
	/**
	 * Builds the quit dialog child scene: quit ends the process, back closes the dialog and
	 * replays Efekat, and a rate icon opens the store listing with no delay. Unlike the other
	 * builders it does not set child to true; onBackKeyPressed does that after calling it.
	 */
	void PraviPauzu(){//child scena, back da ide unazad

		child = false;
		mPauseScene = new CameraScene(camera);
		
		Text title = new Text(camera.getCenterX(), camera.getCenterY() + 80, resourcesManager.mStrokeFont,"Would you like to quit the game?", vbom);
		
		
		// Placed at (half width + 450, half height - 276), the spot Efekat moves start to, so the
		// icon sits over the start button while the dialog is up.
		final Sprite sprGlasaj = new Sprite((camera.getWidth()/2) + 450,  (camera.getHeight()/2) - 276, resourcesManager.glasajRegion, this.vbom) { 
            @Override 
            public boolean onAreaTouched(TouchEvent touchEvent, 
                                      final float pTouchAreaLocalX, 
                                      final float pTouchAreaLocalY) { 
            
                if (touchEvent.isActionUp()) {
                	resourcesManager.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"matching.pairs.memory.game")));  
              		Log.d("PraviInfoScenu() Glava", "isActionDown");
              		return true;
                }
                
                if (touchEvent.isActionDown()) {
                	
                	try{
      					resourcesManager.klick.play();
      				}catch( SoundReleasedException e) {}
                	
                    
                	Log.d("PraviInfoScenu() Glava", "isActionUp");
                }
                 return true; 
            } 
		};
		
		
		 final Sprite prekiniDeLevo = new Sprite(camera.getCenterX() - 160,  camera.getCenterY() -80, resourcesManager.dugmeHoverLevoRegion, vbom);
		Sprite quitDugme = new Sprite(camera.getCenterX() - 160,  camera.getCenterY() -80, resourcesManager.dugmeRegion, vbom){
				
			@Override
        	 public boolean onAreaTouched(TouchEvent touchEvent,
      	      final float pTouchAreaLocalX,
      	      final float pTouchAreaLocalY) { 
      	
      			if (touchEvent.isActionDown()) {
      				
      				try{
      					resourcesManager.klick.play();
      				}catch( SoundReleasedException e) {}
      				
	            		setVisible(false);
	            		prekiniDeLevo.setVisible(true);
      			}

      			if (touchEvent.isActionUp()) {
      				
      				// System.exit(0) ends the process directly, without running disposeScene
      				// first.
      				System.exit(0);
      			}
      			return true;
      	 }
				
		};
		
		 final Sprite nastaviDeDesno = new Sprite(camera.getCenterX() + 160,  camera.getCenterY() -80, resourcesManager.dugmeHoverDesnoRegion, vbom);
		 final Sprite backButton = new Sprite(camera.getCenterX() + 160,  camera.getCenterY() -80, resourcesManager.dugmeRegion, vbom){
			 
			 @Override
        	 public boolean onAreaTouched(TouchEvent touchEvent,
      	      final float pTouchAreaLocalX,
      	      final float pTouchAreaLocalY) { 
      	
      			if (touchEvent.isActionDown()) {
      				
      				try{
      					resourcesManager.klick.play();
      				}catch( SoundReleasedException e) {}
      				
	            		setVisible(false);
	            		nastaviDeDesno.setVisible(true);
      			}

      			if (touchEvent.isActionUp()) {
      				
      				child = false;
					clearChildScene();
					Efekat(karte,logo,start,settings);
      			}
      			return true;
      	 }
			 
		 };
		 
		Text text1 = new Text(camera.getCenterX() - 160, camera.getCenterY() -70, resourcesManager.mStrokeFont,"quit",vbom);
		Text text2 = new Text(camera.getCenterX() + 160, camera.getCenterY() -70, resourcesManager.mStrokeFont,"back",vbom);
		
		mPauseScene.setBackground(bckgr);
		mPauseScene.attachChild(title);
		mPauseScene.attachChild(sprGlasaj);
		mPauseScene.registerTouchArea(sprGlasaj);
		mPauseScene.registerTouchArea(quitDugme);
		mPauseScene.registerTouchArea(backButton);
		mPauseScene.registerTouchArea(prekiniDeLevo);
		mPauseScene.registerTouchArea(nastaviDeDesno);
		mPauseScene.attachChild(quitDugme);
		mPauseScene.attachChild(backButton);
		mPauseScene.attachChild(prekiniDeLevo);
		mPauseScene.attachChild(nastaviDeDesno);
		prekiniDeLevo.setVisible(false);
		nastaviDeDesno.setVisible(false);
		mPauseScene.attachChild(text1);
		mPauseScene.attachChild(text2);
		
		mPauseScene.setTouchAreaBindingOnActionDownEnabled(true);
		mPauseScene.setBackgroundEnabled(true);
		setChildScene(mPauseScene, false, true, true);
		
	}
	
	/**
	 * Checks run in order. If the entrance has not run yet (ucito false), the process exits. On
	 * the reset-or-continue chooser, back returns to the mode chooser. Otherwise back opens the
	 * quit dialog when nothing is stacked, or removes the child scene and replays Efekat when
	 * something is.
	 */
	@Override
	public void onBackKeyPressed() {
	
		if(!resourcesManager.ucito){
			System.exit(0);
		}
		
		if(usoUChooserEndless){
			// PraviChooser replaces the current child scene without touching usoUChooserEndless,
			// so the flag is cleared here.
			PraviChooser();
			usoUChooserEndless = false;
			return;
		}
		
		if(!child){
			PraviPauzu();
			// Set here because PraviPauzu leaves child unchanged.
			child = true;
		}else{
			clearChildScene();
			child = false;
			Efekat(karte,logo,start,settings);
		}
		
		Log.d("NivoScene", "onBackKeyPressed()");		        
	}
	
	/**
	 * Converts a 0..255 channel to 0..1: 255 gives 1, and 84 gives about 0.33.
	 */
	private static float getKolor(float boja){
		return boja / 255;
	}
	
	@Override
	public SceneManager.SceneType getSceneType() {
		// Identifies this scene to SceneManager as SCENE_Nivo.
		return SceneManager.SceneType.SCENE_Nivo;
	}
	
	/**
	 * Detaches from its parent before releasing the scene.
	 */
	@Override
	public void disposeScene() {
		detachSelf();
		dispose();
	}

	/**
	 * Acts only once the game has loaded. ratrace is paused and rewound, so a later resume starts
	 * it from the beginning, and then the engine's sound manager pauses.
	 */
	@Override
	public void onPause(){
		
		if(resourcesManager.activity.isGameLoaded()){
			if(resourcesManager.ratrace.isPlaying()){
	        	resourcesManager.ratrace.pause();
	        	resourcesManager.ratrace.seekTo(0);
	        }
		engine.getSoundManager().onPause();
	    }
	}
	
	/**
	 * Reports the screen name to analytics on every resume. When the game is loaded, it restarts
	 * ratrace on a loop only if mute is 0 and resumes the sound manager. After 0.35 s it sets
	 * ucito and either calls displayInterstitialStart(10), when daNePozuriAdStart is set, or
	 * replays Efekat.
	 */
	@Override
	public synchronized  void onResume(){
		Log.d("onResume() Nivo", "onResume() RADI!");
		
		activity.mFirebaseAnalytics.setCurrentScreen(activity, "screen_nivoScena", null);
		
		if(resourcesManager.activity.isGameLoaded()){
			
			Log.d("onResume() Nivo", "onResume() and isGameLoaded() RADI!");
			
			if(!resourcesManager.ratrace.isPlaying()&& resourcesManager.mute == 0){
    			resourcesManager.ratrace.play();
    			resourcesManager.ratrace.setLooping(true);
    		}
			engine.getSoundManager().onResume();
			
			engine.registerUpdateHandler(new TimerHandler(0.35f, new ITimerCallback(){
	   			 public void onTimePassed(final TimerHandler pTimerHandler){
	   				engine.unregisterUpdateHandler(pTimerHandler);
	   				
	   				resourcesManager.ucito = true;
	   					
	   				if(resourcesManager.daNePozuriAdStart){
	   					activity.displayInterstitialStart(10);
	   				}else{
	   					Efekat(karte,logo,start,settings);
	   				}
	   			 }
			}));
		}
		
		
	}

	
	/**
	 * Starts a new game: score and level go to 0, the camera stops following any entity,
	 * createRotiraScene runs, and any child scene over the menu is removed.
	 */
	@Override
	public void NovaIgraIzReklame() {
		
		Log.d("NovaIgraIzReklame", "" + resourcesManager.kojuIgruIgra);
		resourcesManager.scoreCurrent = 0;//da se vrati score na 0
 		resourcesManager.kojiNivo = 0;//od prvog nivoa
 		camera.setChaseEntity(null);
 		
 		SceneManager.getInstance().createRotiraScene();
		
		clearChildScene();
		child = false;
	}

	/**
	 * Rebuilds the mode chooser as a child scene over the menu.
	 */
	@Override
	public void PraviChooserIzReklame() {
		
		Log.d("PraviChooserIzReklame", "Jes");

		PraviChooser();
	}
	
	@Override
	public void GasiChartBoost() {
		
		Log.d("GasiChartBoost Nivo", "Jes");
	}
	
	/**
	 * Proceeds only when mozelMP is true. It expects mChooserScene, multiplSatText and
	 * pescaniSatSprite from an earlier PraviChooser run made while mozelMP was still false, since
	 * that is the only time those two are created.
	 */
	@Override
	public void PojavljujeMP() {
		
		if(!resourcesManager.mozelMP){
			return;
		}
		
		multiplSatText.setVisible(false);
		pescaniSatSprite.setVisible(false);
		
		// The MP card takes the old spot at centre - 80. Because it passes no strip, its release
		// sets kojuIgruIgra to 7 through code 1001 and goes straight to
		// displayInterstitialStart(1).
		Text tekstMulti = new Text(camera.getCenterX(), camera.getCenterY() - 80, resourcesManager.mStrokeFont,"MP", vbom);
		Text text1 = new Text(camera.getCenterX(), camera.getCenterY() - 160, resourcesManager.mFontMinutes,"multiplayer", vbom);
		Sprite multiplayerButton = new Sprite(camera.getCenterX(), camera.getCenterY() - 80, resourcesManager.chooserRegion.deepCopy(), vbom){
			
			@Override
        	 public boolean onAreaTouched(TouchEvent touchEvent,
      	      final float pTouchAreaLocalX,
      	      final float pTouchAreaLocalY) { 
      	
      			if (touchEvent.isActionDown()) {
      				AkcijaUPChooser(tekstMulti, null);
      			}

      			if (touchEvent.isActionUp()) {
      				AkcijaDOWNChooser(tekstMulti,1001,null);
      			}
      			return true;
      	 }
		};
		
		mChooserScene.registerTouchArea(multiplayerButton);
		
		mChooserScene.attachChild(multiplayerButton);
		mChooserScene.attachChild(tekstMulti);
		mChooserScene.attachChild(text1);
		

		Log.d("PojavljujeMP()", ""+resourcesManager.mozelMP);
	}
	
	@Override
	public void PraviScenuZaSkidanjeSWeba() {
		
	}
	
	@Override
	public void SklanjaChildZaSkidanjeSWeba() {
		
	}
	
	@Override
	public void QuitIzRotira() {
		
	}

	/**
	 * Syncs the two sound icons with resourcesManager.mute after it changes elsewhere; only
	 * visibility changes here, not the x positions the touch handlers adjust.
	 */
	@Override
	public void MenjaMuteIzRotiraPauze() {
		
		if(resourcesManager.mute == 0){
            zvuk.setVisible(true);
			mute.setVisible(false);
        }else{
        	zvuk.setVisible(false);
			mute.setVisible(true);
        }
		
		Log.d("MenjaMuteIzRotiraPauze", ""+resourcesManager.mute);
	}
	
	
	
}
