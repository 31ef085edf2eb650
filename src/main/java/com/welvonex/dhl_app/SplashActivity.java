/*
 * Shows a splash layout for three seconds, then opens LoginActivity and closes itself. onCreate
 * starts the Firebase instance-ID service, posts the delayed launch on splashHandler and logs a
 * page-load event. onDestroy clears the handler so that leaving early does not still launch login.
 * A permission result with request code 0 also opens login when granted and otherwise shows a
 * toast.
 */
package com.welvonex.dhl_app;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.dhl_app.gcm.MyFirebaseInstanceIDService;
import com.welvonex.dhl_app.utility.Constants;

public class SplashActivity extends Activity
{

	/**
	 * The delay in milliseconds passed to postDelayed.
	 */
	private static int SPLASH_TIME_OUT = 3000; //3 sec

	Context context;

	MixpanelAPI mixpanel;

	/**
	 * Created while the activity is being constructed on the main thread, so posted runnables run
	 * on the UI thread.
	 */
	private final Handler splashHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);


		try {
			// A failure here is only logged, so the splash timer still starts.
			startService(new Intent(SplashActivity.this, MyFirebaseInstanceIDService.class));
		}catch (Exception e){

			e.printStackTrace();
		}

		splashHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// This method will be executed once the timer is over
				// Start the login screen
				Intent i = new Intent(SplashActivity.this, LoginActivity.class);
				startActivity(i);

				// close this activity
				finish();
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

			}
		}, SPLASH_TIME_OUT);

		String projectToken = Constants.PROJECT_TOKEN;

		mixpanel = MixpanelAPI.getInstance(this.getApplicationContext(), projectToken);
		mixpanel.track("Splash Page Loaded");

	}

	// Turns Bluetooth on if it is off
	public void enableBT()
	{
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter.isEnabled() == false)
		{
			mBluetoothAdapter.enable();
		}
	}


	final String permissions[] = { Manifest.permission.ACCESS_FINE_LOCATION};
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			case 0:
			{
				// grantResults can be empty when the request is interrupted, so its length is
				// checked before indexing.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					startActivity(new Intent(this ,LoginActivity.class));
					finish();

				}
				else
				{
					Toast.makeText(this,"Location Permission denied, you can't register your attendence through your device.",Toast.LENGTH_SHORT).show();
				}
				return;
			}
		}
	}
	@Override
	protected void onDestroy() {

		// Passing null removes every pending runnable, including the delayed login launch.
		splashHandler.removeCallbacksAndMessages(null);
		mixpanel.flush();
		super.onDestroy();
	}
}
