/*
 * Downloads an opponent level in a background AsyncTask, stores it in the shared ResourcesManager
 * Pro* fields, then tells the activity what to show. KaciSeNaWeb starts a download; ucitavaOpet
 * does the same but first marks it as a reload. The mozelMP flag says whether a parsed level is
 * ready. It is cleared before each fetch and on each caught failure, and set only after Obrada
 * parses a complete line.
 */
package matching.pairs.memory.game.manager;

import android.os.AsyncTask;
import android.os.NetworkOnMainThreadException;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class SkidaNivoProtivnika {
	
	public void KaciSeNaWeb() {
				
		// execute returns at once, so this log runs before any data arrives.
		new AsyncTaskRunnerde().execute();  
			Log.d("KaciSeNaWeb", "Usoooooo");
	}
	
	
	
	// Ovdje se obradjuje i otposlije dijeli na dijelove
private void Obrada(String procitao) {
	Log.d("Obrada0", procitao);
	// Expects nick-country-time-rest, with rest split by ';' into side;cards;flow. For example
	// "N-C-12.5-1;abc;xyz" gives ProTrajanje 12.5, ProDrugaStrana 1, ProListaKarata "abc" and
	// ProTokIgre "xyz". A dash inside any field shifts every later part.
	String[] parts1 = procitao.split("-");
	
	
	// Too few parts returns without touching any field, which leaves mozelMP false.
	if (parts1.length < 4) return;
	
	String[] parts2 = parts1[3].split(";");
	if (parts2.length < 3) return;
		
	ResourcesManager.getInstance().ProNick = parts1[0];
	Log.d("Obrada1", ResourcesManager.getInstance().ProNick);
	ResourcesManager.getInstance().ProDrzava = parts1[1];
	
	Log.d("Obrada3", parts1[2]);
	// A bad number throws NumberFormatException up to doInBackground, which clears mozelMP; nick
	// and country are already overwritten by then.
	ResourcesManager.getInstance().ProTrajanje =(Float.parseFloat(parts1[2].toString()));
	
	
	
	ResourcesManager.getInstance().ProDrugaStrana = (Integer.parseInt(parts2[0]));
			
	ResourcesManager.getInstance().ProListaKarata = parts2[1];
	
	ResourcesManager.getInstance().ProTokIgre = parts2[2];
	Log.d("Obrada5", ResourcesManager.getInstance().ProListaKarata+" | "+ResourcesManager.getInstance().ProTokIgre);
	
	ResourcesManager.getInstance().mozelMP = true;
	
	// Only one follow-up runs: an interrupted download just clears its flag, a reload removes the
	// child view, and otherwise the activity is told only while the level scene is showing.
	if (ResourcesManager.getInstance().prekinutoSkidanjeNivoa == true) {
		ResourcesManager.getInstance().prekinutoSkidanjeNivoa = false;
	} 
	else if (jopeUcitava == true) {
		jopeUcitava = false;
		ResourcesManager.getInstance().activity.DaSkloniChildKadSkineSWeba();
	} else if ("SCENE_Nivo".equals(SceneManager.getInstance().getCurrentSceneType().name())) {

		ResourcesManager.getInstance().activity.DaMenjaDalJeDosoNivo();
	}
	

}

/**
 * Set by ucitavaOpet so the next run cannot take the already-loaded shortcut.
 */
boolean jopeUcitava = false;
private class AsyncTaskRunnerde extends AsyncTask<String, String, String> {

@Override
protected String doInBackground(String... params) {
		
		try {
			try {
				// vec je ucitan neki nivo
				if (jopeUcitava == false && ResourcesManager.getInstance().mozelMP) {
					ResourcesManager.getInstance().activity.DaMenjaDalJeDosoNivo();
					Log.d("SkidaNivoProt", "Ima vec ucitanog, return!");
					return "";								
				}

				// Cleared along with the fields below before fetching, so a failed download never
				// leaves old opponent data marked ready.
				ResourcesManager.getInstance().mozelMP = false;

				ResourcesManager.getInstance().ProNick = "";
				ResourcesManager.getInstance().ProDrzava = "";
				ResourcesManager.getInstance().ProTrajanje = 0;
				ResourcesManager.getInstance().ProDrugaStrana = 0;
				ResourcesManager.getInstance().ProListaKarata = "";
				ResourcesManager.getInstance().ProTokIgre = "";
				
				URL link1 =  new URL("http://www.memory-levels.example/memory_izbac.php?se="+123); 
		    	
		    try (BufferedReader in1 = new BufferedReader(new InputStreamReader(link1.openStream()))) {
		    
		    String inputLine;
		    
		    while ((inputLine = in1.readLine()) != null) {
		    
		    Log.d("KaciSeNaWeb", inputLine);
		    
		    // Lines ending in "-T" are skipped and every other line is parsed, so with several
		    // lines the last complete one wins.
		    if(!"-T".equals(inputLine.substring(inputLine.length() - 2)))Obrada(inputLine);
		    }
		    
		    }  // Kraj konekcije
		    
		    return "";
	
			}
				 catch (MalformedURLException e) {
					
					Log.d("MalformedURLException","MalformedURLException");
					ResourcesManager.getInstance().mozelMP = false;
					
					return "";
				}
			 catch (IOException e) {
				 
				 Log.d("IOException", "IOException");
				 
				 ResourcesManager.getInstance().mozelMP = false;
				 return "";
			 }
			 
			catch (NullPointerException e) {
					Log.d("NullPointerException", "NullPointerException");
					ResourcesManager.getInstance().mozelMP = false;
			return "";}	
			
			catch (NumberFormatException e) {
				Log.d("NumberFormatException", "NumberFormatException");
				ResourcesManager.getInstance().mozelMP = false;
				return "";}
			
			catch (NetworkOnMainThreadException e) {
				
				Log.d("NetworkOnMainThreadExce", "NetworkOnMainThreadExce");
				ResourcesManager.getInstance().mozelMP = false;
				return "";
			}
			
		} catch (Exception e) {
			return "";
		}
		
	}

				

@Override
protected void onPostExecute(String result) {}

@Override
protected void onPreExecute() {}

@Override
protected void onProgressUpdate(String... text) {} 	  
}	

/**
 * Marks the run as a reload before starting it, so doInBackground skips the early return.
 */
public void ucitavaOpet() {
	jopeUcitava = true;
	KaciSeNaWeb();
}

}
