/*
 * Opens the saved result: it inflates activity_save and decodes the file named by the
 * "filepath123" extra into ivSaved.
 */
package com.dalnonia.photoframes.LovePhotoFrames;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the picture that the editor saved, read from the file at extra "filepath123".
 */
public class SaveActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        ImageView savedImage = findViewById(R.id.ivSaved);
        // decodeFile returns null when the file cannot be decoded, and setImageBitmap(null) leaves
        // the image view empty.
        savedImage.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("filepath123")));
    }
}
