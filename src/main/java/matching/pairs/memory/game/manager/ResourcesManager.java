/*
 * Acts as one shared store for the game: engine handles, loaded textures, fonts, sounds and music,
 * plus saved settings and per-game counters, all in public fields that other code reads and writes
 * directly. prepareManager must run first, because every loader reaches the asset, texture, font
 * and sound managers through the stored activity. loadSplashScreen parses the saved settings
 * string, loads background music and creates the logo atlas, and unloadSplashScreen later frees
 * that atlas. loadNivoResources then loads the tile sheet, the backgrounds (which pull in audio
 * and fonts) and the pause and menu images, and finally resets the per-game counters.
 */
package matching.pairs.memory.game.manager;

import android.graphics.Color;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;

import matching.pairs.memory.game.GameActivity;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.EmptyTexture;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

/**
 * Holds the shared handles, assets and game state; callers reach it only through getInstance,
 * since the class declares no public constructor.
 */
public class ResourcesManager {
	/**
	 * Created by the static initializer when the class loads, so every getInstance call returns
	 * this same object and fields set through prepareManager are seen by all callers.
	 */
	private static final ResourcesManager INSTANCE = new ResourcesManager();

    /**
     * Stays null until prepareManager assigns it, as do activity, camera and vbom.
     */
    public Engine engine;

    public GameActivity activity;
    public ZoomCamera camera;
    public VertexBufferObjectManager vbom;
    /**
     * Set to 0 by loadNivoResources each time game resources are reloaded.
     */
    public int  potezi;

    //---------------------------------------------
    // TEXTURES & TEXTURE REGIONS
    //---------------------------------------------

    public TextureRegion mParallaxLayerBackTextureRegion;
    /**
     * onBackKey and quitIzRotira are set to false by loadNivoResources after its loading steps
     * finish.
     */
    public boolean onBackKey;
    public boolean quitIzRotira;
    public ITextureRegion pausaPozadinaRegion;
    public ITextureRegion playRegion;
    public ITextureRegion startRegion;
    public ITextureRegion playHoverRegion;
    public ITextureRegion infoRegion;
    public ITextureRegion info_pozadinaRegion;
    public ITextureRegion muteRegion;
    public ITextureRegion zvukRegion;
    public ITextureRegion splash_region;
    public ITextureRegion settingsRegion;
    public ITextureRegion achievementRegion;
    public ITextureRegion highScoreRegion;
    public ITextureRegion glasajRegion;
    /**
     * Set to false by loadNivoResources.
     */
    public boolean daNePozuriAdStart;
    public ITextureRegion shareRegion;
    public ITextureRegion karteRegion;
    public ITextureRegion dugmeRegion;
    public ITextureRegion dugmeHoverLevoRegion;
    public ITextureRegion dugmeHoverDesnoRegion;
    public ITextureRegion futerlogoRegion;
    public TextureRegion parketRegion;
    public ITextureRegion igraTextureRegion;
    public ITextureRegion tajmerRegion;
    public ITextureRegion shareRealRegion;
    public ITextureRegion chooserRegion;
    public ITextureRegion vsRegion;
    public ITextureRegion pescanisat;
    /**
     * Tiled region from nagomili.png, cut into 10 columns by 5 rows, which gives 50 tiles.
     */
    public ITiledTextureRegion kvadrati;
    /**
     * Set to 0 by loadNivoResources, as is kojiNivo below.
     */
    public int daNeZezaMedijaciju;
    public int kojuIgruIgra;
    public int kojiNivo;
    public String ProDrzava;
    /**
     * Set to "" by loadNivoResources.
     */
    public String ProNick;
    public String ProListaKarata;
    public float ProTrajanje;
    public String ProTokIgre;
    public int ProDrugaStrana;

    //-------------------------------------------
    // FONTS
    //-------------------------------------------

    public Font mFont;
    public Font mFontMinutes;
    public StrokeFont mStrokeFont;
    public StrokeFont mStrokeFontNick;
    public StrokeFont mStrokeFontDrzava;

