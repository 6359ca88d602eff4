/*
 * Holds the shared save-folder name and builds the sticker drawable names.
 */
package com.dalnonia.photoframes.LovePhotoFrames.utils;

import java.util.ArrayList;

public class ImageLists {

    /**
     * The folder in external storage that saved pictures go to, also the start of their names.
     */
    public static String folderName = "LovePhotoFrames";

    /**
     * The drawable names of the stickers, in the order the sticker strip shows them.
     */
    public static ArrayList<String> getStickerNames() {
        ArrayList<String> names = new ArrayList<>();
        // The loop runs 1 through 6 inclusive, giving sticker_1 to sticker_6; a new list is built
        // per call, so callers may change it.
        for (int i = 1; i <= 6; i++) {
            names.add("sticker_" + i);
        }
        return names;
    }
}
