package matching.pairs.memory.game.utils;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Play Games sign-in helper.
 */
public class BaseGameUtils
{
	/**
	 * Starts the result's resolution with requestCode, so that the activity's onActivityResult
	 * gets the answer; if it cannot be sent, connects the client again. errorCode is not used:
	 * no dialog is shown.
	 *
	 * @return true when a resolution was started or a reconnect was tried, false when the result
	 *         has no resolution
	 */
	public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result,
			int requestCode, int errorCode)
	{
		if (!result.hasResolution())
		{
			return false;
		}
		try
		{
			result.startResolutionForResult(activity, requestCode);
		}
		catch (IntentSender.SendIntentException e)
		{
			client.connect();
		}
		return true;
	}
}
