/*
 * Holds one process-wide flag for whether the storage permission was granted.
 */
package com.dalnonia.photoframes.LovePhotoFrames;

import android.app.Application;

public class PhotoFrameApplication extends Application {

    /**
     * Whether the storage permission is granted. Splash sets it and opens the main screen once it
     * is true.
     */
    public static boolean storagePermissionGranted;
}
