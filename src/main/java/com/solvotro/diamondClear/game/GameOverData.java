/*
 * Loads the ten digit images and twelve panel images from drawable resources into static arrays,
 * and records the width and height of each panel image. GameOver indexes these arrays by fixed
 * positions, so the order of the assignments defines what each index means. This constructor must
 * run before a GameOver is built, because GameOver reads these arrays while laying out and
 * drawing.
 */
package com.solvotro.diamondClear.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class GameOverData {
	/**
	 * Panel images, shared statically so GameOver and GameOverView can read them without holding
	 * an instance.
	 */
	static Bitmap[] bitmap;
	static Bitmap[] number;
	/**
	 * Sizes of bitmap[i] only. Digit sizes are read from the number bitmaps directly.
	 */
	static int[] width = new int[12];
	static int[] height = new int[12];

	public GameOverData(Context context) {
		number = new Bitmap[10];
		// Each drawable is cast to BitmapDrawable, so each resource here has to be a bitmap image.
		number[0] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.num0)).getBitmap();
		number[1] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.num1)).getBitmap();
		number[2] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.num2)).getBitmap();
		number[3] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.num3)).getBitmap();
		number[4] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.num4)).getBitmap();
		number[5] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.num5)).getBitmap();
		number[6] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.num6)).getBitmap();
		number[7] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.num7)).getBitmap();
		number[8] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.num8)).getBitmap();
		number[9] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.num9)).getBitmap();
		bitmap = new Bitmap[12];
		bitmap[0] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.again)).getBitmap();
		bitmap[1] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.choose)).getBitmap();
		bitmap[2] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.fail)).getBitmap();
		bitmap[3] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.highscore)).getBitmap();
		bitmap[4] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.next)).getBitmap();
		bitmap[5] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.num)).getBitmap();
		bitmap[6] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.rect)).getBitmap();
		bitmap[7] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.win)).getBitmap();
		bitmap[8] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.menuback)).getBitmap();
		bitmap[9] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.star1)).getBitmap();
		bitmap[10] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.score)).getBitmap();
		bitmap[11] = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.allwin)).getBitmap();
		// Fills width and height for all twelve panel images; the arrays are sized to match
		// bitmap.
		for (int i = 0; i < 12; i++) {
			width[i] = bitmap[i].getWidth();
			height[i] = bitmap[i].getHeight();
		}
	}
}
