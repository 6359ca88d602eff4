// Stand-in for the album picker's builder (com.sangcomz.fishbun). startAlbum() opens
// AlbumActivity for request 27. The count limits and the title reach that picker; the settings of
// the album grid's look have no grid to apply to here and are taken without effect.
package com.sangcomz.fishbun;

import android.content.Intent;

public class FishBunCreator {
    public static final int ALBUM_REQUEST_CODE = 27;

    private final FishBun fishBun;
    private final Intent intent;

    FishBunCreator(FishBun fishBun) {
        this.fishBun = fishBun;
        this.intent = new Intent(fishBun.activity, AlbumActivity.class);
    }

    /**
     * Ignored here; this picker always closes after one platform pick.
     */
    public FishBunCreator setReachLimitAutomaticClose(boolean close) {
        return this;
    }

    public FishBunCreator setMaxCount(int count) {
        intent.putExtra(AlbumActivity.MAX_COUNT, count);
        return this;
    }

    public FishBunCreator setMinCount(int count) {
        intent.putExtra(AlbumActivity.MIN_COUNT, count);
        return this;
    }

    public FishBunCreator setPickerSpanCount(int spanCount) {
        return this;
    }

    public FishBunCreator setActionBarColor(int actionBarColor, int statusBarColor, boolean statusBarLight) {
        return this;
    }

    public FishBunCreator setActionBarTitleColor(int color) {
        return this;
    }

    public FishBunCreator setAlbumSpanCount(int portraitSpanCount, int landscapeSpanCount) {
        return this;
    }

    public FishBunCreator setButtonInAlbumActivity(boolean button) {
        return this;
    }

    /**
     * No camera entry is offered here, whatever the flag.
     */
    public FishBunCreator setCamera(boolean camera) {
        return this;
    }

    /**
     * GIFs are not filtered out here.
     */
    public FishBunCreator exceptGif(boolean exceptGif) {
        return this;
    }

    public FishBunCreator setAllViewTitle(String title) {
        return this;
    }

    public FishBunCreator setActionBarTitle(String title) {
        intent.putExtra(AlbumActivity.TITLE, title);
        return this;
    }

    public FishBunCreator textOnImagesSelectionLimitReached(String text) {
        intent.putExtra(AlbumActivity.LIMIT_TEXT, text);
        return this;
    }

    public FishBunCreator textOnNothingSelected(String text) {
        intent.putExtra(AlbumActivity.NOTHING_TEXT, text);
        return this;
    }

    public void startAlbum() {
        fishBun.activity.startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }
}
