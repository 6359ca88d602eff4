// Stand-in for the album picker's screen (com.sangcomz.fishbun). It hands on to the platform's
// image picker (ACTION_GET_CONTENT for image/*) and answers RESULT_OK with the picked images as
// extra "intent_path", an ArrayList<Uri>, or RESULT_CANCELED when fewer than the minimum came back.
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;

public class AlbumActivity extends Activity {
    static final String MAX_COUNT = "max_count";
    static final String MIN_COUNT = "min_count";
    static final String TITLE = "title";
    static final String LIMIT_TEXT = "limit_text";
    static final String NOTHING_TEXT = "nothing_text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(MAX_COUNT, 1) > 1);
            startActivityForResult(Intent.createChooser(pick, getIntent().getStringExtra(TITLE)), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<Uri> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    paths.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                paths.add(data.getData());
            }
        }
        int maxCount = getIntent().getIntExtra(MAX_COUNT, 1);
        // The library's album stops further picks at the maximum; here the extra picks are cut off
        // afterwards, keeping the first maxCount.
        if (paths.size() > maxCount) {
            toast(LIMIT_TEXT);
            paths.subList(maxCount, paths.size()).clear();
        }
        if (paths.size() < Math.max(1, getIntent().getIntExtra(MIN_COUNT, 1))) {
            toast(NOTHING_TEXT);
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", paths));
        }
        finish();
    }

    private void toast(String key) {
        if (getIntent().getStringExtra(key) != null) {
            Toast.makeText(this, getIntent().getStringExtra(key), Toast.LENGTH_SHORT).show();
        }
    }
}
