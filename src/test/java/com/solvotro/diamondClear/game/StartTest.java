/*
 * Checks which view a GameHost shows first on a landscape screen: a SynView when built with false
 * alone, and a MenuView when 0 is also passed.
 */
package com.solvotro.diamondClear.game;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class StartTest {

	@Test
	public void freshInstallOpensTheIntro() {
		GameHost host = new GameHost(false);
		assertTrue(host.shown() instanceof SynView);
		host.close();
	}

	@Test
	public void aScoreRowOpensTheMenu() {
		// The extra 0 argument is the only difference from the first test, and it alone changes
		// the expected first view.
		GameHost host = new GameHost(false, 0);
		assertTrue(host.shown() instanceof MenuView);
		host.close();
	}
}
