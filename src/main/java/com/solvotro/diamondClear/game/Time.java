package com.solvotro.diamondClear.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solvotro.diamondClear.core.GlobalValues;

/**
 * 时间类
 */
public class Time {
	Bitmap time;
	Bitmap point;
	private float yOffset=0;
	public Time() {
		time = MapData.timeImage[0];
		point = MapData.timeImage[1];
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(time, GlobalValues.StandardWindowWidth-5-time.getWidth(), 59, null);
		// Raising yOffset moves the pointer up from the bar's lower end; at zero it sits at bar
		// height plus half the pointer height plus 37.
		canvas.drawBitmap(point, GlobalValues.StandardWindowWidth-5-point.getWidth(), time.getHeight()-yOffset+ point.getHeight()/2 + 37, null);

	}
	/**
	 * 设置能量指针的偏移
	 */
	public void movePoint(float yOffset) {
		this.yOffset = yOffset;
	}
	public float getYOffset() {
		return yOffset;
	}
	public void setYOffset(float yOffset) {
		this.yOffset = yOffset;
	}
	public int getTimeHeight() {
		return time.getHeight();
	}
	
	

}
