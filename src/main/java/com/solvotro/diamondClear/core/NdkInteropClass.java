/*
 * All sound state lives in static fields shared by every caller. init must run first, because the
 * players read the context and the pool it sets. setBackgroundMusic only records a resource id;
 * playBackgroundMusic then builds a new looping player from that id.
 */
package com.solvotro.diamondClear.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

import com.solvotro.diamondClear.R;

/**
 * The game's sound: one looping background music on MediaPlayer and the short effects on a
 * SoundPool.
 */
public class NdkInteropClass {
	private static Context context;
	private static MediaPlayer music;
	private static int musicId;
	private static SoundPool soundPool;
	private static final Map<Integer, Integer> sounds = new HashMap<Integer, Integer>();

	public static void init(Context c) {
		context = c.getApplicationContext();
		// Up to 4 effects play at once, on the music stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		sounds.clear();
		// Keys are raw resource ids; values are the pool's sample ids, which playSound looks up.
		sounds.put(R.raw.click, soundPool.load(context, R.raw.click, 1));
		sounds.put(R.raw.clear, soundPool.load(context, R.raw.clear, 1));
	}

	public static void setBackgroundMusic(int rawId) {
		musicId = rawId;
	}

	public static void playBackgroundMusic() {
		// Releasing the old player first keeps one music playing at a time.
		stopMusic();
		music = MediaPlayer.create(context, musicId);
		music.setLooping(true);
		music.start();
	}

	/** 1 switches the looping music to backmusic, 2 to backmusic1. */
	public static void playSwitch(int n) {
		setBackgroundMusic(n == 2 ? R.raw.backmusic1 : R.raw.backmusic);
		playBackgroundMusic();
	}

	/** Plays an effect at volume percent. */
	public static void playSound(int rawId, int volume) {
		// Converts percent to the 0..1 gain SoundPool takes, e.g. 50 gives 0.5 on both channels;
		// priority 1, no loop, normal rate.
		float v = volume / 100f;
		soundPool.play(sounds.get(rawId), v, v, 1, 0, 1f);
	}

	public static void stopAllSound() {
		stopMusic();
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}

	private static void stopMusic() {
		if (music != null) {
			music.stop();
			music.release();
			music = null;
		}
	}
}
