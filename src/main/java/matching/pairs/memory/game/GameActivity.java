/*
 * Runs an AndEngine game inside an Android activity and adds Google Play Games sign-in, AdMob
 * interstitial ads and one Firebase Remote Config flag. The engine calls onCreateEngineOptions,
 * onCreateEngine, onCreateResources, onCreateScene and onPopulateScene in turn. Together they show
 * a splash scene and switch to the level scene two seconds later. Shared game state lives in the
 * ResourcesManager singleton, which also holds the GoogleApiClient built in onStart. onConnected
 * reads pending flags from that singleton to open achievement or leaderboard views, unlock
 * achievements and submit scores. Each interstitial has a load method and a display method. When
 * an ad closes, or is not ready at display time, control moves on through the ZaReklame callbacks
 * stored by the addZaInterfejs methods, so those callbacks must be registered before an ad flow
 * ends.
 */
package matching.pairs.memory.game;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.IOException;

import matching.pairs.memory.game.manager.ResourcesManager;
import matching.pairs.memory.game.manager.SceneManager;
import matching.pairs.memory.game.manager.ZaReklame;
import matching.pairs.memory.game.utils.BaseGameUtils;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Implements both GoogleApiClient callback interfaces so that the client built in onStart reports
 * connection results straight to this activity.
 */
public class GameActivity extends BaseGameActivity implements GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener
{

    /**
     * Created in onCreateEngineOptions and then handed to ResourcesManager in onCreateResources,
     * so it is set before any scene is built.
     */
    private ZoomCamera camera;
    /**
     * Request code passed to BaseGameUtils.resolveConnectionFailure; onActivityResult reconnects
     * only when this code comes back with RESULT_OK.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_RESOLVE = 5000; private static final int RC_UNUSED = 5001;

    /**
     * Start-of-game ad, built and loaded once in ReklamaStart and set to null when it closes.
     */
    public InterstitialAd interstitial;
    /**
     * Each of these three ads is rebuilt on demand by its own load method (DaUcitaReklamuMP,
     * ReklamaEndless, DaUcitaReklamu5) and cleared in its own close listener.
     */
    public InterstitialAd interstitialMP;
    public InterstitialAd interstitialEndless;
    public InterstitialAd interstitial5;
    /**
     * Stored by displayInterstitialStart and read by the start ad's close listener: 1 calls
     * NovaIgraIzReklame, 0 reloads the level scene and calls PraviChooserIzReklame, and any other
     * value does nothing.
     */
    private int odakleDe;
    /**
     * Stored by displayInterstitialMP; 1 calls PraviScenuZaSkidanjeSWeba on ro, and 0 clears
     * quitIzRotira and returns to the level scene. Other values do nothing.
     */
    private int mpDe;
    /**
     * Becomes true only when the Remote Config value "ZaRateDe" equals "oceDaRate" after a fetch
     * completes; nothing in this class sets it back to false after that.
     */
    public boolean configZaRAte;

    /**
     * Callback targets stored by the matching addZaInterfejs methods; the ad listeners and the
     * DaMenja/DaSkloni forwarders call them without null checks.
     */
    ZaReklame ns;
    ZaReklame ro;
    ZaReklame go;
    ZaReklame menjaSpriteZvukMute;
    ZaReklame skidaNivoProtivnikaInterfejs;
    ZaReklame skidaChildRotiraInterfejs;



    /**
     * Used in onConnected to log a "login" event each time the games client connects.
     */
    public FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The start ad begins loading here, before any scene exists, so it has the most time to be
        // ready when displayInterstitialStart is first called.
        ReklamaStart();
        // All callbacks start unset, so the scenes have to register themselves again through the
        // addZaInterfejs methods after the activity is created.
        ns = null; ro = null; go = null; menjaSpriteZvukMute = null;
        skidaNivoProtivnikaInterfejs = null; skidaChildRotiraInterfejs = null;

