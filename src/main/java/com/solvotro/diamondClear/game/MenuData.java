/*
 * Loads every menu image, the ten digit images and one text string into static fields when it is
 * constructed. Other classes then read these fields directly, without a MenuData reference. For
 * example, MenuView paints bitmap[12] as its backdrop. A MenuData must therefore be built before
 * any of those reads, and each new instance replaces the shared arrays for all readers.
 */
package com.solvotro.diamondClear.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/*
	NAME:menu data
	DESC:
		Loads the menu images and strings.
*/
public class MenuData 
{
	/**
	 * Readers pick images by position, so each slot's meaning is fixed by the order of assignments
	 * in the constructor. The field is null until the first MenuData exists.
	 */
	static public Bitmap[] bitmap;	///背景图片
	/**
	 * Indexed by digit value: the image for digit d is number[d]. For example, the score 307 uses
	 * number[3], number[0] and number[7].
	 */
	static public Bitmap[] number;	///数字
	/**
	 * Declared size of one digit image. Nothing here checks it against the loaded bitmaps, so
	 * replacing the n0–n9 art requires updating these two constants.
	 */
	public static final int NUMBER_WIDTH = 15;
	public static final int NUMBER_HEIGHT = 21;
	
	static public int row = 0;
	static public int col = 0;
	
	/**
	 * Filled from the str01 resource and overwritten on every construction.
	 */
	static public String string; 			///分数和读取字符串
	
	/**
	 * Each call resolves every resource again and reassigns the static fields. Each drawable must
	 * be a bitmap image, or the BitmapDrawable cast throws ClassCastException and the arrays are
	 * left partly filled.
	 */
	public MenuData(Context context)
	{
		//初始化位图资源
		bitmap = new Bitmap[17];
		// Slot numbers are part of the contract with readers. Inserting an image here shifts every
		// later index that other code relies on.
		bitmap[0] = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.back1)).getBitmap();			///新游戏1
		bitmap[1] = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.back2)).getBitmap();			///新游戏2
		bitmap[2] = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.blue)).getBitmap();		
		bitmap[3] = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.yellow)).getBitmap();
		bitmap[4] = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.blue01)).getBitmap();		
		bitmap[5] = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.yellow01)).getBitmap();
		bitmap[6] = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.i1)).getBitmap();
		bitmap[7] = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.i2)).getBitmap();
		bitmap[8] = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.play1)).getBitmap();
		bitmap[9] = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.play2)).getBitmap(); 
		
		// Slots 10–16 follow the first ten, so the array length of 17 must grow with any image
		// added after slot 16.
		bitmap[10] = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.star)).getBitmap();
		bitmap[11] = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.select)).getBitmap();
		bitmap[12] = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.menuback)).getBitmap();
		bitmap[13] = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.lock01)).getBitmap();
		bitmap[14] = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.lock02)).getBitmap();
		bitmap[15] = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.slash)).getBitmap();
		bitmap[16] = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.penguin)).getBitmap();
		
		// The array is allocated fresh, so earlier readers holding the old array keep the old
		// images.
		number = new Bitmap[10];
		number[0] = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.n0)).getBitmap();
		number[1] = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.n1)).getBitmap();
		number[2] = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.n2)).getBitmap();
		number[3] = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.n3)).getBitmap();
		number[4] = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.n4)).getBitmap();
		number[5] = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.n5)).getBitmap();
		number[6] = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.n6)).getBitmap();
		number[7] = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.n7)).getBitmap();
		number[8] = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.n8)).getBitmap();
		number[9] = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.n9)).getBitmap();
		// Loaded last, so a failing bitmap lookup above leaves the previous string in place.
		string = context.getResources().getString(R.string.str01);
	}
}
