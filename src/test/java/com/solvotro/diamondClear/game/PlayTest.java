/*
 * Plays level 1 (type 0) frame by frame through GameHost with no surfaces, pressing pieces at cell
 * centres and reading the board back with cell(row, col), where 0 marks an empty cell. Pieces move
 * 6 px a frame, so a 38 px cell takes 7 frames: six steps of 6, then one capped at 38.
 */
package com.solvotro.diamondClear.game;

import static com.solvotro.diamondClear.game.GameHost.cell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Level 1 is 5 x 9 cells at (69, 65): the centre of cell (r, c) is (88 + 38c, 84 + 38r). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class PlayTest {
	private GameHost host;

	@Before
	public void open() {
		host = new GameHost(false);
	}

	@After
	public void close() {
		host.close();
	}

	@Test
	public void aPieceSlidOverAGapFallsLandsOnTheGridAndClearsWithItsKind() {
		host.level(0);
		// (202, 122) is cell (1, 3); the first frame lifts its piece.
		host.touch(MotionEvent.ACTION_DOWN, 202, 122);
		host.frames(1);
		assertEquals(0, cell(1, 3));
		// 20 px right passes the 10 px drag threshold, and (1, 4) is empty, so the slide starts.
		// After 7 frames the piece reaches column 4 over a gap and starts falling.
		host.touch(MotionEvent.ACTION_MOVE, 222, 122);
		host.frames(7);
		assertEquals(3, Brick.b_status);
		// Two cells down, from row 1 to row 3, take 14 frames; the piece then lands on (3, 4).
		host.frames(14);
		assertEquals(-1, Brick.b_status);
		assertEquals(3, cell(3, 4));
		assertEquals(0, cell(2, 4));
		host.touch(MotionEvent.ACTION_UP, 222, 122);
		host.frames(30);
		assertEquals(0, cell(3, 3) + cell(3, 4) + cell(3, 5));
		assertNull(GameView.brick);
	}

	@Test
	public void aPieceLiftedAndLetGoWithoutASlideGoesBack() {
		host.level(0);
		// (202, 198) is cell (3, 3); releasing without a slide puts the piece back.
		host.touch(MotionEvent.ACTION_DOWN, 202, 198);
		host.frames(3);
		assertEquals(0, cell(3, 3));
		host.touch(MotionEvent.ACTION_UP, 202, 198);
		host.frames(2);
		assertEquals(3, cell(3, 3));
		assertNull(GameView.brick);
		// a piece in the top row has no cell above it
		MapData.backMap[0][0][3] = 2;
		host.touch(MotionEvent.ACTION_DOWN, 202, 84);
		host.frames(3);
		host.touch(MotionEvent.ACTION_UP, 202, 84);
		host.frames(2);
		assertEquals(2, cell(0, 3));
		assertNull(GameView.brick);
	}

	@Test
	public void aSlideIntoAWallDoesNothing() {
		host.level(0);
		// Moving from (3, 7) right into (3, 8), which holds a piece, starts no slide; -1 means the
		// level goes on.
		host.slide(354, 198, 20);
		host.frames(40);
		assertEquals(2, cell(3, 7));
		assertEquals(1, cell(3, 8));
		assertTrue(host.activity.gameView.getWinOrFail() == -1);
	}

	@Test
	public void bothPairsClearedWinsTheLevelAndHidesTheAd() {
		host.level(0);
		// The ad shows during play and is hidden once the game-over screen opens.
		View ad = host.activity.findViewById(R.id.ad);
		assertEquals(View.VISIBLE, ad.getVisibility());
		host.slide(202, 122, 20);
		host.frames(60);
		host.slide(316, 122, 20);
		host.frames(40);
		assertEquals(0, cell(2, 7) + cell(3, 7));
		host.frames(200);
		assertEquals(View.INVISIBLE, ad.getVisibility());
		assertTrue(host.shown() instanceof GameOverView);
		assertEquals(1, GameOver.over_status);
	}

	@Test
	public void aKindLeftWithOnePieceBlinksItThenFails() {
		host.level(0);
		// let go mid-slide: the game finishes the slide to the left neighbour
		host.touch(MotionEvent.ACTION_DOWN, 278, 198);
		host.frames(1);
		// (278, 198) is cell (3, 5). The 20 px move left starts its slide, and the release two
		// frames later hands the slide to the game.
		host.touch(MotionEvent.ACTION_MOVE, 258, 198);
		host.frames(2);
		host.touch(MotionEvent.ACTION_UP, 258, 198);
		host.frames(1);
		assertEquals(3, cell(3, 4));
		assertEquals(0, cell(3, 5));
		// This leaves the kind-3 piece at (1, 3) alone; over 80 frames its cell reads both 0 and 3
		// as it blinks.
		Set<Integer> lone = new HashSet<Integer>();
		for (int i = 0; i < 80; i++) {
			host.frames(1);
			lone.add(cell(1, 3));
		}
		assertTrue(lone.contains(0) && lone.contains(3));
		host.frames(200);
		assertTrue(host.shown() instanceof GameOverView);
		assertEquals(0, GameOver.over_status);
	}

	@Test
	public void theLevelFailsAt180SecondsAndATapOnTheOverlayEndsItAtOnce() {
		// 181 seconds is past the 180-second limit; the game waits behind its overlay until a
		// press.
		host.level(0).startTime -= 181000;
		host.frames(40);
		assertTrue(host.shown() instanceof GameView);
		host.touch(MotionEvent.ACTION_DOWN, 240, 160);
		host.frames(1);
		assertTrue(host.shown() instanceof GameOverView);
		assertEquals(0, GameOver.over_status);
	}

	@Test
	public void againRestartsTheLevelWithTheClockAt0AndBackOpensTheMenu() throws Exception {
		GameView game = host.level(0);
		game.startTime -= 30000;
		host.frames(1);
		// getNowTime counts whole seconds, so 30,000 ms back reads 30.
		assertEquals(30, GameView.getNowTime());
		// (450, 305) is the again button; it builds a new GameView whose clock starts at 0.
		host.touch(MotionEvent.ACTION_DOWN, 450, 305);
		host.frames(1);
		host.touch(MotionEvent.ACTION_UP, 450, 305);
		host.frames(1);
		assertNotSame(game, host.shown());
		host.frames(1);
		assertEquals(0, GameView.getNowTime());
		// sliding off the pressed back button cancels it
		host.touch(MotionEvent.ACTION_DOWN, 30, 305);
		host.frames(1);
		host.touch(MotionEvent.ACTION_MOVE, 200, 200);
		host.touch(MotionEvent.ACTION_UP, 200, 200);
		host.frames(1);
		assertTrue(host.shown() instanceof GameView);
		host.touch(MotionEvent.ACTION_DOWN, 30, 305);
		host.frames(1);
		host.touch(MotionEvent.ACTION_UP, 30, 305);
		host.frames(1);
		assertTrue(host.shown() instanceof MenuView);
	}

	@Test
	public void aBoardWiderThanTheScreenIsDraggedToShowItsRightEdge() {
		host.level(2);
		// Type 2's board is 14 columns, 532 px, wider than 480, so it starts at x 0. A 100 px drag
		// left stops at 480 - 532 = -52.
		assertEquals(0, GameMap.getPosX());
		host.touch(MotionEvent.ACTION_DOWN, 57, 103);
		host.frames(1);
		host.touch(MotionEvent.ACTION_MOVE, 7, 103);
		host.frames(1);
		host.touch(MotionEvent.ACTION_MOVE, -43, 103);
		host.touch(MotionEvent.ACTION_UP, -43, 103);
		host.frames(1);
		assertEquals(480 - 14 * 38, GameMap.getPosX());
		// the piece at (3, 12), off screen before, now slides into the gap beside its kind
		host.slide(423, 179, -20);
		host.frames(60);
		assertEquals(0, cell(4, 10) + cell(4, 11));
	}
}
