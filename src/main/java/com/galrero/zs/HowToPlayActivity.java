/*
 * Shows a full-screen how-to-play image stretched to the camera size that closes the screen when
 * tapped, plus two banner ads. The layout must define howToPlayImage, adhowtoplay and admob, with
 * MarginLayoutParams as their layout params, or the casts fail.
 */
package com.galrero.zs;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

public class HowToPlayActivity extends Activity {
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hardware volume keys adjust the music stream while this screen is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Window features must be requested before setContentView, which is why this comes before
		// the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.howtoplay);
		
		ImageView howToPlayImage =(ImageView)findViewById(R.id.howToPlayImage);
		MarginLayoutParams parameter = (MarginLayoutParams) howToPlayImage.getLayoutParams();  
		parameter.height = GlobalObject.CAMERA_HEIGHT;  
		parameter.width = GlobalObject.CAMERA_WIDTH;  	
		howToPlayImage.setLayoutParams(parameter);
		// FIT_XY stretches the image to the camera size without keeping its aspect ratio.
		howToPlayImage.setScaleType(ScaleType.FIT_XY);
		howToPlayImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HowToPlayActivity.this.finish();
			}
			
		});

		MobclixMMABannerXLAdView banner_adview = (MobclixMMABannerXLAdView) findViewById(R.id.adhowtoplay);
		banner_adview.getAd();
		banner_adview.setRefreshTime(30000);
		MarginLayoutParams marginLayout = (MarginLayoutParams) banner_adview.getLayoutParams();
		// Pushes the Mobclix banner's left edge to 300 px before the right edge; a 720-wide camera
		// gives a margin of 420.
		marginLayout.leftMargin = GlobalObject.CAMERA_WIDTH - 300;
		banner_adview.setLayoutParams(marginLayout);
		// Google Ad
		AdView adView = (AdView) this.findViewById(R.id.admob);
		adView.loadAd(new AdRequest());

	}
}
