/*
 * Drives whole levels to their end without surfaces, then checks GameOver.over_status, the rows
 * read back from the score table, and where each game-over button leads. Taps aim at button
 * centres: choose at 127 = 82 + 45, again at 239 = 194 + 45, next at 351 = 306 + 45, all at y 251
 * = 233 + 18.
 */
package com.solvotro.diamondClear.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.solvotro.diamondClear.core.MyDataBaseHelper;

/** The game-over buttons: choose at (82, 233), again at (194, 233), next at (306, 233), 90 x 36. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class GameOverTest {
	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	/** Plays level 1 to a win in about the given seconds; returns the score it earns. */
	private long winLevel1(int seconds) {
		// Moving startTime back makes the clock read that many seconds gone.
		host.level(0).startTime -= seconds * 1000L;
		// Slides cells (1, 3) and (1, 6) one step right: 202 = 88 + 3 * 38 and 316 = 88 + 6 * 38.
		host.slide(202, 122, 20);
		host.frames(60);
		host.slide(316, 122, 20);
		host.frames(250);
		assertTrue(host.shown() instanceof GameOverView);
		// At 10 seconds this is 250 + 600 / 10 = 310, with integer division.
		return 5 * 50 + 600 / GameView.getNowTime();
	}

	private static List<Long> table() {
		MyDataBaseHelper data = new MyDataBaseHelper(RuntimeEnvironment.getApplication());
		data.open();
		List<Long> rows = new ArrayList<Long>();
		Cursor cursor = data.fetchAllData();
		while (cursor.moveToNext()) {
			// Rows come ordered by type, so each type must equal its index, with no gaps.
			assertEquals(rows.size(), cursor.getInt(0));
			rows.add(cursor.getLong(1));
		}
		cursor.close();
		data.close();
		return rows;
	}

	/**
	 * Sends only the press; the game-over buttons act on it.
	 */
	private void tap(int x, int y) {
		host.touch(MotionEvent.ACTION_DOWN, x, y);
		host.idle();
	}

	@Test
	public void theFirstWinStoresItsScoreUnlocksTheNextLevelAndNextOpensIt() {
		host = new GameHost(false);
		long score = winLevel1(10);
		assertEquals(1, GameOver.over_status);
		// The win writes its score for type 0 and a 0 row for type 1, which unlocks it.
		assertEquals(List.of(score, 0L), table());
		tap(351, 251);
		assertTrue(host.shown() instanceof GameView);
		assertEquals(1, MapData.getType());
	}

	@Test
	public void aFailStoresItsScoreUnlocksNothingAndChooseReturnsToTheGrid() {
		host = new GameHost(false);
		host.level(0).startTime -= 181000;
		host.frames(140);
		assertEquals(0, GameOver.over_status);
		assertEquals(1, table().size());
		tap(351, 251);
		assertTrue(host.shown() instanceof GameOverView);
		tap(127, 251);
		assertTrue(host.shown() instanceof MenuView);
		assertEquals(2, Menu.status);
	}

	@Test
	public void aBetterScoreReplacesTheBestAWorseOneKeepsItAndAgainReplays() {
		host = new GameHost(false, 200);
		long best = winLevel1(10);
		assertEquals(List.of(best, 0L), table());
		tap(239, 251);
		assertTrue(host.shown() instanceof GameView);
		assertEquals(0, MapData.getType());
		// At 100 seconds the score is 250 + 6 = 256, below the 310 kept.
		assertTrue(winLevel1(100) < best);
		assertEquals(List.of(best, 0L), table());
	}

	@Test
	public void theLastLevelEndsWithTheAllClearAndUnlocksNoMore() {
		// Rows for types 0 to 2 unlock type 3, the last level.
		host = new GameHost(false, 0, 0, 0);
		host.level(3);
		host.slide(221, 179, -20);
		host.frames(250);
		assertEquals(2, GameOver.over_status);
		assertEquals(4, table().size());
		tap(351, 251);
		assertTrue(host.shown() instanceof GameOverView);
	}
}
