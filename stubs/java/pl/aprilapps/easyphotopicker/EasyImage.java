// Stand-in for the photo picker library's EasyImage (pl.aprilapps.easyphotopicker), which no
// registry here serves: the storage-permission checks, the result handling for its own gallery
// and camera request codes, and the file of a camera photo whose capture was cancelled.
package pl.aprilapps.easyphotopicker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.util.Collections;

public class EasyImage {
    public static final int REQ_PICK_PICTURE_FROM_GALLERY = 0x3400;
    public static final int REQ_TAKE_PICTURE = 0x3401;
    private static final String LAST_CAMERA_PHOTO = "easyimage.last_camera_photo";

    public enum ImageSource {
        GALLERY, CAMERA_IMAGE
    }

    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the storage permission with requestCode when it is missing, and says whether it had
     * to ask.
     */
    public static boolean requestStoragePermission(Activity activity, int requestCode) {
        if (hasStoragePermission(activity)) {
            return false;
        }
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        return true;
    }

    /**
     * The photo file of the last camera capture that was cancelled, or null.
     */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        String path = PreferenceManager.getDefaultSharedPreferences(context).getString(LAST_CAMERA_PHOTO, null);
        return path == null ? null : new File(path);
    }

    /**
     * Hands the result of one of its own requests to the callback; other request codes are left
     * alone.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            DefaultCallback callback) {
        ImageSource source;
        if (requestCode == REQ_PICK_PICTURE_FROM_GALLERY) {
            source = ImageSource.GALLERY;
        } else if (requestCode == REQ_TAKE_PICTURE) {
            source = ImageSource.CAMERA_IMAGE;
        } else {
            return;
        }
        // A gallery pick is taken as the file at the URI's own path, with no copy made; the
        // library copies the picked content into a file of its own.
        File file = source == ImageSource.GALLERY
                ? (data == null || data.getData() == null ? null : new File(data.getData().getPath()))
                : lastlyTakenButCanceledPhoto(activity);
        if (resultCode != Activity.RESULT_OK) {
            // The type is always 0 here; the library hands back the type given when the picker was
            // opened.
            callback.onCanceled(source, 0);
        } else if (file == null || !file.exists()) {
            callback.onImagePickerError(new IllegalStateException("No picked image"), source, 0);
        } else {
            callback.onImagesPicked(Collections.singletonList(file), source, 0);
        }
    }
}
