/*
 * Draws the help text from MenuData.string through a TextUtil built once in initial, with
 * anti-aliasing set on a Paint; a static flag records whether help is showing.
 */
package com.solvotro.diamondClear.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Help {
	private Paint paint = null;
	private static boolean isHelp = false;
	private TextUtil textUtil = null;

	public Help(Context context) {

		initial();
	}

	public void initial() {
		paint = new Paint();

		textUtil = new TextUtil(MenuData.string, 60, 40, 380, 280, 0, 255,
				255, 16);

	}

	public void draw(Canvas canvas) {
		paint.setAntiAlias(true);
		textUtil.DrawText(canvas);
	}

	public static void setIsHelp(boolean isHelp) {
		Help.isHelp = isHelp;
	}

	public static boolean getIsHelp() {
		return isHelp;
	}

}
