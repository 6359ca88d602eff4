/*
 * Shows a splash screen while making sure write storage permission is held, and records the answer
 * in the static PhotoFrameApplication.storagePermissionGranted. A runnable is posted with a 3000
 * ms delay on each resume. It opens MainActivity and finishes once the flag is true; otherwise it
 * re-posts itself. Denying the permission ends the activity.
 */
package com.dalnonia.photoframes.LovePhotoFrames;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;

/*
 * Splash Page
 *  */

public class Splash extends Activity{

	private Handler handler = new Handler();
	private Runnable hideRunnable;
	/**
	 * Delay in milliseconds before the first check after a resume, and between repeated checks.
	 */
	long delayMillis = 3000;

	/**
	 * When permission is missing on API 23+, this also starts the system request and returns
	 * false. Below API 23 the permission is granted at install, so it returns true.
	 */
	public boolean hasStoragePermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED) {
				// Permission is granted
				return true;
			} else {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						1);
				return false;
			}
		} else {
			return true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Initializes the Mobile Ads SDK before the layout is set.
		MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash);

		PhotoFrameApplication.storagePermissionGranted = hasStoragePermission();

		// Opens the main screen once permission is granted, otherwise checks again later
		hideRunnable = new Runnable() {
			@Override
			public void run() {

				if(PhotoFrameApplication.storagePermissionGranted) {
					Intent mainIntent = new Intent(Splash.this, MainActivity.class);
					Splash.this.startActivity(mainIntent);
					Splash.this.finish();
				}else {
					// Keeps polling every delayMillis until onRequestPermissionsResult sets the
					// flag.
					handler.postDelayed(hideRunnable, delayMillis);
				}
			}
		};
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ensure the delayed post call is removed in onPause
		if (hideRunnable != null) {
			// Stops polling while the activity is not in the foreground, so MainActivity is not
			// started from the background.
			handler.removeCallbacks(hideRunnable);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result, such as a cancelled request, leaves the flag unchanged and polling
		// continues.
		if (grantResults.length > 0) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				PhotoFrameApplication.storagePermissionGranted = true;
			} else {
				PhotoFrameApplication.storagePermissionGranted = false;
				finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Check if the runnable is not null
		if (hideRunnable != null) {
			// onResume follows onCreate, so this is the first post. It also runs again after the
			// permission dialog closes, and the pending check then fires delayMillis later.
			handler.postDelayed(hideRunnable, delayMillis);
		}
	}
}
