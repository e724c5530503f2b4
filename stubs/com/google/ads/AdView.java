// Stand-in for the ad service's banner view (an ad service is not rebuilt here): keeps the request it
// was asked for and shows no ad.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdRequest mLastAdRequest;

	public AdView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(final AdRequest adRequest) {
		mLastAdRequest = adRequest;
	}

	public AdRequest getLastAdRequest() {
		return mLastAdRequest;
	}
}
