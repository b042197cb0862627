/*
 * Checks the menu's pages through taps: Menu.status is 0 for the main page, 1 for the world page
 * and 2 for the level grid. Each host.tap holds the press for 60 ms of real time. Grid cells sit
 * 45 px apart, at x 37 + 45n and y 54.
 */
package com.solvotro.diamondClear.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class MenuTest {
	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	/** The menu as the intro leaves it, with the score table holding these best scores. */
	private void menu(long... scores) {
		host = new GameHost(false, scores);
		host.open(1);
	}

	@Test
	public void theIntroRunsItsCaptionsThenOpensTheMenu() throws Exception {
		// Only this test gives surfaces, so the intro's thread runs. Fifteen seconds in, the intro
		// still shows; then up to 100 polls of 100 ms wait for the menu.
		host = new GameHost(true);
		host.run(15000);
		assertTrue(host.shown() instanceof SynView);
		for (int i = 0; i < 100 && !(host.shown() instanceof MenuView); i++)
			host.run(100);
		assertTrue(host.shown() instanceof MenuView);
	}

	@Test
	public void playOpensTheWorldPageAndBackReturns() throws Exception {
		menu();
		host.tap(240, 160);
		assertEquals(1, Menu.status);
		host.tap(30, 305);
		assertEquals(0, Menu.status);
	}

	@Test
	public void helpShowsItsTextAndHidesPlayUntilTappedAgain() throws Exception {
		menu();
		// (20, 300) toggles help; while help shows, a tap on play leaves status at 0.
		host.tap(20, 300);
		assertTrue(Help.getIsHelp());
		host.tap(240, 160);
		assertEquals(0, Menu.status);
		Bitmap screen = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		((MenuView) host.shown()).help.draw(new Canvas(screen));
		assertTrue(hasBlue(screen));
		host.tap(20, 300);
		assertFalse(Help.getIsHelp());
		host.tap(240, 160);
		assertEquals(1, Menu.status);
	}

	/**
	 * Looks for an opaque pure-blue pixel in the band x 60..439, y 40..119.
	 */
	private static boolean hasBlue(Bitmap b) {
		for (int y = 40; y < 120; y++)
			for (int x = 60; x < 440; x++)
				if (b.getPixel(x, y) == 0xFF0000FF)
					return true;
		return false;
	}

	@Test
	public void theBlueCardOpensTheGridTheYellowStaysLockedAndBackReturns() throws Exception {
		menu();
		host.tap(240, 160);
		// (350, 160) is the locked yellow card; (130, 160) is the blue one.
		host.tap(350, 160);
		assertEquals(1, Menu.status);
		host.tap(130, 160);
		assertEquals(2, Menu.status);
		host.tap(30, 305);
		assertEquals(1, Menu.status);
	}

	@Test
	public void anUnlockedCellStartsItsLevelALockedOneDoesNot() throws Exception {
		menu();
		host.tap(240, 160);
		host.tap(130, 160);
		// With an empty table only cell 0 is open; (82, 54) is cell 1.
		host.tap(82, 54);
		assertTrue(host.shown() instanceof MenuView);
		host.tap(37, 54);
		assertTrue(host.shown() instanceof GameView);
		assertEquals(0, MapData.getType());
	}

	@Test
	public void theGridUnlocksOneCellPerRowAndStarsFollowTheBestScores() throws Exception {
		menu(1000, 500, 100, 99);
		Menu.status = 2;
		Bitmap screen = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		((MenuView) host.shown()).menu.draw(new Canvas(screen));
		// Star s of cell n is tested at x = 17 + 45n + 13s + 6 (e.g. cell 1, star 2 at 94) and
		// counts as lit when orange. Scores 1000, 500, 100 and 99 give 3, 2, 1 and 0 stars; cell 4
		// has no row.
		int[] stars = { 3, 2, 1, 0, 0 };
		for (int cell = 0; cell < stars.length; cell++)
			for (int star = 0; star < 3; star++)
				assertEquals("cell " + cell + " star " + star, star < stars[cell],
						screen.getPixel(17 + 45 * cell + 13 * star + 6, 27) == 0xFFFF8F00);
		// 217 = 37 + 4 * 45 is locked cell 4; cell 3 at 172 opens type 3.
		host.tap(217, 54);
		assertTrue(host.shown() instanceof MenuView);
		host.tap(172, 54);
		assertEquals(3, MapData.getType());
	}

	@Test
	public void slidingOffAPressedButtonCancelsIt() throws Exception {
		menu();
		host.touch(MotionEvent.ACTION_DOWN, 240, 160);
		host.touch(MotionEvent.ACTION_MOVE, 400, 60);
		host.touch(MotionEvent.ACTION_UP, 400, 60);
		assertEquals(0, Menu.status);
	}
}
