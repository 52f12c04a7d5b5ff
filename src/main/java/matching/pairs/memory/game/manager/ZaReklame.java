/*
 * Declares eight parameterless void callbacks for an implementing class; none is implemented here.
 */
package matching.pairs.memory.game.manager;

public interface ZaReklame {

	
	void QuitIzRotira();

	void PraviChooserIzReklame();

	void PraviScenuZaSkidanjeSWeba();

	void MenjaMuteIzRotiraPauze();

	void NovaIgraIzReklame();

	void GasiChartBoost();

	void PojavljujeMP();

	void SklanjaChildZaSkidanjeSWeba();

	
}
