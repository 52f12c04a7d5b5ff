// Stand-in for the device (touch screen and display): GameActivity in Robolectric driven by commands read from stdin.
package matching.pairs.memory.game.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import matching.pairs.memory.game.GameActivity;
import matching.pairs.memory.game.server.LevelServer;

/**
 * One device session: the levels server, GameActivity, then the commands tap X Y, back, wait SECONDS, show,
 * pause, resume, type TEXT, ok, cancel, result CODE, quit. After each command the started activities and new dialogs
 * are printed and the app's private files are kept in target/storage. SIGNED_OUT=1 starts with a signed-out player;
 * REMOTE_CONFIG (key=value,...) gives Remote Config's server values.
 * The game's package is instrumented so that its System.currentTimeMillis() follows the main looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class Session
{
    /** Where the app's private files are kept between runs, as a device keeps its storage. */
    private static final File STORAGE = new File("target/storage");

    /**
     * Index into ShadowDialog.getShownDialogs() of the first dialog not yet printed; printEvents
     * moves it on, so each dialog is printed once.
     */
    private int dialogsSeen;
    /**
     * The IntentSenderRequest already matched; a request is compared by identity, so one sent
     * earlier is never matched again to activities started later.
     */
    private IntentSenderRequest senderSeen;
    /**
     * Set by printEvents whenever an activity is started with a request code of 0 or more, so the
     * latest such start wins; result() answers it and then clears it.
     */
    private Intent lastForResult;
    private int lastRequestCode;

    @Test
    public void session() throws Exception
    {
        LevelServer server = LevelServer.start(new File("target/levels.txt"));
        server.pointJvmAtIt();
        // The finally stops the server however the session ends: quit, end of input, or an
        // exception that is not caught below.
        try
        {
            // Saved files are copied into the app's files folder before the activity is built, so
            // the game starts from the storage the last run left.
            File files = RuntimeEnvironment.getApplication().getFilesDir();
            copyFiles(STORAGE, files);
            // Only the exact value "1" signs the player out; unset or any other value leaves the
            // player signed in.
            GoogleApiClient.signedIn = !"1".equals(System.getenv("SIGNED_OUT"));
            String config = System.getenv("REMOTE_CONFIG");
            // REMOTE_CONFIG is split on commas, then each pair on its first '=' only, with key and
            // value trimmed: "levels=12, mode=a=b" gives levels to 12 and mode to "a=b"; a pair
            // without '=' is skipped, and a value cannot contain a comma.
            for (String pair : config == null ? new String[0] : config.split(","))
            {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2)
                    FirebaseRemoteConfig.SERVER.put(keyValue[0].trim(), keyValue[1].trim());
            }
            // setup() runs the activity through create, start and resume, so the sign-in flag and
            // config values must be in place before this line.
            ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
            GameActivity activity = controller.get();
            // Startup's own activities and dialogs are printed, and its files saved, before the
            // first command is read.
            printEvents(activity);
            copyFiles(files, STORAGE);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line;
            // End of input ends the session just as quit does.
            while ((line = in.readLine()) != null)
            {
                line = line.trim();
                if (line.isEmpty())
                    continue;
                System.out.println("> " + line);
                // The limit of 2 keeps the rest of the line whole, so "type" gets its text with
                // its spaces.
                String[] word = line.split("\\s+", 2);
                String arg = word.length > 1 ? word[1] : "";
                try
                {
                    switch (word[0])
                    {
                        case "tap":
                            // A missing Y throws ArrayIndexOutOfBoundsException and a non-number
                            // NumberFormatException, both caught below; any further words are
                            // ignored.
                            String[] xy = arg.split("\\s+");
                            tap(activity, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                            break;
                        case "back":
                            back(activity);
                            break;
                        case "wait":
                            advance(Float.parseFloat(arg));
                            break;
                        case "show":
                            System.out.print(describe(activity));
                            break;
                        case "pause":
                            // pause then stop, as when the app leaves the screen; resume below
                            // goes back through restart and resume, and each runs the tasks that
                            // become due.
                            controller.pause().stop();
                            idle();
                            break;
                        case "resume":
                            controller.restart().resume();
                            idle();
                            break;
                        case "type":
                            type(arg);
                            break;
                        case "ok":
                            click(AlertDialog.BUTTON_POSITIVE);
                            break;
                        case "cancel":
                            click(AlertDialog.BUTTON_NEGATIVE);
                            break;
                        case "result":
                            result(activity, Integer.parseInt(arg));
                            break;
                        case "quit":
                            // Returning runs the finally, and no events are printed or files saved
                            // for quit itself.
                            return;
                        default:
                            System.out.println("unknown command; use tap X Y, back, wait SECONDS, show, pause, resume, type TEXT, ok, cancel, result CODE, quit");
                    }
                }
                catch (NumberFormatException | ArrayIndexOutOfBoundsException e)
                {
                    System.out.println("bad arguments: " + line);
                }
                // Runs after every command, including unknown or badly formed ones, so each
                // command's output ends with its events and the files are saved.
                printEvents(activity);
                copyFiles(files, STORAGE);
            }
        }
        finally
        {
            server.stop();
        }
    }

    /** Touches scene point (x, y): ACTION_DOWN then ACTION_UP on the render surface view, then runs due tasks. */
    public static void tap(GameActivity activity, float x, float y)
    {
        View view = activity.getRenderSurfaceView();
        Camera camera = activity.getEngine().getCamera();
        // Scene coordinates are mapped to view pixels, with y flipped because the camera's y grows
        // upward and the view's downward: camera 0..480 by 0..800 on a 480x800 view turns scene
        // (120, 200) into pixel (120, 600).
        float px = (x - camera.getXMin()) / (camera.getXMax() - camera.getXMin()) * view.getWidth();
        float py = (camera.getYMax() - y) / (camera.getYMax() - camera.getYMin()) * view.getHeight();
        // Down and up share one time, so no clock time passes during the tap.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
        {
            MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    /** Moves the main looper's clock on by seconds in 50 ms steps, letting AsyncTask threads run in between. */
    public static void advance(float seconds)
    {
        // Example: 0.12 s is 120 ms, run as steps of 50, 50 and 20 ms; zero or a negative value
        // moves no time and only runs the tasks already due.
        long left = Math.round(seconds * 1000);
        while (left > 0)
        {
            long step = Math.min(50, left);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            left -= step;
            try
            {
                // The short real sleep gives background threads time to post their results before
                // the next step of clock time.
                Thread.sleep(2);
            }
            catch (InterruptedException e)
            {
                // The interrupt flag is restored and the loop goes on, so the full time is still
                // advanced.
                Thread.currentThread().interrupt();
            }
        }
        idle();
    }

    /** What the screen would show: the scene, its child scenes, and every visible entity, indented by depth. */
    public static String describe(GameActivity activity)
    {
        StringBuilder out = new StringBuilder();
        // An activity with no engine yet, or an engine with no scene set, is shown as "no scene".
        Scene scene = activity.getEngine() == null ? null : activity.getEngine().getScene();
        if (scene == null)
            return "no scene\n";
        Camera c = activity.getEngine().getCamera();
        out.append(String.format(Locale.ROOT, "camera x %.0f..%.0f y %.0f..%.0f%n", c.getXMin(), c.getXMax(), c.getYMin(), c.getYMax()));
        // Child scenes form a chain, each printed one level deeper than the scene that holds it,
        // with its entities one level deeper again.
        for (int depth = 0; scene != null; depth++, scene = scene.getChildScene())
        {
            indent(out, depth).append(depth == 0 ? "scene " : "child scene ").append(kind(scene)).append('\n');
            for (int i = 0; i < scene.getChildCount(); i++)
                entity(out, scene.getChildByIndex(i), depth + 1);
        }
        for (Music music : activity.getMusicManager().getMusic())
            out.append("music ").append(music.getAssetPath()).append(music.isPlaying() ? " playing" : " paused").append('\n');
        return out.toString();
    }

    private static void entity(StringBuilder out, IEntity e, int depth)
    {
        // An invisible entity is skipped with its whole subtree, even where a child is itself
        // visible.
        if (!e.isVisible())
            return;
        IEntity parent = e.getParent();
        // Entities directly under a scene, or with no parent, use their own x and y; deeper ones
        // are converted through their parent into scene coordinates, so every printed position is
        // in the scene's space.
        float[] at = parent == null || parent instanceof Scene ? new float[] {e.getX(), e.getY()}
                : parent.convertLocalCoordinatesToSceneCoordinates(e.getX(), e.getY());
        indent(out, depth).append(kind(e)).append(String.format(Locale.ROOT, " (%.0f, %.0f)", at[0], at[1]));
        // Newlines in the text are written as \n so each entity stays on one line.
        if (e instanceof Text)
            out.append(" \"").append(String.valueOf(((Text) e).getText()).replace("\n", "\\n")).append('"');
        if (e instanceof Sprite)
        {
            ITextureRegion region = ((Sprite) e).getTextureRegion();
            out.append(' ').append(region == null ? "?" : region.getAssetPath());
        }
        if (e instanceof TiledSprite)
            out.append(" tile ").append(((TiledSprite) e).getCurrentTileIndex());
        if (e.getAlpha() != 1)
            out.append(String.format(Locale.ROOT, " alpha %.2f", e.getAlpha()));
        if (e.getRotation() != 0)
            out.append(String.format(Locale.ROOT, " rotation %.0f", e.getRotation()));
        // Only the X scale is printed, even when it is only the Y scale that differs from 1.
        if (e.getScaleX() != 1 || e.getScaleY() != 1)
            out.append(String.format(Locale.ROOT, " scale %.2f", e.getScaleX()));
        out.append('\n');
        for (int i = 0; i < e.getChildCount(); i++)
            entity(out, e.getChildByIndex(i), depth + 1);
    }

    private static String kind(Object o)
    {
        Class<?> c = o.getClass();
        // Anonymous classes have an empty simple name, so the first named superclass is used: an
        // anonymous subclass of Sprite prints as "Sprite".
        while (c.getSimpleName().isEmpty())
            c = c.getSuperclass();
        return c.getSimpleName();
    }

    private static StringBuilder indent(StringBuilder out, int depth)
    {
        for (int i = 0; i < depth; i++)
            out.append("  ");
        return out;
    }

    private static void idle()
    {
        // Runs every main-looper task due now without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The back key, down and up: to the dialog when one is showing, else to the activity. */
    private static void back(GameActivity activity)
    {
        // Only the latest dialog is checked; when it is not showing, the key goes to the activity
        // even if an older dialog is still up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP})
        {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (dialog != null && dialog.isShowing())
                dialog.dispatchKeyEvent(key);
            else
                activity.dispatchKeyEvent(key);
        }
        idle();
    }

    private static void type(String text)
    {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Looks only in the latest dialog, and takes the first EditText met depth-first in its
        // view tree; the field's old text is replaced, not added to.
        EditText field = dialog == null || !dialog.isShowing() ? null : editText(dialog.getWindow().getDecorView());
        if (field == null)
            System.out.println("no text field shown");
        else
            field.setText(text);
        idle();
    }

    private static EditText editText(View view)
    {
        if (view instanceof EditText)
            return (EditText) view;
        if (view instanceof ViewGroup)
        {
            // Children are searched in index order and the first match is returned at once.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static void click(int which)
    {
        // Only the latest AlertDialog is used, and nothing is clicked when it is not showing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Button button = dialog == null || !dialog.isShowing() ? null : dialog.getButton(which);
        if (button == null)
            System.out.println("no such dialog button shown");
        else
            button.performClick();
        idle();
    }

    /** Prints, once each, the activities started and the dialogs shown since the last call. */
    private void printEvents(GameActivity activity)
    {
        ShadowActivity shadow = shadowOf(activity);
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        // The queue of started activities is drained here and then cleared, so each started
        // activity is printed once.
        for (ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; )
            started.add(next);
        shadow.clearNextStartedActivities();
        // Reversed so they print oldest first.
        Collections.reverse(started);  // they come newest first
        IntentSenderRequest sender = shadow.getLastIntentSenderRequest();
        // The saved intent is looked up only for a request not seen before; a repeated or absent
        // request gives null, so no activity is matched to it.
        Intent sent = sender == null || sender == senderSeen ? null
                : shadowOf(((RoboIntentSender) sender.intentSender).getPendingIntent()).getSavedIntent();
        senderSeen = sender;
        for (ShadowActivity.IntentForResult s : started)
        {
            // A PendingIntent sent for a result (a connection's resolution) starts its activity without the request code.
            int requestCode = sent != null && sent.filterEquals(s.intent) ? sender.requestCode : s.requestCode;
            // A request code of -1, as a plain start gives, prints without "for result" and is not
            // kept for result().
            System.out.println("started activity: " + intent(s.intent) + (requestCode >= 0 ? " for result " + requestCode : ""));
            if (requestCode >= 0)
            {
                lastForResult = s.intent;
                lastRequestCode = requestCode;
            }
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The shown-dialogs list only grows, so the index picks up where the last call stopped.
        for (; dialogsSeen < shown.size(); dialogsSeen++)
            System.out.println("dialog: " + dialog(shown.get(dialogsSeen)));
    }

    /** Answers the screen last started for a result through the activity's onActivityResult; the sign-in screen answered OK signs the player in. */
    private void result(GameActivity activity, int resultCode)
    {
        // Without a start for a result, or after that start was already answered, this prints a
        // note and sends nothing.
        if (lastForResult == null)
        {
            System.out.println("no screen started for a result");
            return;
        }
        // The player is signed in before onActivityResult runs, so the game sees the signed-in
        // state while it handles the answer; any other action or result code leaves the flag as it
        // was.
        if (GoogleApiClient.ACTION_SIGN_IN.equals(lastForResult.getAction()) && resultCode == Activity.RESULT_OK)
            GoogleApiClient.signedIn = true;
        // Cleared first so the same start cannot be answered twice.
        lastForResult = null;
        // onActivityResult is protected, so it is called by reflection, with the kept request code
        // and no data intent.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "onActivityResult", ClassParameter.from(int.class, lastRequestCode),
                ClassParameter.from(int.class, resultCode), ClassParameter.from(Intent.class, null));
        idle();
    }

    /** Copies each file of the folder from into the folder to, made when missing. */
    private static void copyFiles(File from, File to) throws IOException
    {
        File[] list = from.listFiles();
        // A missing source folder does nothing, and the target folder is then not made.
        if (list == null)
            return;
        to.mkdirs();
        // Only plain files at the top level are copied, replacing those of the same name;
        // subfolders are skipped and files gone from the source stay in the target.
        for (File file : list)
            if (file.isFile())
                Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private static String intent(Intent intent)
    {
        StringBuilder out = new StringBuilder("action=" + intent.getAction());
        if (intent.getData() != null)
            out.append(" data=").append(intent.getData());
        // For a chooser, its title and the wrapped intent's action and text are printed instead of
        // the chooser's own extras.
        Intent inner = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : null;
        if (inner != null)
            out.append(" title=").append(intent.getCharSequenceExtra(Intent.EXTRA_TITLE))
                    .append(" inner action=").append(inner.getAction())
                    .append(" text=").append(inner.getStringExtra(Intent.EXTRA_TEXT));
        else if (intent.getExtras() != null)
        {
            Bundle extras = intent.getExtras();
            for (String key : extras.keySet())
                out.append(' ').append(key).append('=').append(extras.get(key));
        }
        return out.toString();
    }

    private static String dialog(Dialog dialog)
    {
        StringBuilder out = new StringBuilder();
        if (dialog instanceof AlertDialog)
        {
            ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
            out.append("title=").append(shadow.getTitle()).append(" message=").append(shadow.getMessage()).append(" buttons=");
            // Buttons print in positive, negative, neutral order, each only when visible and with
            // text.
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL})
            {
                Button b = ((AlertDialog) dialog).getButton(which);
                if (b != null && b.getVisibility() == View.VISIBLE && b.getText().length() > 0)
                    out.append('[').append(b.getText()).append(']');
            }
        }
        else
            out.append("title=").append(shadowOf(dialog).getTitle());
        return out.toString();
    }
}
