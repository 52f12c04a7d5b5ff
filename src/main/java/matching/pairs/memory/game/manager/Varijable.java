/*
 * Computes the board layout for the level number in ResourcesManager.kojiNivo: card count,
 * columns, move limit, zoom, tajmerY, and a start position offset from the camera centre. The
 * constructor runs vadiVarijable at once, so ResourcesManager and its camera must be ready first.
 * Calling vadiVarijable again recomputes for the current level. Callers read the results through
 * the getters.
 */
package matching.pairs.memory.game.manager;

public class Varijable
{	
	int kolkoKarata;
	int kolona;
	float pXDe, pYDe, zoom;
	float tajmerY;
	int limitPoteza;
	
	public Varijable() {
		vadiVarijable();
	}
	
	public void vadiVarijable() {
		
		
		// Levels up to 10 keep these zoom and tajmerY values. Every branch overrides limitPoteza,
		// so 4 survives only for a negative level, which also leaves card count, columns and
		// position unchanged.
		zoom = 1f;
		tajmerY = 712;
		
		limitPoteza = 4;
		
		// These are separate ifs, not else-ifs, but their level ranges never overlap, so at most
		// one branch runs.
		if (ResourcesManager.getInstance().kojiNivo == 0 ) { // 2 karte, 2 kolone
			kolkoKarata = 2;
			kolona = 2;
			limitPoteza = 1;
			
			// Offsets use integer division: 178/2 is 89 and 269/2 is 134, not 134.5.
			pXDe = ResourcesManager.getInstance().camera.getCenterX()-178/2;
			pYDe = ResourcesManager.getInstance().camera.getCenterY(); // u sredinu;
		}
		
		if (ResourcesManager.getInstance().kojiNivo == 1 ) { // 4 karte, 2 kolone
			kolkoKarata = 4;
			kolona = 2;
			limitPoteza = 5;
			
			pXDe = ResourcesManager.getInstance().camera.getCenterX()-178/2;
			pYDe = ResourcesManager.getInstance().camera.getCenterY()+269/2;
		}
		
		if (ResourcesManager.getInstance().kojiNivo == 2 ) { // 6 karata, 3 kolone
			kolkoKarata = 6;
			kolona = 3;
			limitPoteza = 9;
			
			pXDe = ResourcesManager.getInstance().camera.getCenterX()-358/2;
			pYDe = ResourcesManager.getInstance().camera.getCenterY()+269/2;
		}
		
		// Same layout as level 2 with a lower move limit. Levels 7 and 8, and 9 and 10, pair up
		// the same way.
		if (ResourcesManager.getInstance().kojiNivo == 3 ) { // 6 karata, 3 kolone
			kolkoKarata = 6;
			kolona = 3;
			limitPoteza = 7;
			
			pXDe = ResourcesManager.getInstance().camera.getCenterX()-358/2;
			pYDe = ResourcesManager.getInstance().camera.getCenterY()+269/2;
		}
		
		if (ResourcesManager.getInstance().kojiNivo == 4) { // 8 karata, 4 kolone
			kolkoKarata = 8;
			kolona = 4;
			limitPoteza = 11;
			
			// Example: with a camera centre x of 640 this gives 640 - 179 - 89 = 372.
			pXDe = ResourcesManager.getInstance().camera.getCenterX()-358/2-178/2;
			pYDe = ResourcesManager.getInstance().camera.getCenterY()+269/2;
		}
		
		if (ResourcesManager.getInstance().kojiNivo == 5 ) { // 10 karata, 5 kolona
			kolkoKarata = 10;
			kolona = 5;
			limitPoteza = 13;
			
			pXDe = ResourcesManager.getInstance().camera.getCenterX()-716/2;
			pYDe = ResourcesManager.getInstance().camera.getCenterY()+269/2;
		}
		
		if (ResourcesManager.getInstance().kojiNivo == 6 ) { // 12 karata, 6 kolona
			kolkoKarata = 12;
			kolona = 6;
			limitPoteza = 19;
			
			pXDe = ResourcesManager.getInstance().camera.getCenterX()-716/2-178/2;
			pYDe = ResourcesManager.getInstance().camera.getCenterY()+269/2;
		}
		
		if (ResourcesManager.getInstance().kojiNivo == 7 ) { // 12 karata, 4 kolone
			kolkoKarata = 12;
			kolona = 4;
			limitPoteza = 19;
			
			pXDe = ResourcesManager.getInstance().camera.getCenterX()-358/2-178/2;
			pYDe = ResourcesManager.getInstance().camera.getCenterY()+440/2;
		}
		
		if (ResourcesManager.getInstance().kojiNivo == 8 ) { // 12 karata, 4 kolone
			kolkoKarata = 12;
			kolona = 4;
			limitPoteza = 17;
			
			pXDe = ResourcesManager.getInstance().camera.getCenterX()-358/2-178/2;
			pYDe = ResourcesManager.getInstance().camera.getCenterY()+440/2;
		}
		
		if (ResourcesManager.getInstance().kojiNivo == 9 ) { // 18 karata, 6 kolona
			kolkoKarata = 18;
			kolona = 6;
			limitPoteza = 31;
			
			pXDe = ResourcesManager.getInstance().camera.getCenterX()-716/2-178/2;
			pYDe = ResourcesManager.getInstance().camera.getCenterY()+440/2;
		}
		
		if (ResourcesManager.getInstance().kojiNivo == 10 ) { // 18 karata, 6 kolona
			kolkoKarata = 18;
			kolona = 6;
			limitPoteza = 29;
			
			pXDe = ResourcesManager.getInstance().camera.getCenterX()-716/2-178/2;
			pYDe = ResourcesManager.getInstance().camera.getCenterY()+440/2;
		}
		
		if (ResourcesManager.getInstance().kojiNivo == 11 ) { // 24 karte, 8 kolona
			kolkoKarata = 24;
			kolona = 8;
			limitPoteza = 35;
			// From level 11, zoom drops below 1 and tajmerY rises: 0.8 and 772 here, 0.7 and 822
			// for levels 12 to 14, and 0.6 and 902 for level 15.
			zoom = 0.8f;
			tajmerY = 772;
			
			pXDe = ResourcesManager.getInstance().camera.getCenterX()-1074/2-178/2;
			pYDe = ResourcesManager.getInstance().camera.getCenterY()+440/2;
		}
		
		if (ResourcesManager.getInstance().kojiNivo == 12 ) { // 24 karte, 6 kolona
			kolkoKarata = 24;
			kolona = 6;
			limitPoteza = 35;
			zoom = 0.7f;
			tajmerY = 822;
			
			pXDe = ResourcesManager.getInstance().camera.getCenterX()-716/2-178/2;
			pYDe = ResourcesManager.getInstance().camera.getCenterY()+660/2;
		}
		
		if (ResourcesManager.getInstance().kojiNivo == 13 ) { // 32 karte, 8 kolona
			kolkoKarata = 32;
			kolona = 8;
			limitPoteza = 45;
			zoom = 0.7f;
			tajmerY = 822;
			
			pXDe = ResourcesManager.getInstance().camera.getCenterX()-1074/2-178/2;
			pYDe = ResourcesManager.getInstance().camera.getCenterY()+660/2;
		}
		
		if (ResourcesManager.getInstance().kojiNivo == 14 ) { // 36 karata, 9 kolona
			kolkoKarata = 36;
			kolona = 9;
			limitPoteza = 45;
			zoom = 0.7f;
			tajmerY = 822;
			
			pXDe = ResourcesManager.getInstance().camera.getCenterX()-1074/2-358/2;
			pYDe = ResourcesManager.getInstance().camera.getCenterY()+660/2;
		}
		
		if (ResourcesManager.getInstance().kojiNivo == 15 ) { // 40 karata, 10 kolona
			kolkoKarata = 40;
			kolona = 10;
			limitPoteza = 61;
			zoom = 0.6f;
			tajmerY = 902;
			
			pXDe = ResourcesManager.getInstance().camera.getCenterX()-1432/2-178/2;
			pYDe = ResourcesManager.getInstance().camera.getCenterY()+660/2;
		}
		
		// Every level from 16 up shares one layout, and the move limit falls by one per level: 16
		// gives 95 - 16 = 79, and 20 gives 75.
		if (ResourcesManager.getInstance().kojiNivo >= 16 ) { // 50 karata, 10 kolona
			kolkoKarata = 50;
			kolona = 10;
			limitPoteza = 95-ResourcesManager.getInstance().kojiNivo;
			zoom = 0.6f;
			tajmerY = 932;
			
			pXDe = ResourcesManager.getInstance().camera.getCenterX()-1432/2-178/2;
			pYDe = ResourcesManager.getInstance().camera.getCenterY()+880/2;
		}
		
	}
	
	
	/**
	 * Getters return the values from the last vadiVarijable run; a later change to kojiNivo does
	 * not update them by itself.
	 */
	public int get_kolkoKarata()
		{
		return kolkoKarata;
			
		}
	
	public int get_kolona()
		{
		return kolona;
			
		}
	
	public float get_pXDe()
		{
		return pXDe;
			
		}
	
	public float get_pYDe()
		{
		return pYDe;
			
		}
	
public float get_zoom()
{
	return zoom;
	
}

public float get_tajmerY()
{
	return tajmerY;
	
}
	
	
	/**
	 * Returns the int limit widened to float.
	 */
	public float get_limitPoteza()
		{
		return limitPoteza;
			
		}
	

}
