/*
 * Stand-in for the ad manager, which is not rebuilt here: it fetches no ad and only shows the ad
 * slot (the banner view and its image) that the game screen hides again at the end of a level.
 */
package com.solvotro.ad;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.admob.android.ads.AdView;

public class AdMaanger {
	public void manageAd(AdView ad, ImageView imgAd, Activity activity) {
		ad.setVisibility(View.VISIBLE);
		imgAd.setVisibility(View.VISIBLE);
	}
}
