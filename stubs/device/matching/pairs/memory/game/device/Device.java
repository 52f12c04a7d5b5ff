// Stand-in for the device (touch screen and display): starts the game in Robolectric and takes typed commands.
package matching.pairs.memory.game.device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start command's main class: runs {@link Session} once and exits with its outcome. */
public class Device
{
    public static void main(String[] args)
    {
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures())
        {
            System.out.println(failure.getTestHeader());
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
