/*
 * Shows the first screen after the splash, with a single Start button that opens
 * SelectFrameActivity. The button is built in code and no layout is inflated.
 */
package com.dalnonia.photoframes.LovePhotoFrames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The main screen: one button that opens the frame chooser.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button startButton = new Button(this);
        startButton.setText("Start");
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity.this is needed because a plain this inside the anonymous listener
                // would be the listener, not a Context.
                startActivity(new Intent(MainActivity.this, SelectFrameActivity.class));
            }
        });
        setContentView(startButton);
    }
}
