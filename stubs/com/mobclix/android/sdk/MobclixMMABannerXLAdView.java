// Stand-in for the ad service's banner view (an ad service is not rebuilt here): keeps how often it was
// asked for an ad and its refresh time, and shows no ad.
package com.mobclix.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MobclixMMABannerXLAdView extends View {
	private int mAdRequestCount;
	private long mRefreshTime;

	public MobclixMMABannerXLAdView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public void getAd() {
		mAdRequestCount++;
	}

	public int getAdRequestCount() {
		return mAdRequestCount;
	}

	public void setRefreshTime(final long refreshTime) {
		mRefreshTime = refreshTime;
	}
}
