package com.valsaro.unityflurryads;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

/**
 * Standalone screen with its own layout and menu.
 */
public class FlurryAdsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// R here resolves to this package's R class, not com.valsaro.shadowcreep.R.
		setContentView(R.layout.activity_flurry_ads);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.flurry_ads, menu);
		return true;
	}

}
