package com.solvotro.diamondClear.core;

/**
 * The fixed window that every screen lays out and reads touches in: 8 rows by 12 columns of
 * 38 px cells fit inside it.
 */
public class GlobalValues {
	/**
	 * 12 x 38 = 456 of 480 wide and 8 x 38 = 304 of 320 high.
	 */
	public static final int StandardWindowWidth = 480;
	public static final int StandardWindowHeight = 320;
}