    //--------------------------------------------
    // AUDIO
    //--------------------------------------------

    public Sound tara;
    public Sound skakanje;
    public Sound klick;
    public Sound levelComplete;
    public Music gong;

    public Music ratrace;
    /**
     * Index 0 of the saved settings string, and 0 whenever that string cannot be parsed in full.
     */
    public int mute;
    /**
     * zauzeto1 to zauzeto5 come from indexes 11 to 15 of the saved string and default to "0".
     */
    public String zauzeto1;
    public String zauzeto2;
    public String zauzeto3;
    public String zauzeto4;
    public String zauzeto5;
    /**
     * Index 9 of the saved string, "0" on failure; triProsek below is index 10 with the same
     * default.
     */
    public String zadnjaTriSuparnika;
    public String triProsek;
    /**
     * Index 8 of the saved string, "" on failure.
     */
    public String nickname;

    /**
     * score3, score5 and score8 are indexes 1, 2 and 3 of the saved string, 0 on failure.
     */
    public int score3;
    public int score5;
    public int score8;


    /**
     * Set to 0 by loadNivoResources.
     */
    public int scoreCurrent;
    /**
     * nivoTurn is index 7 and nivoEndless is index 4 of the saved string.
     */
    public int nivoTurn;
    public int nivoEndless;
    /**
     * Kept as a field so unloadSplashScreen can unload it; it is null until loadSplashScreen runs.
     */
    private BitmapTextureAtlas splashTextureAtlas;

    /**
     * Read from index 5 and then raised by one, so a stored 4 becomes 5; it is 1 when parsing
     * fails.
     */
    public int kolkoPutaIgra;

    public GoogleApiClient mGoogleApiClient;
    public boolean mozelMP;

    public boolean ucito = false;
    public boolean oceDaVidiAchievement = false;
    public String oceDaVidiLeaderBoard = "";
    /**
     * Set to false by loadNivoResources.
     */
    public boolean prekinutoSkidanjeNivoa;

    public boolean daIpakUpiseScore = false;
    public String daIpakUpiseLeaderBoard = "";
    
    /**
     * Index 6 of the saved string, 0 on failure.
     */
    public int glasoLi;

    /**
     * Each call creates and loads new texture, font and sound objects. An IOException from
     * loadBackground's asset textures propagates to the caller, and then the reset block below
     * does not run. loadNivo1Graphics and loadPauza catch their own errors.
     */
    public void loadNivoResources()  throws IOException {
    	
    	Log.d("Resurs Menadzer", "loadNivoResources() opet ucitava");
    	loadNivo1Graphics();
        loadBackground();
        loadPauza();
        
        // The resets come after loading, so when loading throws, the earlier counter values stay
        // in place.
        scoreCurrent = 0;
        kojiNivo = 0;
        onBackKey = false;
        daNePozuriAdStart = false;
        daNeZezaMedijaciju = 0;
        potezi = 0;
        
        quitIzRotira = false;
        ProNick ="";
        
        prekinutoSkidanjeNivoa = false;
        
        
    }

