package matching.pairs.memory.game.manager;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.Locale;

/**
 * A country by its ISO 3166 code, with its English name and its flag asset (gfx/zastave/<flag>.png).
 * An unknown or empty code has the name "" and the flag "-1".
 */
public class Country
{
	private String code = "";

	/**
	 * Stores the code in upper case; null is kept as "".
	 */
	public void setCode(String code)
	{
		this.code = code == null ? "" : code.trim().toUpperCase(Locale.ROOT);
	}

	public String getCode()
	{
		return code;
	}

	private boolean isKnown()
	{
		return Arrays.asList(Locale.getISOCountries()).contains(code);
	}

	public String getName()
	{
		return isKnown() ? new Locale("", code).getDisplayCountry(Locale.ENGLISH) : "";
	}

	/**
	 * The lower-case code, the name of the flag asset; "-1" when there is none.
	 */
	public String getFlag()
	{
		return isKnown() ? code.toLowerCase(Locale.ROOT) : "-1";
	}

	/**
	 * The SIM's country, or null when there is no SIM country.
	 */
	public static Country getCountryFromSIM()
	{
		TelephonyManager tm = (TelephonyManager) ResourcesManager.getInstance().activity.getSystemService(Context.TELEPHONY_SERVICE);
		String iso = tm == null ? null : tm.getSimCountryIso();
		if (iso == null || iso.trim().isEmpty())
		{
			return null;
		}
		Country country = new Country();
		country.setCode(iso);
		return country;
	}

	/**
	 * The locale's country; its code is "" when the locale names none.
	 */
	public static Country getCountryByLocale(Locale locale)
	{
		Country country = new Country();
		country.setCode(locale.getCountry());
		return country;
	}
}
