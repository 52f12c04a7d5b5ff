package matching.pairs.memory.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The settings line in set.txt (ZaXml.PisiXml / readFromFile, ResourcesManager.BariXML) across launches. */
public class SettingsRulesTest extends GameCase
{
	/** Rule: all 16 fields are read in order, written back in order by a game action, and the launch count grows by one per launch. */
	@Test
	public void settingsLineRoundTripsThroughLaunches() throws Exception
	{
		writeSettings("0;7;9;11;3;4;1;6;Pera;a,b,c;12;z1;z2;z3;z4;z5");
		menu();
		tap(120, 636);
		advance(1.6f);
		tap(310, 636);
		assertEquals("1;7;9;11;3;5;1;6;Pera;a,b,c;12;z1;z2;z3;z4;z5", settings());
		newProcess();
		launch();
		assertEquals(1, rm.mute);
		assertEquals(9, rm.score5);
		assertEquals(6, rm.kolkoPutaIgra);
		assertEquals("z5", rm.zauzeto5);
	}

	/** Rule: a missing file gives the defaults and writes them; a short or broken line gives the defaults; each counts the launch as 1. */
	@Test
	public void missingShortOrBrokenFileGivesDefaults() throws Exception
	{
		launch();
		assertEquals("0;0;0;0;0;1;0;0;;0;0;0;0;0;0;0", settings());
		assertDefaults();
		for (String line : new String[] {"1;5;6;7;8;4;1;2;Pera;0;0;0;0;0", "1;x;0;0;0;4;1;2;Pera;0;0;0;0;0;0;0"})
		{
			newProcess();
			writeSettings(line);
			launch();
			assertDefaults();
		}
	}

	private void assertDefaults()
	{
		assertEquals(0, rm.mute);
		assertEquals(0, rm.score3);
		assertEquals(1, rm.kolkoPutaIgra);
		assertEquals(0, rm.glasoLi);
		assertEquals("", rm.nickname);
	}

	private void newProcess() throws Exception
	{
		controller.pause().stop();
		freshProcess();
	}
}
