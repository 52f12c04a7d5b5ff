/*
 * Saves and loads player settings and scores as one semicolon-separated line in the app-private
 * file set.txt, reading and writing ResourcesManager fields directly. PisiXml writes sixteen
 * fields in a fixed order. readFromFile returns the file's text for a caller to split. When the
 * file is missing or unreadable, readFromFile resets those fields to defaults, saves them through
 * PisiXml and returns a default line, so the next read finds a file.
 */
package matching.pairs.memory.game.manager;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class ZaXml {
	

		private static final String TAG = ResourcesManager.class.getName();
		private static final String FILENAME = "set.txt";
		
		
		
	public void PisiXml() {
			
		
			// The order here fixes the saved format: mute, three scores, nivoEndless,
			// kolkoPutaIgra, glasoLi, nivoTurn, nickname, then the seven string fields. Only ';'
			// separates them.
			String zapis = 
					ResourcesManager.getInstance().mute+";"+
					ResourcesManager.getInstance().score3+";"+
					ResourcesManager.getInstance().score5+";"+
					ResourcesManager.getInstance().score8+";"+
					ResourcesManager.getInstance().nivoEndless+";"+
					ResourcesManager.getInstance().kolkoPutaIgra+";"+
					ResourcesManager.getInstance().glasoLi+";"+
					ResourcesManager.getInstance().nivoTurn+";"+
					ResourcesManager.getInstance().nickname+";"+
					ResourcesManager.getInstance().zadnjaTriSuparnika+";"+
					ResourcesManager.getInstance().triProsek+";"+
					ResourcesManager.getInstance().zauzeto1+";"+
					ResourcesManager.getInstance().zauzeto2+";"+
					ResourcesManager.getInstance().zauzeto3+";"+
					ResourcesManager.getInstance().zauzeto4+";"+
					ResourcesManager.getInstance().zauzeto5;
			
			Log.d("PisiXml()", zapis);
			
			// MODE_PRIVATE replaces earlier content instead of appending. The try-with-resources
			// closes the writer, and a failed write is only logged.
			try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(ResourcesManager.getInstance().activity.openFileOutput(FILENAME, ResourcesManager.getInstance().activity.MODE_PRIVATE))) {
				outputStreamWriter.write(zapis);
			}
			catch (IOException e) {
				Log.e(TAG, "File write failed: " + e.toString());
			} 
		}
		
		
	public String readFromFile() {
 
	    String ret = "";
 
	    try (InputStream inputStream = ResourcesManager.getInstance().activity.openFileInput(FILENAME)) {
 
	        if ( inputStream != null ) {
	            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
	            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
	            String receiveString = "";
	            StringBuilder stringBuilder = new StringBuilder();
 
	            // Lines are joined with no separator, so a file holding "1;2" and "3" reads back
	            // as "1;23".
	            while ( (receiveString = bufferedReader.readLine()) != null ) {
	                stringBuilder.append(receiveString);
	                Log.e("readFromFile" , receiveString);
	            }
 
	            ret = stringBuilder.toString();
	            return ret;
	        }
	    }
	    catch (FileNotFoundException e) {
	        Log.e(TAG, "File not found: " + e.toString());
	       ResourcesManager.getInstance().mute = 0;
			ResourcesManager.getInstance().score3 = 0;
			ResourcesManager.getInstance().score5 = 0;
			ResourcesManager.getInstance().score8 = 0;
			ResourcesManager.getInstance().nivoEndless = 0;
			ResourcesManager.getInstance().kolkoPutaIgra = 1;
			ResourcesManager.getInstance().glasoLi = 0;  
			ResourcesManager.getInstance().nivoTurn = 0;
			ResourcesManager.getInstance().nickname = "";
			ResourcesManager.getInstance().zadnjaTriSuparnika = "0";
			ResourcesManager.getInstance().triProsek = "0";
			ResourcesManager.getInstance().zauzeto1 = "0";
			ResourcesManager.getInstance().zauzeto2 = "0";
			ResourcesManager.getInstance().zauzeto3 = "0";
			ResourcesManager.getInstance().zauzeto4 = "0";
			ResourcesManager.getInstance().zauzeto5 = "0";
			 
			PisiXml();
			return "0;0;0;0;0;0;0;0;;0;0;0;0;0;0;0";
	    }
	    catch (IOException e) {
	        Log.e(TAG, "Can not read file: " + e.toString());
	        // Same reset and save as when the file is missing.
	        ResourcesManager.getInstance().mute = 0;
			ResourcesManager.getInstance().score3 = 0;
			ResourcesManager.getInstance().score5 = 0;
			ResourcesManager.getInstance().score8 = 0;
			ResourcesManager.getInstance().nivoEndless = 0;
			ResourcesManager.getInstance().kolkoPutaIgra = 1;
			ResourcesManager.getInstance().glasoLi = 0;  
			ResourcesManager.getInstance().nivoTurn = 0;
			ResourcesManager.getInstance().nickname = "";
			ResourcesManager.getInstance().zadnjaTriSuparnika = "0";
			ResourcesManager.getInstance().triProsek = "0";
			ResourcesManager.getInstance().zauzeto1 = "0";
			ResourcesManager.getInstance().zauzeto2 = "0";
			ResourcesManager.getInstance().zauzeto3 = "0";
			ResourcesManager.getInstance().zauzeto4 = "0";
			ResourcesManager.getInstance().zauzeto5 = "0";
			 	       PisiXml();
	              return "0;0;0;0;0;0;0;0;;0;0;0;0;0;0;0";
	   }
 
	    // Reached only when the stream is null, giving an empty string.
	    return ret;
	}
}