    /**
     * Parses the string returned by ZaXml.readFromFile as 16 fields separated by ';', at indexes 0
     * to 15. Any exception sends control to the catch block: a null string, fewer than 16 pieces,
     * or a non-numeric piece in an integer slot. That block reassigns every field the try sets, so
     * a parse that fails midway never leaves saved and default values mixed.
     */
    private void BariXML() {

        ZaXml pomocna = new ZaXml();

        try {

            String citac = pomocna.readFromFile();

            // String.split drops trailing empty pieces, so a string whose last field is empty
            // gives only 15 pieces, and niz[15] then throws, which triggers all defaults.
            String[] niz = citac.split(";");

            // Integer.valueOf throws NumberFormatException on text such as "" or "1.5", which
            // leads to the defaults.
            mute = Integer.valueOf(niz[0]);

            Log.d("Mute li?", mute + " | " + niz.length);

                 score3 = Integer.valueOf(niz[1]);
                score5 = Integer.valueOf(niz[2]);
                score8 = Integer.valueOf(niz[3]);
                nivoEndless = Integer.valueOf(niz[4]);
                kolkoPutaIgra = Integer.valueOf(niz[5]);
                
                glasoLi = Integer.valueOf(niz[6]);
                
                nivoTurn = Integer.valueOf(niz[7]);
                
                // The nickname is taken as raw text; a ';' inside it would split into an extra
                // piece and move indexes 9 to 15 along by one.
                nickname = niz[8];

                zadnjaTriSuparnika = niz[9];
                
                triProsek = niz[10];

                zauzeto1 = niz[11];
                zauzeto2 = niz[12];
                zauzeto3 = niz[13];
                zauzeto4 = niz[14];
                zauzeto5 = niz[15];
                

                // Runs only after all 16 fields parse, so one successful load raises the count by
                // exactly one.
                kolkoPutaIgra += 1;

            } catch (Exception e) {
                Log.d("LoadSettings() catch", e.toString());
                mute = 0;
                score3 = 0;
                score5 = 0;
                score8 = 0;
                nivoEndless = 0;
                // 1 here matches a first-ever load, where 0 would have been raised by one.
                kolkoPutaIgra = 1;
                
                glasoLi = 0;
                
                nivoTurn = 0;
                
                nickname = "";

                zadnjaTriSuparnika = "0";
                
                triProsek = "0";

                zauzeto1="0";
                zauzeto2="0";
                zauzeto3="0";
                zauzeto4="0";
                zauzeto5="0";

        }

    }
    
    
    /**
     * Builds five fonts from Lato-Bold.otf under font/, each on its own 512x512 bilinear texture
     * so the glyphs of each font size and style have their own space. The two large fonts are size
     * 50 and the other three size 37; stroke widths are 2 and 1 with black outlines. Each font is
     * loaded right after it is created so it can be used.
     */
    private void loadMenuFonts() {
        // The FontFactory base path is static, so it applies to every later createFromAsset call
        // as well.
        FontFactory.setAssetBasePath("font/");

        final ITexture mainFontTexture = new EmptyTexture(activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
        final ITexture strokeFontTexture2 = new EmptyTexture(activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
        final ITexture minutesFontTexture = new EmptyTexture(activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
        final ITexture drzavaFontTexture = new EmptyTexture(activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
        final ITexture nickFontTexture = new EmptyTexture(activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR);

        mFont = FontFactory.createFromAsset(activity.getFontManager(), mainFontTexture, activity.getAssets(), "Lato-Bold.otf", 50F , true, Color.WHITE);
        mFont.load();

        mStrokeFont = FontFactory.createStrokeFromAsset(activity.getFontManager(), strokeFontTexture2, activity.getAssets(), "Lato-Bold.otf", 50F , true, Color.WHITE, 2, Color.BLACK);
        mStrokeFont.load();

        mFontMinutes = FontFactory.createFromAsset(activity.getFontManager(), minutesFontTexture, activity.getAssets(), "Lato-Bold.otf", 37 , true, Color.WHITE);
        mFontMinutes.load();
        
        // Color.rgb packs the three channels into one opaque ARGB int; the nick font uses rgb(196,
        // 0, 0) in the same way.
        mStrokeFontDrzava= FontFactory.createStrokeFromAsset(activity.getFontManager(), drzavaFontTexture, activity.getAssets(), "Lato-Bold.otf", 37F , true, Color.rgb(149, 78, 29), 1, Color.BLACK);
        mStrokeFontDrzava.load();
        
        mStrokeFontNick = FontFactory.createStrokeFromAsset(activity.getFontManager(), nickFontTexture, activity.getAssets(), "Lato-Bold.otf", 37F , true, Color.rgb(196, 0, 0), 1, Color.BLACK);
        mStrokeFontNick.load();

    }

    /**
     * Loads audio and fonts first, then three full-image textures and one atlas region. Asset
     * textures take their size from the image, and extractFromTexture gives a region covering the
     * whole texture.
     */
    private void loadBackground() throws IOException {
        loadAudio();
        loadMenuFonts();

        final ITexture back = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), "gfx/pauza/" + "startPozadina.png");
        mParallaxLayerBackTextureRegion = TextureRegionFactory.extractFromTexture(back);
        back.load();
        
        final ITexture parcic = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), "gfx/"+"bckgr/"+ "parket.png" );
        parketRegion = TextureRegionFactory.extractFromTexture(parcic);
        parcic.load();
        
        final ITexture tajm = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), "gfx/"+"bckgr/"+ "tajmer.png" );
        tajmerRegion = TextureRegionFactory.extractFromTexture(tajm);
        tajm.load();
        
        
        // The region factory base path is static state shared with the other loaders, so each
        // loader sets it again just before creating its own regions.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/"+"bckgr/");
        // The image is placed at 0,0, so it has to fit within 1140x720.
        BitmapTextureAtlas igra = new BitmapTextureAtlas(activity.getTextureManager(), 1140, 720, TextureOptions.BILINEAR);
        igraTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(igra, activity, "beton.png", 0, 0);
        igra.load();
        
    }

    /**
     * Every image follows the same steps: an atlas sized for the image, a region at 0,0, then
     * loading. The first exception skips the rest of the images and is only logged, so the regions
     * after it keep their previous values, which are null on a first run.
     */
    private void loadPauza() throws IOException {

        try{
            BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/"+"pauza/");
       
            BitmapTextureAtlas info_pozadina = new BitmapTextureAtlas(activity.getTextureManager(), 1140, 720, TextureOptions.BILINEAR);
            info_pozadinaRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(info_pozadina, activity, "info_pozadina.png", 0, 0);
            activity.getTextureManager().loadTexture(info_pozadina);
            info_pozadina.load();

            BitmapTextureAtlas futer_logo = new BitmapTextureAtlas(activity.getTextureManager(), 129, 14, TextureOptions.BILINEAR);
            futerlogoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(futer_logo, activity, "futerlogo.png", 0, 0);
            activity.getTextureManager().loadTexture(futer_logo);
            futer_logo.load();

            BitmapTextureAtlas shere = new BitmapTextureAtlas(activity.getTextureManager(), 628, 505 , TextureOptions.BILINEAR);
            shareRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(shere, activity, "reklama-shere.png", 0, 0);
            activity.getTextureManager().loadTexture(shere);
            shere.load();
            
            BitmapTextureAtlas play_textura = new BitmapTextureAtlas(activity.getTextureManager(), 398, 157, TextureOptions.BILINEAR);
            karteRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(play_textura, activity, "karte.png", 0, 0);
            activity.getTextureManager().loadTexture(play_textura);
            play_textura.load();
            
            BitmapTextureAtlas dugme = new BitmapTextureAtlas(activity.getTextureManager(), 212, 93, TextureOptions.BILINEAR);
            dugmeRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(dugme, activity, "dugme.png", 0, 0);
            activity.getTextureManager().loadTexture(dugme);
            dugme.load();
            
            BitmapTextureAtlas dugme_l = new BitmapTextureAtlas(activity.getTextureManager(), 212, 93, TextureOptions.BILINEAR);
            dugmeHoverLevoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(dugme_l, activity, "dugme-levo-hover.png", 0, 0);
            activity.getTextureManager().loadTexture(dugme_l);
            dugme_l.load();
            
            BitmapTextureAtlas dugme_d = new BitmapTextureAtlas(activity.getTextureManager(), 212, 93, TextureOptions.BILINEAR);
            dugmeHoverDesnoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(dugme_d, activity, "dugme-desno-hover.png", 0, 0);
            activity.getTextureManager().loadTexture(dugme_d);
            dugme_d.load();
            
            
            // Only this atlas uses premultiplied-alpha bilinear filtering; the rest use plain
            // BILINEAR.
            BitmapTextureAtlas pauza = new BitmapTextureAtlas(activity.getTextureManager(), 1140, 720, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            pausaPozadinaRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(pauza, activity, "pauzaPozadina.png", 0, 0);
            activity.getTextureManager().loadTexture(pauza);
            pauza.load();
            
            BitmapTextureAtlas play = new BitmapTextureAtlas(activity.getTextureManager(), 245, 77, TextureOptions.BILINEAR);
            playRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(play, activity, "play.png", 0, 0);
            activity.getTextureManager().loadTexture(play);
            play.load();
            
            BitmapTextureAtlas playhover = new BitmapTextureAtlas(activity.getTextureManager(), 245, 77, TextureOptions.BILINEAR);
            playHoverRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(playhover, activity, "play_hover.png", 0, 0);
            activity.getTextureManager().loadTexture(playhover);
            playhover.load();
            
            // This local variable shadows the int field mute inside this method, so the saved mute
            // setting is not changed here.
            BitmapTextureAtlas mute = new BitmapTextureAtlas(activity.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
            muteRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mute, activity, "mute.png", 0, 0);
            activity.getTextureManager().loadTexture(mute);
            mute.load();
            
            
            BitmapTextureAtlas zvuk = new BitmapTextureAtlas(activity.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
            zvukRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(zvuk, activity, "zvuk.png", 0, 0);
            activity.getTextureManager().loadTexture(zvuk);
            zvuk.load();
            
            
            BitmapTextureAtlas info = new BitmapTextureAtlas(activity.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
            infoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(info, activity, "cute_ball_info.png", 0, 0);
            activity.getTextureManager().loadTexture(info);
            info.load();
            
            
            BitmapTextureAtlas start = new BitmapTextureAtlas(activity.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
            startRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(start, activity, "start.png", 0, 0);
            activity.getTextureManager().loadTexture(start);
            start.load();
           
            
            BitmapTextureAtlas settings = new BitmapTextureAtlas(activity.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
            settingsRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(settings, activity, "settings.png", 0, 0);
            activity.getTextureManager().loadTexture(settings);
            settings.load();
            
            BitmapTextureAtlas achievement = new BitmapTextureAtlas(activity.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
            achievementRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(achievement, activity, "achievement.png", 0, 0);
            activity.getTextureManager().loadTexture(achievement);
            achievement.load();
            
            BitmapTextureAtlas highscore = new BitmapTextureAtlas(activity.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
            highScoreRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(highscore, activity, "highscore.png", 0, 0);
            activity.getTextureManager().loadTexture(highscore);
            highscore.load();
            
            
            BitmapTextureAtlas glasaj = new BitmapTextureAtlas(activity.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
            glasajRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(glasaj, activity, "glasaj.png", 0, 0);
            activity.getTextureManager().loadTexture(glasaj);
            glasaj.load();
            
            BitmapTextureAtlas shere_real = new BitmapTextureAtlas(activity.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
            shareRealRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(shere_real, activity, "shareikona.png", 0, 0);
            activity.getTextureManager().loadTexture(shere_real);
            shere_real.load();
            
            BitmapTextureAtlas chooser = new BitmapTextureAtlas(activity.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
            chooserRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(chooser, activity, "chooser.png", 0, 0);
            activity.getTextureManager().loadTexture(chooser);
            chooser.load();
            
            
            BitmapTextureAtlas vs = new BitmapTextureAtlas(activity.getTextureManager(), 150, 150, TextureOptions.BILINEAR);
            vsRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(vs, activity, "vs.png", 0, 0);
            activity.getTextureManager().loadTexture(vs);
            vs.load();
            
            
            BitmapTextureAtlas pescanisat1 = new BitmapTextureAtlas(activity.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
            pescanisat = BitmapTextureAtlasTextureRegionFactory.createFromAsset(pescanisat1, activity, "pescanisat.png", 0, 0);
            activity.getTextureManager().loadTexture(pescanisat1);
            pescanisat1.load();
                
        }catch(Exception e) {
            Debug.e(e);
        }

    }

    /**
     * A buildable atlas places its sources only when build is called, so build has to come before
     * load. BlackPawnTextureAtlasBuilder(0, 1, 0) sets atlas border spacing 0, spacing 1 between
     * sources and padding 0. Each tile is one tenth of the image width by one fifth of its height;
     * for example, a 1430x1075 image gives 143x215 tiles. Errors, including a failed build, are
     * caught and logged.
     */
    private void loadNivo1Graphics() throws IOException {
    	try {

            BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/"+"game/");
    
            BuildableBitmapTextureAtlas nivo1tile = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1430, 1075, TextureOptions.BILINEAR);
            kvadrati = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(nivo1tile, activity, "nagomili.png", 10, 5);

            nivo1tile.build(new BlackPawnTextureAtlasBuilder<>(0, 1, 0));
            nivo1tile.load();
            
            Log.d("loadNivo1Graphics()" , "loadNivo1Graphics()");
    	}catch(Exception e) {
    		Debug.e(e);
    	}
    }

    
	 /*
     * This method will load all audio-files to the memory, needed for the game
     * 
     */
    
    private void loadAudio() {

       // Sounds and music both read from audio/. The base paths are static, which is why
       // loadSplashScreen sets the music path again.
       SoundFactory.setAssetBasePath("audio/");
       MusicFactory.setAssetBasePath("audio/");

       // An IOException stops the remaining loads; sounds and music after the failing file keep
       // their previous values.
       try {
            tara = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "Bike_horn.ogg");
            skakanje = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "skakanje.ogg");
            klick = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "click.ogg");
            levelComplete = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity, "levelComplete.ogg");
       
            gong = MusicFactory.createMusicFromAsset(activity.getMusicManager(), activity, "gong.mp3");
           
            Log.d("loadAudio()" , "loadAudio()");
       } catch (final IOException e) {
            Debug.e(e);
    	}

    }


    /**
     * Reads the saved settings first, so mute, scores and the other values are in place before any
     * scene uses them. Then loads the music file and the 550x90 logo atlas. It needs
     * prepareManager to have set activity.
     */
    public void loadSplashScreen() {
        BariXML();
        // Set here because this can run before loadAudio has set the same path.
        MusicFactory.setAssetBasePath("audio/");

        try {
            // A failure only logs, and ratrace keeps its previous value, which is null on a first
            // run.
            ratrace = MusicFactory.createMusicFromAsset(activity.getMusicManager(), activity, "muzika.ogg");

        } catch (final IOException e) {
            Debug.e(e);
        }

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        splashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 550, 90, TextureOptions.BILINEAR);
        splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTextureAtlas, activity, "logo.png", 0, 0);

        splashTextureAtlas.load();
    }


    /**
     * Needs loadSplashScreen to have run first; otherwise splashTextureAtlas is null and the call
     * throws NullPointerException.
     */
    public void unloadSplashScreen() {
        splashTextureAtlas.unload();
        // Cleared so that no later code draws from the unloaded atlas through this field.
        splash_region = null;
        Log.d("unloadSplashScreen()" , "unloadSplashScreen()");
    }

    /**
    * @param engine
    * @param activity
    * @param camera
    * @param vbom
    * <br><br>
    * We use this method at beginning of game loading, to prepare Resources Manager
    */
    
    public static void prepareManager(Engine engine, GameActivity activity, ZoomCamera camera, VertexBufferObjectManager vbom) {
        // Writes into the single shared instance; this must happen before any load method runs,
        // since every load method uses activity.
        getInstance().engine = engine;
        getInstance().activity = activity;
        getInstance().camera = camera;
        getInstance().vbom = vbom;
        
    }

    /**
     * Never creates an object; it returns the instance built when the class loaded, so every
     * caller shares the same fields.
     */
    public static ResourcesManager getInstance() {
    	
        return INSTANCE;
    	
    }



}
