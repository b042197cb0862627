/*
 * Stand-in for the ad service's banner view, which is not rebuilt here: a plain View that the
 * gameview layout inflates and that shows only its own background as the ad slot.
 */
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Requests no ad, unlike AdMob's AdView.
 */
public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
