package com.solvotro.diamondClear.game;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.solvotro.diamondClear.core.MyDataBaseHelper;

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
		MyDataBaseHelper data = new MyDataBaseHelper(RuntimeEnvironment.getApplication());
		data.open();
		data.insertData(0, 0);
		data.close();
		GameHost host = new GameHost(false);
		assertTrue(host.shown() instanceof MenuView);
		host.close();
	}
}
