/*
 * Reads NdkInteropClass's private static fields by reflection and checks them through
 * Robolectric's shadows: which resource the music player holds, that it plays and loops, that
 * destroy ends it, and which effects the pool played.
 */
package com.solvotro.diamondClear.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.solvotro.diamondClear.core.NdkInteropClass;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class SoundTest {

	private static Object field(String name) throws Exception {
		java.lang.reflect.Field field = NdkInteropClass.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	private static MediaPlayer music() throws Exception {
		// Each check takes the player current at that moment, since a switch replaces it.
		MediaPlayer music = (MediaPlayer) field("music");
		assertTrue(music.isPlaying() && music.isLooping());
		return music;
	}

	@Test
	public void theMusicLoopsFromTheStartAndStopsOnDestroy() throws Exception {
		GameHost host = new GameHost(false);
		MediaPlayer music = music();
		assertEquals(R.raw.backmusic, shadowOf(music).getSourceResId());
		host.close();
		// END is the player's state after release.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
	}

	@Test
	public void after150SecondsTheMusicSwitchesAndTheNextScreenSwitchesItBack() throws Exception {
		GameHost host = new GameHost(false);
		// 151 seconds passes the 150-second switch; one frame is enough for the change.
		host.level(0).startTime -= 151000;
		host.frames(1);
		assertEquals(R.raw.backmusic1, shadowOf(music()).getSourceResId());
		// This is the back button; opening the menu switches the music back.
		host.touch(MotionEvent.ACTION_DOWN, 30, 305);
		host.frames(1);
		host.touch(MotionEvent.ACTION_UP, 30, 305);
		host.frames(1);
		assertTrue(host.shown() instanceof MenuView);
		assertEquals(R.raw.backmusic, shadowOf(music()).getSourceResId());
		host.close();
	}

	@Test
	public void aButtonClickAndAClearPlayTheirEffects() throws Exception {
		GameHost host = new GameHost(false);
		host.open(1);
		// Tapping play plays the click; afterwards, sliding (1, 6) right clears a pair.
		host.tap(240, 160);
		SoundPool pool = (SoundPool) field("soundPool");
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.click));
		host.level(0);
		host.slide(316, 122, 20);
		host.frames(40);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.clear));
		host.close();
	}
}