        // The rate flag is reset before the fetch starts, so only this fetch's completion can turn
        // it on.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this); configZaRAte = false; ConfigFetch();

    }

    @Override
    public Engine onCreateEngine(EngineOptions pEngineOptions)
    {
        // Caps engine updates at 60 per second.
        return new LimitedFPSEngine(pEngineOptions, 60);
    }

    @Override
    public EngineOptions onCreateEngineOptions()
    {
        // The world is 1140 by 720 units with its origin at the corner. FillResolutionPolicy then
        // stretches this area to fill the screen without keeping the aspect ratio.
        camera = new ZoomCamera(0, 0, 1140, 720);

        // The first argument requests fullscreen, and the orientation stays fixed to landscape.
        EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), camera);

        // Both music and sound are enabled here; ResourcesManager plays the looping track that
        // PustaMuziku starts.
        engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
        engineOptions.getRenderOptions().getConfigChooserOptions().setRequestedMultiSampling(true);
        // SCREEN_ON holds a wake lock that keeps the display lit while the engine runs.
        engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
        engineOptions.getTouchOptions().setNeedsMultiTouch(true);
        engineOptions.getRenderOptions().setDithering(true);

        return engineOptions;
    }

    @Override
    public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException
    {
        // ResourcesManager must receive the engine, activity, camera and vertex buffer manager
        // before the finished callback runs, because scene creation follows right after it.
        ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws IOException
    {
        // The callback is handed to SceneManager, which has to report the splash scene; this
        // method does not call the callback itself.
        SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
    }

    @Override
    public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException
    {
        Log.d("onPopulateScene", "Jessss");
        // A one-shot 2-second timer on the engine's update thread. Unregistering it inside its own
        // callback removes the spent handler before the level scene is loaded.
        mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback()
        {
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                SceneManager.getInstance().loadNivoScene();
            }
        }));
        // This is signalled at once, so the splash scene stays on screen for about the two seconds
        // until the timer fires.
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }



    public boolean isSignedIn()
    {

        // The null check is needed because the client only exists once onStart has built it.
        return (ResourcesManager.getInstance().mGoogleApiClient != null && ResourcesManager.getInstance().mGoogleApiClient.isConnected());
    }



    @Override
    public void onConnectionFailed(ConnectionResult connectionResult)
    {
        // Resolution is tried with 4 as the last argument and, only if that returns false, tried
        // again with 8. Any exception from either attempt is dropped silently.
        try
        {
            System.out.println("onConnectionFailed " + connectionResult.getErrorCode() + " mes: "
                    + connectionResult.toString());
            if (!BaseGameUtils.resolveConnectionFailure(this, ResourcesManager.getInstance().mGoogleApiClient, connectionResult,
                    RC_SIGN_IN, 4))
                BaseGameUtils.resolveConnectionFailure(this, ResourcesManager.getInstance().mGoogleApiClient, connectionResult,
                        RC_SIGN_IN, 8);
        }
        catch (Exception e)
        {

        }
    }


    @Override
    public void onConnected(Bundle bundle)
    {
        try
        {
            Log.d("onConnected", bundle + "");
            // Restarts the background music in case a sign-in screen interrupted it.
            PustaMuziku();

            Bundle params = new Bundle();
            mFirebaseAnalytics.logEvent("login", params);

            // Requests queued while signed out are handled here. Each flag or id is cleared right
            // after its view is launched, so each request opens only once.
            if ((ResourcesManager.getInstance().oceDaVidiAchievement))
            {
                startActivityForResult(Games.Achievements.getAchievementsIntent(ResourcesManager.getInstance().mGoogleApiClient), 0);
                ResourcesManager.getInstance().oceDaVidiAchievement = false;
            }

            if ((ResourcesManager.getInstance().oceDaVidiLeaderBoard != ""))
            {
                startActivityForResult(Games.Leaderboards.getLeaderboardIntent(ResourcesManager.getInstance().mGoogleApiClient, ResourcesManager.getInstance().oceDaVidiLeaderBoard), 0);
                ResourcesManager.getInstance().oceDaVidiLeaderBoard = "";
            }

            // The score thresholds add up rather than exclude each other. A score of 40 unlocks
            // amateur, optimist, schoolboy and teacher (over 15, 25, 32 and 38). A score of 15 or
            // less unlocks beginner only. A score of 16 unlocks amateur only.
            if ((ResourcesManager.getInstance().daIpakUpiseScore))
            {
                if((ResourcesManager.getInstance().scoreCurrent <= 15))
                {
                    Games.Achievements.unlock(ResourcesManager.getInstance().mGoogleApiClient, getResources().getString(R.string.achievement_beginner));
                }
                if((ResourcesManager.getInstance().scoreCurrent > 15))
                {
                    Games.Achievements.unlock(ResourcesManager.getInstance().mGoogleApiClient, getResources().getString(R.string.achievement_amateur));
                }
                if((ResourcesManager.getInstance().scoreCurrent > 25))
                {
                    Games.Achievements.unlock(ResourcesManager.getInstance().mGoogleApiClient, getResources().getString(R.string.achievement_optimist));
                }
                if((ResourcesManager.getInstance().scoreCurrent > 32))
                {
                    Games.Achievements.unlock(ResourcesManager.getInstance().mGoogleApiClient, getResources().getString(R.string.achievement_schoolboy));
                }
                if((ResourcesManager.getInstance().scoreCurrent > 38))
                {
                    Games.Achievements.unlock(ResourcesManager.getInstance().mGoogleApiClient, getResources().getString(R.string.achievement_teacher));
                }
                if((ResourcesManager.getInstance().scoreCurrent > 43))
                {
                    Games.Achievements.unlock(ResourcesManager.getInstance().mGoogleApiClient, getResources().getString(R.string.achievement_professor));
                }
                if((ResourcesManager.getInstance().scoreCurrent > 48))
                {
                    Games.Achievements.unlock(ResourcesManager.getInstance().mGoogleApiClient, getResources().getString(R.string.achievement_santa_claus));
                }
                if((ResourcesManager.getInstance().scoreCurrent > 52))
                {
                    Games.Achievements.unlock(ResourcesManager.getInstance().mGoogleApiClient, getResources().getString(R.string.achievement_forester));
                }
                if((ResourcesManager.getInstance().scoreCurrent > 57))
                {
                    Games.Achievements.unlock(ResourcesManager.getInstance().mGoogleApiClient, getResources().getString(R.string.achievement_genius));
                }
                // The score is submitted before that same leaderboard is opened, so the view can
                // include it. Only a new best queues a board.
                if (!"".equals(ResourcesManager.getInstance().daIpakUpiseLeaderBoard))
                {
                    Games.Leaderboards.submitScore(ResourcesManager.getInstance().mGoogleApiClient, ResourcesManager.getInstance().daIpakUpiseLeaderBoard, ResourcesManager.getInstance().scoreCurrent);

                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(ResourcesManager.getInstance().mGoogleApiClient, ResourcesManager.getInstance().daIpakUpiseLeaderBoard), 0);
                }

                // Both pending values are cleared so that a later reconnect does not unlock or
                // submit the same result again.
                ResourcesManager.getInstance().daIpakUpiseScore = false;
                ResourcesManager.getInstance().daIpakUpiseLeaderBoard = "";
            }
        }
        catch (IllegalStateException e) {}
    }

    @Override
    public void onConnectionSuspended(int i)
    {
        // Asks for a reconnect at once, whatever the suspension cause code is.
        Log.d("onConnectionSuspended", i + "");
        ResourcesManager.getInstance().mGoogleApiClient.connect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any launched activity (sign-in, achievements, leaderboard) returns here, so music is
        // restarted whichever request code arrives.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("onActivityResult()", requestCode + " :" + resultCode + " : " + data);
        PustaMuziku();

        // 10001: the games client asks for a reconnect
        if (resultCode == 10001)
        {
            ResourcesManager.getInstance().mGoogleApiClient.disconnect();
        }

        // Only a successful result for the sign-in request triggers a fresh connect; other codes
        // just fall through.
        if (requestCode == RC_SIGN_IN && resultCode == RESULT_OK)
        {
            ResourcesManager.getInstance().mGoogleApiClient.connect();
        }
    }

    /**
     * Starts the looping track only if the game has loaded, the track is not already playing and
     * mute is 0. A NullPointerException, raised when ResourcesManager fields are still unset, is
     * caught and logged.
     */
    void PustaMuziku()
    {
        try
        {
            if ( (ResourcesManager.getInstance().activity.isGameLoaded()) && (!ResourcesManager.getInstance().ratrace.isPlaying()) && (ResourcesManager.getInstance().mute == 0) )
            {
                ResourcesManager.getInstance().ratrace.play();
                ResourcesManager.getInstance().ratrace.setLooping(true);
            }
        }
        catch (NullPointerException e)
        {
            System.out.println("PustaMuziku() = Null Pointer ");
        }

    }

    public void DaUcitaReklamu5()
    {
        // daNeZezaMedijaciju counts failed loads of both this ad and the MP ad, so the counter is
        // shared. For example, one MP failure plus one failure here reaches 2 and stops all later
        // loads of both ads.
        if (ResourcesManager.getInstance().daNeZezaMedijaciju >= 2)
        {
            return;
        }
        else
        {
            try
            {
                // An ad that is already loaded is kept; otherwise a new one replaces any object
                // that failed or is still loading.
                if ( ( interstitial5 == null ) || (interstitial5.isLoaded() != true) )
                {
                    // The ad object is created and loaded on the UI thread, which the Mobile Ads
                    // SDK requires.
                    runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            interstitial5 = new InterstitialAd(GameActivity.this);
                            interstitial5.setAdUnitId("ca-app-pub-0000000000000000/0000000001");

                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice("34454034A829845408070A7D623F1945")
                                    .addTestDevice("5D96C92BAA90D2BA788D4CED47FCF71F")
                                    .addTestDevice("391B5F2105BCF7034EDC91072C021BE4")
                                    .build();
                            interstitial5.loadAd(adRequest);

                            interstitial5.setAdListener(new AdListener()
                            {
                                @Override
                                public void onAdLoaded()
                                {
                                    Log.d("Reklama", "ucitana");
                                }

                                @Override
                                public void onAdClosed()
                                {
                                    // Clearing the field on close makes the next DaUcitaReklamu5
                                    // call build and load a new ad.
                                    interstitial5 = null;
                                    Log.d("onAdClosed()", ResourcesManager.getInstance().onBackKey + " | " + ResourcesManager.getInstance().quitIzRotira);
                                    ResourcesManager.getInstance().daNePozuriAdStart = false;
                                    // quitIzRotira picks the next step: true returns to the level
                                    // scene and calls PraviChooserIzReklame on ns, and false calls
                                    // GasiChartBoost on go.
                                    if (ResourcesManager.getInstance().quitIzRotira)
                                    {
                                        Log.d("onAdClosed()1", ResourcesManager.getInstance().onBackKey + " | " + ResourcesManager.getInstance().quitIzRotira);
                                        SceneManager.getInstance().UcitajOpetNivoScene();
                                        ns.PraviChooserIzReklame();
                                    }
                                    else
                                    {
                                        Log.d("onAdClosed()2", ResourcesManager.getInstance().onBackKey + " | " + ResourcesManager.getInstance().quitIzRotira);
                                        go.GasiChartBoost();
                                    }

                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode)
                                {
                                    ResourcesManager.getInstance().daNeZezaMedijaciju++;
                                }
                            });
                        }
                    });
                }
            }
            catch (final Throwable tr)
            {
                tr.printStackTrace();
            }
        }
    }

    public void displayInterstitial5()
    {
        // Below API 11 the method returns before either branch runs, so neither the ad nor the
        // fallback navigation happens.
        if (Build.VERSION.SDK_INT < 11)
        {
            return;
        }

        runOnUiThread(new Runnable()
        {
            public void run()
            {
                try
                {
                    if ((interstitial5 != null) && (interstitial5.isLoaded() == true))
                    {
                        interstitial5.show();
                        Log.d("displayInterstitial5", ResourcesManager.getInstance().onBackKey + " | " + ResourcesManager.getInstance().quitIzRotira);
                    }
                    else
                    {
                        // When no ad is ready, this fallback repeats the close listener's
                        // branches, so the flow continues the same way whether or not an ad was
                        // shown.
                        if (ResourcesManager.getInstance().quitIzRotira)
                        {
                            Log.d("onAdClosed()1", ResourcesManager.getInstance().onBackKey + " | " + ResourcesManager.getInstance().quitIzRotira);
                            SceneManager.getInstance().UcitajOpetNivoScene();
                            ns.PraviChooserIzReklame();
                        }
                        else
                        {
                            Log.d("onAdClosed()2", ResourcesManager.getInstance().onBackKey + " | " + ResourcesManager.getInstance().quitIzRotira);
                            go.GasiChartBoost();
                        }

                    }

                }
                catch (final Throwable tr)
                {
                    tr.printStackTrace();
                }
            }
        });
    }

    public void ReklamaStart()
    {
        try
        {
            // The SDK is initialized once here with the app id, before any ad in this class is
            // loaded.
            MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

            interstitial = new InterstitialAd(GameActivity.this);
            interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000002");

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("34454034A829845408070A7D623F1945")
                    .addTestDevice("5D96C92BAA90D2BA788D4CED47FCF71F")
                    .addTestDevice("391B5F2105BCF7034EDC91072C021BE4")
                    .build();
            interstitial.loadAd(adRequest);

            interstitial.setAdListener(new AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                    Log.d("Reklama", "ucitana");
                }

                @Override
                public void onAdClosed()
                {
                    // ReklamaStart is only called from onCreate, so once this ad closes, later
                    // displayInterstitialStart calls take the fallback path until the activity is
                    // created again.
                    interstitial = null;
                    if (odakleDe == 1)
                    {
                        ns.NovaIgraIzReklame();
                    }
                    if (odakleDe == 0)
                    {
                        SceneManager.getInstance().UcitajOpetNivoScene();
                        ns.PraviChooserIzReklame();
                    }
                }

            });
        }
        catch (final Throwable tr)
        {
            tr.printStackTrace();
        }
    }

    public void displayInterstitialStart(int odakle)
    {
        // The origin is stored before the API-level check so that the close listener, which runs
        // later, can read it.
        odakleDe = odakle;
        Log.d("displayInterstitalStart", odakleDe + "");
        if (Build.VERSION.SDK_INT < 11)
        {
            return;
        }

        runOnUiThread(new Runnable()
        {
            public void run()
            {
                try
                {
                    if ((interstitial != null) && (interstitial.isLoaded() == true))
                    {
                        interstitial.show();
                    }
                    else
                    {
                        Log.d("displayIntrstitalStart2", odakleDe + "");
                        if (odakleDe == 1)
                        {
                            ns.NovaIgraIzReklame();
                        }
                        if (odakleDe == 0)
                        {
                            // In the fallback for origin 0, quitIzRotira is cleared before
                            // returning to the level scene.
                            ResourcesManager.getInstance().quitIzRotira = false;
                            SceneManager.getInstance().UcitajOpetNivoScene();
                            ns.PraviChooserIzReklame();
                        }
                    }

                }
                catch (final Throwable tr)
                {
                    tr.printStackTrace();
                }
            }
        });
    }

    public void DaUcitaReklamuMP()
    {
        // Uses the same failure counter as DaUcitaReklamu5; two failures in total across both ads
        // stop any further loading.
        if (ResourcesManager.getInstance().daNeZezaMedijaciju >= 2)
        {
            return;
        }
        else
        {
            try
            {
                if ((interstitialMP == null) || (interstitialMP.isLoaded() != true))
                {
                    runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            interstitialMP = new InterstitialAd(GameActivity.this);
                            interstitialMP.setAdUnitId("ca-app-pub-0000000000000000/0000000003");

                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice("34454034A829845408070A7D623F1945")
                                    .addTestDevice("5D96C92BAA90D2BA788D4CED47FCF71F")
                                    .addTestDevice("391B5F2105BCF7034EDC91072C021BE4")
                                    .build();
                            interstitialMP.loadAd(adRequest);

                            interstitialMP.setAdListener(new AdListener()
                            {
                                @Override
                                public void onAdLoaded()
                                {
                                    Log.d("Reklama MP", "ucitana");
                                }

                                @Override
                                public void onAdClosed()
                                {
                                    // Clearing the field lets the next DaUcitaReklamuMP call build
                                    // a new ad.
                                    interstitialMP = null;
                                    Log.d("onAdClosed()", ResourcesManager.getInstance().onBackKey + " | " + ResourcesManager.getInstance().quitIzRotira);
                                    ResourcesManager.getInstance().daNePozuriAdStart = false;
                                    if (mpDe == 1)
                                    {
                                        ro.PraviScenuZaSkidanjeSWeba();
                                    }
                                    if (mpDe == 0)
                                    {
                                        ResourcesManager.getInstance().quitIzRotira = false;
                                        SceneManager.getInstance().UcitajOpetNivoScene();
                                        ns.PraviChooserIzReklame();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode)
                                {
                                    ResourcesManager.getInstance().daNeZezaMedijaciju++;
                                }
                            });
                        }
                    });
                }
            }
            catch (final Throwable tr)
            {
                tr.printStackTrace();
            }
        }
    }



    public void displayInterstitialMP(int odakle)
    {
        // Stored for the close listener. Unlike the start and 5 ads, this display method has no
        // API-level check.
        mpDe = odakle;

        Log.d("displayInterstitialMP", "Jes");
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                try
                {
                    if ((interstitialMP != null) && (interstitialMP.isLoaded() == true))
                    {
                        interstitialMP.show();
                    }
                    else
                    {
                        Log.d("displayIntrstitalStart2", odakleDe + "");
                        // The fallback for an ad that is not ready follows the same mpDe branches
                        // as the close listener.
                        if (mpDe == 1)
                        {
                            ro.PraviScenuZaSkidanjeSWeba();
                        }
                        if (mpDe == 0)
                        {
                            ResourcesManager.getInstance().quitIzRotira = false;
                            SceneManager.getInstance().UcitajOpetNivoScene();
                            ns.PraviChooserIzReklame();
                        }
                    }


                }
                catch (final Throwable tr)
                {
                    tr.printStackTrace();
                }
            }
        });
    }





    public void ReklamaEndless()
    {
        // Any existing instance, loaded or not, is kept. A new ad is only built after the previous
        // one has closed and been set to null.
        if (interstitialEndless != null)
        {
            return;
        }
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                try
                {
                    interstitialEndless = new InterstitialAd(GameActivity.this);
                    interstitialEndless.setAdUnitId("ca-app-pub-0000000000000000/0000000004");
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("34454034A829845408070A7D623F1945")
                            .addTestDevice("78C795343FB1A4C5E41CACE869B2A7EF")
                            .addTestDevice("5D96C92BAA90D2BA788D4CED47FCF71F")
                            .addTestDevice("391B5F2105BCF7034EDC91072C021BE4")
                            .build();
                    interstitialEndless.loadAd(adRequest);
                    interstitialEndless.setAdListener(new AdListener()
                    {
                        @Override
                        public void onAdLoaded()
                        {
                            Log.d("Reklama Endless", "ucitana");
                        }

                        @Override
                        public void onAdClosed()
                        {
                            interstitialEndless = null;
                            // True clears quitIzRotira and returns to the level scene; false
                            // builds a new Rotira scene.
                            if (ResourcesManager.getInstance().quitIzRotira)
                            {
                                ResourcesManager.getInstance().quitIzRotira = false;
                                SceneManager.getInstance().UcitajOpetNivoScene();
                                ns.PraviChooserIzReklame();
                            }
                            else
                            {
                                SceneManager.getInstance().createRotiraScene();
                            }

                        }

                    });
                }
                catch (final Throwable tr)
                {
                    tr.printStackTrace();
                }
            }
        });
    }



    public void displayInterstitialEndless()
    {
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                try
                {
                    // When no ad is ready, this takes the same branches as the Endless close
                    // listener.
                    if ((interstitialEndless != null) && (interstitialEndless.isLoaded() == true))
                    {
                        interstitialEndless.show();
                    }
                    else
                    {
                        if (ResourcesManager.getInstance().quitIzRotira)
                        {
                            ResourcesManager.getInstance().quitIzRotira = false;
                            SceneManager.getInstance().UcitajOpetNivoScene();
                            ns.PraviChooserIzReklame();
                        }
                        else
                        {
                            SceneManager.getInstance().createRotiraScene();
                        }

                    }

                }
                catch (final Throwable tr)
                {
                    tr.printStackTrace();
                }
            }
        });
    }

    private void ConfigFetch()
    {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);

        // Fetched values are cached for 3600 seconds, which is one hour.
        long cacheExpiration = 3600;
        // In developer mode cacheExpiration is 0, so each fetch retrieves values from the service.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled())
        {
            cacheExpiration = 0;
        }

        // Cached values older than cacheExpiration seconds are fetched again from the service.
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, new OnCompleteListener<Void>()
                {
                    @Override
                    public void onComplete(Task<Void> task)
                    {
                        if (task.isSuccessful())
                        {
                            Log.d("Config", "Fetch Succeeded");
                            // Fetched values must be activated before they are returned.
                            mFirebaseRemoteConfig.activateFetched();
                        }
                        else
                        {
                            Log.d("Config", "Fetch Failed");
                        }

                        // The key is read whether or not the fetch succeeded, so a failed fetch
                        // falls back to values that were activated earlier.
                        String zaR = "";

                        zaR = mFirebaseRemoteConfig.getString("ZaRateDe");

                        // Only an exact match with "oceDaRate" turns the flag on; any other value
                        // leaves it as it was.
                        if ("oceDaRate".equals(zaR))
                        {
                            configZaRAte = true;
                        }

                        Log.d("Config el to?", zaR);
                    }
                });
    }

    public void DaMenjaSprite()
    {
        // This and the next two methods forward to registered callbacks and throw a
        // NullPointerException if the matching add method has not been called.
        menjaSpriteZvukMute.MenjaMuteIzRotiraPauze();
    }

    public void DaMenjaDalJeDosoNivo()
    {
        skidaNivoProtivnikaInterfejs.PojavljujeMP();
    }

    public void DaSkloniChildKadSkineSWeba()
    {
        skidaChildRotiraInterfejs.SklanjaChildZaSkidanjeSWeba();
        Log.d("DaSklnChldadSineSWeba()", "Radili");
    }

    /**
     * Each add method replaces the previous target; passing null removes it.
     */
    public void addZaInterfejsNS(ZaReklame nova1)
    {
        ns = nova1;
    }

    public void addZaInterfejsRO(ZaReklame nova2)
    {
        ro = nova2;
    }

    public void addZaInterfejsGO(ZaReklame nova3)
    {
        go = nova3;
    }

    public void addZaInterfejsMenja(ZaReklame nova4)
    {
        menjaSpriteZvukMute = nova4;
    }

    public void addZaInterfejsSkidaNivoProtivnika(ZaReklame nova5)
    {
        skidaNivoProtivnikaInterfejs = nova5;
    }

    public void addZaInterfejsSkidaChildRotira(ZaReklame nova6)
    {
        skidaChildRotiraInterfejs = nova6;
        Log.d("addZIntrfjsSkdChldRtia","Radili");
    }



    @Override
    protected void onPause()
    {
        super.onPause();
        // Pause and resume are forwarded to the current scene only once the game has loaded.
        if (this.isGameLoaded())
        {
            SceneManager.getInstance().getCurrentScene().onPause();
        }
    }

    @Override
    protected synchronized void onResume()
    {
        super.onResume();
        if (this.isGameLoaded())
        {
            SceneManager.getInstance().getCurrentScene().onResume();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Once the game has loaded, destroying the activity ends the whole process. Static
        // singletons such as ResourcesManager and SceneManager therefore do not carry over to a
        // new activity instance.
        super.onDestroy();
        if (this.isGameLoaded()) {
            System.exit(0);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        Log.d("onStart()", "onStart(): connecting");
        // A new client is built on every start, replacing the one in ResourcesManager. Results
        // arrive in onConnected or onConnectionFailed.
        ResourcesManager.getInstance().mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();
        ResourcesManager.getInstance().mGoogleApiClient.connect();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        Log.d("onStop()", "onStop(): disconnecting");
        // Disconnects only a connected client. The next onStart builds a new one either way.
        if (ResourcesManager.getInstance().mGoogleApiClient.isConnected())
        {
            ResourcesManager.getInstance().mGoogleApiClient.disconnect();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        try
        {
            Log.d("onKeyDown()", "" + SceneManager.getInstance().getCurrentSceneType().name());
            // Only the back key is passed on, to the current scene. super.onKeyDown is never
            // called, and any exception, such as a missing current scene, is dropped.
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
            }

        }
        catch (Exception e)
        {

        }

        return false;
    }

}
