package com.solvotro.diamondClear.game;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws a text wrapped into the box at (x, y) of width w and height h, over bgColor; lines that
 * do not fit the box are left out.
 */
public class TextUtil {
	private String text;
	private int x, y, w, h;
	private int bgColor, textColor, alpha, textSize;
	private Paint paint = new Paint();

	public TextUtil(String text, int x, int y, int w, int h, int bgColor,
			int textColor, int alpha, int textSize) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.bgColor = bgColor;
		this.textColor = textColor;
		this.alpha = alpha;
		this.textSize = textSize;
	}

	public void DrawText(Canvas canvas) {
		paint.setColor(bgColor);
		canvas.drawRect(x, y, x + w, y + h, paint);
		paint.setAntiAlias(true);
		paint.setColor(textColor);
		paint.setAlpha(alpha);
		paint.setTextSize(textSize);
		// 4 px between lines.
		int lineHeight = textSize + 4;
		// drawText places the baseline, so the first baseline is textSize below the top.
		int top = y + textSize;
		// Each \n starts a new line.
		for (String paragraph : text.split("\n")) {
			String line = "";
			for (String word : paragraph.split(" ")) {
				String longer = line.length() == 0 ? word : line + " " + word;
				// A word wider than w still gets a line to itself, since an empty line always
				// takes the next word.
				if (line.length() > 0 && paint.measureText(longer) > w) {
					// The first line whose baseline falls below y + h ends drawing, and so do all
					// after it.
					if (top > y + h)
						return;
					canvas.drawText(line, x, top, paint);
					top += lineHeight;
					line = word;
				} else {
					line = longer;
				}
			}
			if (top > y + h)
				return;
			canvas.drawText(line, x, top, paint);
			top += lineHeight;
		}
	}
}
