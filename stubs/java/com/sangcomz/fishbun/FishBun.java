// Stand-in for the album picker's entry point (com.sangcomz.fishbun), which no registry here
// serves: FishBun.with(activity).setImageAdapter(...) starts a picker configuration.
package com.sangcomz.fishbun;

import android.app.Activity;

import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

public class FishBun {
    final Activity activity;

    private FishBun(Activity activity) {
        this.activity = activity;
    }

    public static FishBun with(Activity activity) {
        return new FishBun(activity);
    }

    /**
     * The adapter is dropped here; the library loads its thumbnails with it.
     */
    public FishBunCreator setImageAdapter(GlideAdapter imageAdapter) {
        return new FishBunCreator(this);
    }
}
