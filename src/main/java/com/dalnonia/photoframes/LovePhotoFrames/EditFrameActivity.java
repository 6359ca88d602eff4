/*
 * Runs a two-photo frame editor in which up to two picked photos sit under a chosen frame image.
 * The user can filter, tint and mirror each photo, add text and image stickers, swap frames, and
 * save the composed layout as an image file. Slot choice flows through selectedImage, which
 * selectFirstImage or selectSecondImage set before opening the album picker. onActivityResult then
 * takes the picked path, and loadSelectedBitmap decodes it into that slot's edit and original
 * bitmaps. Toolbar taps route through onClick, which slides option bars in and out with toggleBar
 * and hideBar, while buttonClicked runs GPUImage effects on the slot's edit bitmap. Saving
 * captures mainLayout's drawing cache, writes it to external storage, and opens SaveActivity
 * either at once or after the interstitial ad closes or fails to load.
 */
package com.dalnonia.photoframes.LovePhotoFrames;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dalnonia.photoframes.LovePhotoFrames.widget.StickerView;
import com.dalnonia.photoframes.LovePhotoFrames.utils.ImageLists;
import com.dalnonia.photoframes.LovePhotoFrames.utils.ImageTouchListener;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Serves as the click listener for the seven toolbar buttons. Stickers are added as children of
 * mainLayout, and the drawing cache of that same layout is what saveImage writes out.
 */
public class EditFrameActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * The one sticker in edit state, or null until the first sticker is added; every place that
     * ends editing checks it for null first.
     */
    private StickerView selectedSticker;
    private RelativeLayout mainLayout;
    private ImageView photoImage1;
    private ImageView photoImage2;
    private ImageView frameImage;
    private ImageView effectsButton;
    private ImageView brightnessButton;
    private ImageView textButton;
    private ImageView stickerButton;
    private ImageView frameSelectButton;
    private ImageView galleryButton;
    private ImageView overlayImage1;
    private ImageView overlayImage2;
    private RecyclerView itemRecycler;
    /**
     * Sticker views in stacking order, last meaning front. It is created at the end of onCreate,
     * so addSticker depends on onCreate having finished.
     */
    private ArrayList<View> stickerViews;
    /**
     * Set when an interstitial is shown after a save, and cleared by the ad listener, which then
     * opens the save screen.
     */
    private boolean pendingSave = false;
    /**
     * -1 before any slot is chosen, then 1 or 2. Code across the class tests only for 1, so any
     * other value, including the initial -1, addresses the second slot.
     */
    private int selectedImage = -1;
    private HorizontalScrollView effectsScroll;
    private SeekBar adjustSeekBar;
    private LinearLayout bottomLayout;
    /**
     * Bitmap that effects start from; null means no photo has been decoded for slot 1. A flip
     * replaces it with the mirrored bitmap that is on show.
     */
    private Bitmap editBitmap1;
    /**
     * Holds the same object as editBitmap1 right after loading, and the "none" effect shows it. A
     * later flip reassigns editBitmap1 but leaves this one as first loaded.
     */
    private Bitmap originalBitmap1;
    private Bitmap editBitmap2;
    private Bitmap originalBitmap2;
    /**
     * Path or URI string of the last picked image; loadSelectedBitmap reads it.
     */
    private String pickedImagePath;
    /**
     * Resource id of the frame on show, taken from the intent at start and from the frame list
     * after a pick.
     */
    private int frameDrawable;
    private ImageView flipButton;
    /**
     * Marker layout code from the "dir" intent extra; null skips the marker setup in onCreate.
     */
    private String frameDirection;
    private ImageView overlayTopImage1;
    private ImageView overlayTopImage2;
    private ImageView overlayBottomImage1;
    private ImageView overlayBottomImage2;
    private ImageView overlayLeftImage1;
    private ImageView overlayLeftImage2;
    /**
     * Frames offered in the frame list, each with its drawable id and marker layout code.
     */
    public ArrayList<FrameItem> frameItems = new ArrayList<>();
    /**
     * True means the next tap on slot 1 opens the picker. The flag is cleared as soon as the
     * picker opens and set again only when the picker returns without a result while the slot
     * still has no bitmap.
     */
    private boolean image1Empty=true;
    private boolean image2Empty=true;
    private InterstitialAd interstitialAd;
    /**
     * Last bitmap Glide delivered to loadSelectedBitmap.
     */
    private Bitmap loadedBitmap;
    /**
     * Absolute path of the last saved file, passed to the save screen.
     */
    private String savedFilePath;
    /**
     * Progress dialog shown by buttonClicked and dismissed one second later.
     */
    ProgressDialog progressDialog;

    /**
     * Resolves a drawable by name in this package; getIdentifier returns 0 when no such drawable
     * exists.
     */
    private int getDrawableId(String name) {
        return getResources().getIdentifier(getPackageName() + ":drawable/" + name, null, null);
    }

    /**
     * With a null bitmap the sticker shows the drawable resource; otherwise the bitmap is used and
     * the id is ignored, which the text dialog relies on when it passes 0.
     */
    private void addSticker(int stickerResId, Bitmap bitmap) {
        final StickerView stickerView = new StickerView(this);
        if (bitmap == null) {
            stickerView.setImageResource(stickerResId);
        } else {
            stickerView.setBitmap(bitmap);
        }
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {
                // Drops the sticker from both the stacking list and the layout, so neither keeps a
                // stale reference.
                stickerViews.remove(stickerView);
                mainLayout.removeView(stickerView);
            }

            @Override
            public void onSelect(StickerView stickerView) {
                // selectedSticker cannot be null here, because addSticker selects each new sticker
                // before any of its callbacks can run.
                selectedSticker.setInEdit(false);
                selectedSticker = stickerView;
                selectedSticker.setInEdit(true);
            }

            @Override
            public void onBringToFront(StickerView stickerView) {
                // Moves the sticker to the end of the list. With [A, B, C], bringing A forward
                // gives [B, C, A]; if the sticker is already last, nothing changes. Only the list
                // order changes in this method.
                int position = stickerViews.indexOf(stickerView);
                if (position == stickerViews.size() - 1) {
                    return;
                }
                View temp = stickerViews.remove(position);
                stickerViews.add(stickerViews.size(), temp);
            }
        });
        // Full-size params stretch the sticker over mainLayout. Being added last, it draws above
        // the layout's earlier children.
        mainLayout.addView(stickerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stickerViews.add(stickerView);
        // The new sticker becomes the only one in edit state.
        selectSticker(stickerView);
    }

    @Override
    public void onClick(View v) {
        // Each case ends sticker editing, marks its own button, and closes the other bars, so one
        // bar is open at a time.
        switch (v.getId()) {
            case R.id.ivBraightness:
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                // The adjust bar opens only when the slot it acts on has a decoded bitmap;
                // otherwise a toast asks for an image.
                if ((selectedImage == 1 && editBitmap1 != null) || (selectedImage != 1 && editBitmap2 != null)) {
                    // Toggling lets a second tap on the same button close the adjust bar.
                    highlightButton(brightnessButton);
                    hideBar(itemRecycler);
                    hideBar(bottomLayout);
                    hideBar(effectsScroll);
                    toggleBar(adjustSeekBar, brightnessButton);
                } else {
                    Toast.makeText(getApplicationContext(), "Set Image First", Toast.LENGTH_SHORT).show();
                }
                break;

            // No bitmap check here; buttonClicked and applyEffect check when an effect is tapped.
            case R.id.ivEffeccts:
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                highlightButton(effectsButton);
                hideBar(itemRecycler);
                hideBar(bottomLayout);
                hideBar(adjustSeekBar);
                toggleBar(effectsScroll, effectsButton);
                break;

            case R.id.ivText:

                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                highlightButton(textButton);
                hideBar(itemRecycler);
                hideBar(bottomLayout);
                hideBar(adjustSeekBar);
                hideBar(effectsScroll);
                // The dialog turns the typed text into a bitmap sticker when its OK button is
                // pressed.
                final TextInputDialog inputDialog = new TextInputDialog(this);
                inputDialog.show();
                // Back presses and outside taps no longer close the dialog, so only its OK and
                // cancel buttons end it.
                inputDialog.setCancelable(false);
                break;

            case R.id.ivSticker:

                highlightButton(stickerButton);
                hideBar(itemRecycler);
                hideBar(effectsScroll);
                hideBar(adjustSeekBar);
                toggleBar(bottomLayout, stickerButton);
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                break;
            case R.id.ivFlip:
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                // The bars are hidden at once without an animation, before the bitmap check, so
                // they close even when the toast is shown.
                bottomLayout.setVisibility(View.GONE
                );
                effectsScroll.setVisibility(View.GONE);
                adjustSeekBar.setVisibility(View.GONE);
                itemRecycler.setVisibility(View.GONE);

                // Any selectedImage other than 1 goes to the second slot, as elsewhere in the
                // class.
                if (selectedImage == 1&& editBitmap1!=null) {
                    // Reads the bitmap now on show, so a filtered result is mirrored and kept.
                    // Orientation 2 mirrors left to right.
                    Bitmap shownBitmap = ((BitmapDrawable) photoImage1.getDrawable()).getBitmap();
                    Bitmap flippedBitmap = flipBitmap(shownBitmap, 2);
                    photoImage1.setImageBitmap(flippedBitmap);
                    // Later effects start from the flipped bitmap, while the "none" effect still
                    // shows originalBitmap1, which is not flipped.
                    editBitmap1 = ((BitmapDrawable) photoImage1.getDrawable()).getBitmap();
                }
                else if(selectedImage != 1 && editBitmap2!=null) {
                    Bitmap shownBitmap = ((BitmapDrawable) photoImage2.getDrawable()).getBitmap();
                    Bitmap flippedBitmap = flipBitmap(shownBitmap, 2);
                    photoImage2.setImageBitmap(flippedBitmap);
                    editBitmap2 = ((BitmapDrawable) photoImage2.getDrawable()).getBitmap();
                } else {
                    Toast.makeText(getApplicationContext(),"Set Image First",Toast.LENGTH_SHORT).show();
                    // Returning skips the button highlight, so the flip button is not marked when
                    // nothing was flipped.
                    return;
                }
                // The bars were already set to GONE above, so these calls find nothing visible and
                // start no animation.
                hideBar(effectsScroll);
                hideBar(bottomLayout);
                hideBar(adjustSeekBar);
                hideBar(itemRecycler);
                highlightButton(flipButton);
                break;

            case R.id.ivFrameSelect:

                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                highlightButton(frameSelectButton);
                hideBar(effectsScroll);
                hideBar(bottomLayout);
                hideBar(adjustSeekBar);
                // Toggles the frame list; a second tap closes it.
                toggleBar(itemRecycler, frameSelectButton);
                break;

            case R.id.ivGallery:

                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                highlightButton(galleryButton);
                hideBar(itemRecycler);
                hideBar(bottomLayout);
                hideBar(effectsScroll);
                hideBar(adjustSeekBar);
                // The picked image goes into whichever slot selectedImage names at the time the
                // result arrives.
                pickImages();

                break;

        }

    }

    /**
     * Resets all seven toolbar buttons to white and then marks v in the accent colour; a null v
     * only clears every mark, as onBackPressed uses it.
     */
    private void highlightButton(View v) {
        brightnessButton.setBackgroundColor(getResources().getColor(R.color.white));
        effectsButton.setBackgroundColor(getResources().getColor(R.color.white));
        stickerButton.setBackgroundColor(getResources().getColor(R.color.white));
        frameSelectButton.setBackgroundColor(getResources().getColor(R.color.white));
        galleryButton.setBackgroundColor(getResources().getColor(R.color.white));
        flipButton.setBackgroundColor(getResources().getColor(R.color.white));
        textButton.setBackgroundColor(getResources().getColor(R.color.white));
        if(v!=null)
        v.setBackgroundColor(getResources().getColor(R.color.colorAccent));


    }

    /**
     * Only the view changes; editBitmap1 and editBitmap2 keep the unfiltered image, so effects do
     * not stack and each new effect starts from the same base.
     */
    private void showEffectBitmap(Bitmap bitmap) {
        if(selectedImage==1) {
            photoImage1.setImageBitmap(bitmap);
        }else{
            photoImage2.setImageBitmap(bitmap);
        }
    }

    /**
     * Hides the four add-photo markers of a slot that shows a photo.
     */
    private void hideMarkers(int slot) {
        if (slot == 1) {
            overlayImage1.setVisibility(View.GONE);
            overlayTopImage1.setVisibility(View.GONE);
            overlayBottomImage1.setVisibility(View.GONE);
            overlayLeftImage1.setVisibility(View.GONE);
        } else {
            overlayImage2.setVisibility(View.GONE);
            overlayTopImage2.setVisibility(View.GONE);
            overlayBottomImage2.setVisibility(View.GONE);
            overlayLeftImage2.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps at most one sticker in edit state: the previous one leaves edit state before the new
     * one enters it.
     */
    private void selectSticker(StickerView stickerView) {
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        selectedSticker = stickerView;
        selectedSticker.setInEdit(true);
    }

    /**
     * Requests an interstitial ad; onCreate calls it once, and showInterstitial can show the ad
     * only after it has loaded.
     */
    private void loadAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Returns whether the ad was shown. When it is not yet loaded, false tells saveImage to open
     * the save screen at once.
     */
    private boolean showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }

    /**
     * Passes the saved path under the "filepath123" key and the string "No" under "Gallery" for
     * SaveActivity to read.
     */
    private void openSaveActivity() {
        Intent intent = new Intent(this, SaveActivity.class);
        intent.putExtra("filepath123", savedFilePath);
        intent.putExtra("Gallery","No");
        startActivity(intent);
    }

    /**
     * Every branch that opens the album uses the same FishBun setup, with exactly one image
     * required and no camera. Below JELLY_BEAN the album opens without any permission check.
     */
    private void pickImages() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            FishBun.with(this)
                    .setImageAdapter(new GlideAdapter())
                    .setReachLimitAutomaticClose(false)
                    .setMaxCount(1)
                    .setMinCount(1)
                    .setPickerSpanCount(4)
                    .setActionBarColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.colorAccent),
                            ContextCompat.getColor(getApplicationContext(), R.color.colorAccent),
                            false
                    )
                    .setActionBarTitleColor(Color.parseColor("#ffffff"))
                    .setAlbumSpanCount(2, 4)
                    .setButtonInAlbumActivity(false)
                    .setCamera(false)
                    .exceptGif(false)
                    .setAllViewTitle("All")
                    .setActionBarTitle("Image Library")
                    .textOnImagesSelectionLimitReached("Do not select more then one")
                    .textOnNothingSelected("Nothing Selected")
                    .startAlbum();
        } else {
            // Without storage permission the album is still opened, and the method returns before
            // the permission request below.
            if (!hasStoragePermission()) {
                FishBun.with(this)
                        .setImageAdapter(new GlideAdapter())
                        .setReachLimitAutomaticClose(false)
                        .setMaxCount(1)
                        .setMinCount(1)
                        .setPickerSpanCount(4)
                        .setActionBarColor(
                                ContextCompat.getColor(getApplicationContext(), R.color.colorAccent),
                                ContextCompat.getColor(getApplicationContext(), R.color.colorAccent),
                                false
                        )
                        .setActionBarTitleColor(Color.parseColor("#ffffff"))
                        .setAlbumSpanCount(2, 4)
                        .setButtonInAlbumActivity(false)
                        .setCamera(false)
                        .exceptGif(false)
                        .setAllViewTitle("All")
                        .setActionBarTitle("Image Library")
                        .textOnImagesSelectionLimitReached("Do not select more then one")
                        .textOnNothingSelected("Nothing Selected")
                        .startAlbum();

                return;
            }
            // When requestStoragePermission returns true, the method returns without opening the
            // album.
            if (EasyImage.requestStoragePermission(this, 1))
                return;
            FishBun.with(this)
                    .setImageAdapter(new GlideAdapter())
                    .setReachLimitAutomaticClose(false)
                    .setMaxCount(1)
                    .setMinCount(1)
                    .setPickerSpanCount(4)
                    .setActionBarColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.colorAccent),
                            ContextCompat.getColor(getApplicationContext(), R.color.colorAccent),
                            false
                    )
                    .setActionBarTitleColor(Color.parseColor("#ffffff"))
                    .setAlbumSpanCount(2, 4)
                    .setButtonInAlbumActivity(false)
                    .setCamera(false)
                    .exceptGif(false)
                    .setAllViewTitle("All")
                    .setActionBarTitle("Image Library")
                    .textOnImagesSelectionLimitReached("Do not select more then one")
                    .textOnNothingSelected("Nothing Selected")
                    .startAlbum();
        }
    }

    /**
     * Captures mainLayout as drawn, so colour-filter tints, applied effects, flips and stickers
     * are saved as they appear on screen.
     */
    private void saveImage() {
        mainLayout.setDrawingCacheEnabled(true);
        Bitmap mergedBitmap = mainLayout.getDrawingCache();
        File myFile;
        // mkdirs creates the folder under external storage on the first save and does nothing when
        // it already exists.
        File root = new File(Environment.getExternalStorageDirectory()
                .toString() + "/" + ImageLists.folderName);
        root.mkdirs();
        // The name is ImageLists.folderName followed by the current time in milliseconds and
        // ".jpg", so saves made in different milliseconds get different names.
        myFile = new File(root,
                ImageLists.folderName+ System.currentTimeMillis() + ".jpg");

        String fname = myFile.getAbsolutePath();
        // An existing file of the same name is deleted and then created again empty before
        // writing.
        if (myFile.exists())
            myFile.delete();
        try {
            if (!myFile.exists()) {
                myFile.createNewFile();
            }
            // The stream is closed also when compressing or writing fails.
            try (FileOutputStream out = new FileOutputStream(myFile)) {
                // The data is PNG-encoded whatever the file extension. PNG is lossless, so the
                // quality value 100 has no effect. compress returns false when a write fails.
                if (!mergedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("Could not write " + fname);
                }
            }
            mainLayout.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing whole was written, so there is no file to scan or show.
            Toast.makeText(getApplicationContext(), "Image Not Saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // Asks the media scanner to index the new file so that gallery apps list it.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(fname));
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
        // Recorded before the ad is shown, because openSaveActivity may run later from the ad
        // listener.
        savedFilePath = fname;
        boolean shown = showInterstitial();
        if (shown) {
            // The save screen is opened once the ad is closed or fails
            pendingSave = true;
        } else {
            openSaveActivity();
        }
    }

    /**
     * Slides a view in from one parent width to the right back to its place, over 500 ms, speeding
     * up as it goes.
     */
    private Animation createSlideInAnimation() {
        TranslateAnimation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f
        );
        slide.setDuration(500);
        slide.setInterpolator(new AccelerateInterpolator());
        return slide;
    }

    /**
     * Mirror of the slide-in: from the view's place to one parent width to the right, over 500 ms.
     */
    private Animation createSlideOutAnimation() {
        TranslateAnimation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f
        );
        slide.setDuration(500);
        slide.setInterpolator(new AccelerateInterpolator());
        return slide;
    }

    /**
     * Opens a closed bar or closes an open one. Only closing resets the button to white; opening
     * leaves the mark that the caller set with highlightButton.
     */
    private void toggleBar(View bar, View selectedButton) {
        if (bar.getVisibility() == View.VISIBLE) {
            bar.startAnimation(createSlideOutAnimation());
            bar.setVisibility(View.GONE);
            selectedButton.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            bar.startAnimation(createSlideInAnimation());
            bar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Animates and hides only a visible bar, so calling it on a hidden bar does nothing.
     */
    private void hideBar(View bar) {
        if (bar.getVisibility() == View.VISIBLE) {
            bar.startAnimation(createSlideOutAnimation());
            bar.setVisibility(View.GONE);
        }
    }

    /**
     * Passes an identity matrix and the whole bitmap area to createBitmap, so the result has the
     * source's width and height.
     */
    public static Bitmap copyBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(1f, 1f);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
    private boolean hasStoragePermission() {
        return EasyImage.hasStoragePermission(this);
    }
    /**
     * Makes slot 1 the target for effects, flips and the tint. The picker opens only while the
     * slot is marked empty; otherwise the tap just selects it.
     */
    public void selectFirstImage() {
        selectedImage=1;
        if(image1Empty) {
            if (selectedSticker != null) {
                selectedSticker.setInEdit(false);
            }
            // The bars are hidden without animation so that none stays open behind the picker.
            itemRecycler.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            effectsScroll.setVisibility(View.GONE);
            adjustSeekBar.setVisibility(View.GONE);
            pickImages();
            // Cleared before any result arrives, so later taps only select the slot.
            // onActivityResult sets it back when the picker returns without a result and no bitmap
            // exists.
            image1Empty=false;
        }
    }

    /**
     * Lets the user type and style text in a preview layout, and hands a snapshot of that layout
     * to addSticker as a bitmap sticker.
     */
    public class TextInputDialog extends Dialog implements View.OnClickListener {
        private EditText textInput;
        private ImageView colorButton;

        TextView okButton;
        TextView cancelButton;
        private ImageView boldButton;
        private ImageView italicButton;
        private ImageView boldItalicButton;
        private ImageView normalButton;
        private ImageView alignLeftButton;
        private ImageView alignCenterButton;
        private ImageView alignRightButton;
        private Spinner fontSpinner;
        /**
         * Null until a font is chosen; setTypeface(null, style) then falls back to the default
         * family in the requested style.
         */
        private Typeface currentTypeface;
        private RelativeLayout imageLayout;

        TextInputDialog(Activity activity)
        {
            super(activity);
        }

        // Snapshots the preview layout; the text arguments are not used
        private Bitmap renderText(String text, float textSize, int textColor, Typeface typeface) {


            // Sized to the preview layout, which must already be laid out with a non-zero size,
            // because createBitmap rejects zero dimensions.
            Bitmap bitmap  =  Bitmap.createBitmap(imageLayout.getWidth(), imageLayout.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);

            // Drawing the layout draws its children, including the EditText with its current font,
            // size, colour and alignment.
            imageLayout.draw(canvas);
            return bitmap;
        }

        /**
         * Only the OK button applies a colour; a colour picked on the wheel without pressing OK is
         * dropped.
         */
        private void showColorPicker() {
            ColorPickerDialogBuilder.with(EditFrameActivity.this)
                    .setTitle("Choose color")
                    .initialColor(Color.WHITE)

                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)

                    .setOnColorSelectedListener(new OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int selectedColor) {

                        }
                    })
                    .setPositiveButton("ok", new ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                            applyTextColor(selectedColor);
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .build()
                    .show();

        }

        /**
         * Colours the text in the preview, so the snapshot taken on OK carries it.
         */
        private void applyTextColor(int color) {
            textInput.setTextColor(color);
        }


        @Override
        public void onClick(View v) {

            // Alignment, colour and style buttons change only the EditText; the sticker is made
            // when OK is pressed.
            switch (v.getId())
            {
                case R.id.alignleft:
                    textInput.setGravity(Gravity.LEFT);
                    break;
                case R.id.aright:
                    textInput.setGravity(Gravity.RIGHT);
                    break;

                case R.id.acenter:
                    textInput.setGravity(Gravity.CENTER);
                    break;
                case R.id.llcancelbutton:

                    // Clears the text button mark, because the dialog is closed without a sticker.
                    textButton.setBackgroundColor(getResources().getColor(R.color.white));

                    dismiss();
                    break;
                case R.id.llokbutton:
                    // Empty text shows a toast and leaves the dialog open.
                    if (!textInput.getText().toString().equals("")) {
                        // Hides the caret before the snapshot so it is not drawn into the sticker.
                        textInput.setCursorVisible(false);
                        // The id 0 is passed because addSticker uses the bitmap whenever it is not
                        // null.
                        addSticker(0,renderText(textInput.getText().toString(),textInput.getTextSize(),textInput.getCurrentTextColor(),textInput.getTypeface()));
                        dismiss();
                        textButton.setBackgroundColor(getResources().getColor(R.color.white));

                    } else {

                        Toast.makeText(getApplicationContext(), "Please write text.", Toast.LENGTH_LONG).show();
                    }
                    break;


                case R.id.imgtextcolor:
                    showColorPicker();
                    break;


                case R.id.textstypebold:
                    // Each style button applies its style to the chosen font, or to the default
                    // family while no font has been chosen.
                    textInput.setTypeface(currentTypeface,Typeface.BOLD);

                    break;
                case R.id.textstypenormal:
                    textInput.setTypeface(currentTypeface,Typeface.NORMAL);
                    break;
                case R.id.textstypeitalik:
                    textInput.setTypeface(currentTypeface,Typeface.ITALIC);
                    break;
                case R.id.textstypebolditalik:
                    textInput.setTypeface(currentTypeface,Typeface.BOLD_ITALIC);
                    break;

                default:
                    break;
            }

        }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // requestWindowFeature must come before setContentView; Android throws if a feature is
            // requested after content is added.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.setContentView(R.layout.popupdialogtext);

            // File names under the assets "fonts/" folder, in spinner order.
            final List<String> fonts = Arrays.asList(getResources().getStringArray(R.array.fontcategory));
            imageLayout=(RelativeLayout)findViewById(R.id.imglayout);

            okButton = (TextView) findViewById(R.id.llokbutton);
            textInput = (EditText) findViewById(R.id.tatootext);
            colorButton = (ImageView) findViewById(R.id.imgtextcolor);
            cancelButton = (TextView) findViewById(R.id.llcancelbutton);
            boldButton = (ImageView) findViewById(R.id.textstypebold);
            italicButton = (ImageView) findViewById(R.id.textstypeitalik);
            boldItalicButton = (ImageView) findViewById(R.id.textstypebolditalik);
            normalButton = (ImageView) findViewById(R.id.textstypenormal);
            alignLeftButton= (ImageView) findViewById(R.id.alignleft);
            alignCenterButton=(ImageView) findViewById(R.id.acenter);
            alignRightButton=(ImageView) findViewById(R.id.aright);
            fontSpinner = (Spinner) findViewById(R.id.buttonchange);
            FontAdapter fontAdapter = new FontAdapter(getApplicationContext(), fonts);
            fontSpinner.setAdapter(fontAdapter);

            fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Loads the font from assets on every selection and keeps it so the style
                    // buttons can combine it with bold or italic.
                    currentTypeface=Typeface.createFromAsset( getAssets(),"fonts/" + fonts.get(position));
                    textInput.setTypeface(currentTypeface);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            alignRightButton.setOnClickListener(this);
            alignLeftButton.setOnClickListener(this);
            alignCenterButton.setOnClickListener(this);
            okButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            colorButton.setOnClickListener(this);
            boldButton.setOnClickListener(this);
            italicButton.setOnClickListener(this);
            boldItalicButton.setOnClickListener(this);
            normalButton.setOnClickListener(this);

            // The seek bar value is passed to setTextSize(float), which reads it as scaled pixels
            // (sp).
            DiscreteSeekBar discreteSeekBarTextSize = (DiscreteSeekBar) findViewById(R.id.seekbarbrightness);

            // Set before the listener is attached, so this starting value of 25 does not resize
            // the text.
            discreteSeekBarTextSize.setProgress(25);
            discreteSeekBarTextSize.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                    textInput.setTextSize(value);
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                }
            });

        }


        /**
         * Spinner adapter that shows each font file name rendered in that font.
         */
        class FontAdapter extends BaseAdapter {
            Context context;


            List<String> fontNames;

            private FontAdapter(Context context, List<String> fontNames)
            {
                this.context=context;
                this.fontNames=fontNames;
            }

            @Override
            public int getCount() {
                return fontNames.size();
            }


            @Override
            public Object getItem(int position) {
                return fontNames.get(position);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            /**
             * Reuses a recycled row and its tagged holder when one is given; only new rows are
             * inflated.
             */
            @Override
            public View getView(final int position, View v, ViewGroup parent) {
                final FontViewHolder viewHolder;
                View rowView=v;
                if (v == null) {
                    // Inflate the row layout and keep its label in the tag
                    viewHolder = new FontViewHolder();
                    rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spinneritem, parent, false);
                    viewHolder.label = (TextView) rowView.findViewById(R.id.txttype);
                    rowView.setTag(viewHolder);

                } else {
                    viewHolder = (FontViewHolder) v.getTag();
                }
                // Drops the first character and the last four. For a 12-character name, indexes 1
                // to 7 are kept. Names need at least five characters or substring throws.
                viewHolder.label.setText(fontNames.get(position).substring(1,fontNames.get(position).length()-4));
                // Creates the typeface from assets on every bind, including recycled rows.
                Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/"+fontNames.get(position));
                viewHolder.label.setTypeface(typeface);
                return rowView;
            }

            class FontViewHolder {
                TextView label;
            }
        }



    }


    /**
     * Lists sticker drawables by name; tapping one adds it to the layout as a new sticker.
     */
    public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<String> stickerNames;

        StickerAdapter(ArrayList<String> stickerLocations) {
            this.stickerNames = stickerLocations;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.displayview, parent, false);
            return new StickerViewHolder(view);
        }

        class StickerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            StickerViewHolder(View itemView) {
                super(itemView);
                this.imageView = (ImageView) itemView.findViewById(R.id.img_display);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position at tap time, so the sticker added matches the row now
                        // shown even after rebinding.
                        addSticker(getDrawableId(stickerNames.get(getAdapterPosition())), null);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return stickerNames.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof StickerAdapter.StickerViewHolder) {
                StickerViewHolder viewHolder = (StickerViewHolder) holder;
                // Resolves the name to a drawable id, which is 0 when no drawable has that name.
                int drawable = getResources().getIdentifier(getPackageName() + ":drawable/" + stickerNames.get(position), null, null);
                // Glide loads the resource into the thumbnail, cropped to fill the view.
                Glide.with(EditFrameActivity.this).load(drawable).apply(new RequestOptions().centerCrop()).into(viewHolder.imageView);
            }
        }
    }

    /**
     * Makes slot 2 the target; like selectFirstImage, it opens the picker only while the slot is
     * marked empty and clears the flag at once.
     */
    public void selectSecondImage() {
        selectedImage = 2;
        if(image2Empty) {
            if (selectedSticker != null) {
                selectedSticker.setInEdit(false);
            }
            itemRecycler.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            effectsScroll.setVisibility(View.GONE);
            adjustSeekBar.setVisibility(View.GONE);
            pickImages();
            image2Empty=false;
        }
    }

    /**
     * Builds a new GPUImage for each call and filters the slot's edit bitmap on the calling
     * thread. The result is only shown; the edit bitmap stays the same.
     */
    public void applyEffect(GpuEffects.EffectType effectType) {
        if (selectedImage == 1) {
            if (editBitmap1 == null) {
                Toast.makeText(getApplicationContext(),"Set Image First",Toast.LENGTH_SHORT).show();
                return;
            }
            GPUImage gpuImage = new GPUImage(EditFrameActivity.this);
            gpuImage.setImage(editBitmap1);
            gpuImage.setFilter(GpuEffects.createFilter(this,effectType));
            showEffectBitmap(gpuImage.getBitmapWithFilterApplied());
        }
        else
        {
            if(editBitmap2==null) {
                Toast.makeText(getApplicationContext(),"Set Image First",Toast.LENGTH_SHORT).show();
                return;
            }

            GPUImage gpuImage = new GPUImage(EditFrameActivity.this);
            gpuImage.setImage(editBitmap2);
            gpuImage.setFilter(GpuEffects.createFilter(this,effectType));
            showEffectBitmap(gpuImage.getBitmapWithFilterApplied());
        }

    }

    /**
     * Proceeds only when a slot is chosen and at least one slot has a bitmap. It hides the adjust
     * bar and picks the effect from the tapped view's id.
     */
    public void buttonClicked(final View view) {
        if ((selectedImage == 1 || selectedImage == 2) && (editBitmap1 != null || editBitmap2 != null))
        {
            progressDialog=  new ProgressDialog(EditFrameActivity.this);
            progressDialog.setMessage("Applying Effect");
            progressDialog.show();
            adjustSeekBar.setVisibility(View.GONE);
            if (view.getId() == R.id.effect_none)
            {
                // Shows the slot's original bitmap, dropping any filter or flip. If that slot's
                // original is null, the view is given a null bitmap.
                showEffectBitmap(selectedImage==1?originalBitmap1:originalBitmap2);
            }
            else if (view.getId() == R.id.e_amatorka) {
                applyEffect(GpuEffects.EffectType.LOOKUP_AMATORKA);
            }
            else if (view.getId() == R.id.e_colorbalance) {
                applyEffect(GpuEffects.EffectType.COLOR_BALANCE);
            }
            else if (view.getId() == R.id.e_contrast) {
                applyEffect(GpuEffects.EffectType.CONTRAST);
            }
            else if (view.getId() == R.id.e_emboss) {
                applyEffect(GpuEffects.EffectType.EMBOSS);
            }
            else if (view.getId() == R.id.e_exposure) {
                applyEffect(GpuEffects.EffectType.EXPOSURE);
            }
            else if (view.getId() == R.id.e_falsecolor) {
                applyEffect(GpuEffects.EffectType.FALSE_COLOR);
            }
            else if (view.getId() == R.id.e_gamma) {
                applyEffect(GpuEffects.EffectType.GAMMA);
            }
            else if (view.getId() == R.id.e_haze) {
                applyEffect(GpuEffects.EffectType.HAZE);
            }
            else if (view.getId() == R.id.e_hightlightshadow) {
                applyEffect(GpuEffects.EffectType.HIGHLIGHT_SHADOW);
            }
            else if (view.getId() == R.id.e_hue) {
                applyEffect(GpuEffects.EffectType.HUE);
            }
            else if (view.getId() == R.id.e_kuwahra) {
                applyEffect(GpuEffects.EffectType.KUWAHARA);
            }
            else if (view.getId() == R.id.e_monochrome) {
                applyEffect(GpuEffects.EffectType.MONOCHROME);
            }
            else if (view.getId() == R.id.e_posterize) {
                applyEffect(GpuEffects.EffectType.POSTERIZE);
            }
            else if (view.getId() == R.id.e_saturation) {
                applyEffect(GpuEffects.EffectType.SATURATION);
            }
            else if (view.getId() == R.id.e_sepia) {
                applyEffect(GpuEffects.EffectType.SEPIA);
            }
            else if (view.getId() == R.id.e_sharpness) {
                applyEffect(GpuEffects.EffectType.SHARPEN);
            }
            else if (view.getId() == R.id.e_tonecurve) {
                applyEffect(GpuEffects.EffectType.TONE_CURVE);
            }
            else if (view.getId() == R.id.e_vintage) {
                applyEffect(GpuEffects.EffectType.VIGNETTE);
            }
            // The effect has already run on this thread by the time this is posted, so the dialog
            // closes a fixed one second later whatever the effect took. An id matching no effect
            // still shows the dialog for that second.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            },1000);


        }else
        {
            Toast.makeText(getApplicationContext(),"Set image first",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes pickedImagePath into the selected slot; the work happens in Glide's callbacks, so
     * results arrive after this method returns.
     */
    public void loadSelectedBitmap(){
        try {
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(pickedImagePath).listener(new RequestListener<Bitmap>()
                    {
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                            // The slot is chosen from selectedImage when the bitmap arrives, not
                            // when the load was requested.
                            loadedBitmap = resource;
                            if (loadedBitmap != null) {
                                if (selectedImage == 1) {
                                    // The edit and original references share one object from
                                    // copyBitmap, so effects start from the same bitmap that
                                    // "none" restores.
                                    editBitmap1 = copyBitmap(loadedBitmap);
                                    originalBitmap1 = editBitmap1;
                                    // The view shows Glide's bitmap, replacing the image loaded
                                    // straight into the view by onActivityResult.
                                    photoImage1.setImageBitmap(loadedBitmap);
                                    // With a photo in place, the slot's add-photo markers are
                                    // hidden and the slot counts as filled.
                                    hideMarkers(1);
                                    image1Empty=false;
                                } else {
                                    editBitmap2 = copyBitmap(loadedBitmap);
                                    originalBitmap2 = editBitmap2;
                                    photoImage2.setImageBitmap(loadedBitmap);
                                    hideMarkers(2);
                                    image2Empty=false;
                                }
                            }
                            // Returning false lets Glide go on to deliver the bitmap to the target
                            // as well.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Only a toast is shown; the slot's bitmaps keep their earlier values.
                            Toast.makeText(getApplicationContext(),"File Not Found",Toast.LENGTH_LONG).show();
                            return false;
                        }
                    })
                    // A plain target delivers the result and these callbacks on the main thread.
                    .into(new SimpleTarget<Bitmap>(640,480) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        }
                    });
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }
    /**
     * Orientation 1 turns the image upside down and 2 mirrors it left to right; any other value
     * returns null. In a 100-pixel-wide image, a pixel at x=0 ends up at x=99 with orientation 2.
     */
    public static Bitmap flipBitmap(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        if (orientation == 1) {
            matrix.preScale(1f, -1f);
        } else if (orientation == 2) {
            matrix.preScale(-1f, 1f);
        } else {
            return null;
        }
        // The filter flag smooths sampling; with a pure mirror the size stays the same.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * On a successful result the EasyImage handler runs first and then the album branch below; on
     * any other result only the empty-slot flags are restored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // EasyImage checks the request code itself and calls back only for results it started.
            EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                    e.printStackTrace();
                }

                @Override
                public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
                    if (imageFiles.size() > 0) {
                        pickedImagePath = imageFiles.get(0).toString();
                        if (pickedImagePath != null) {
                            // Resets the tint bar. setProgress calls the listener when the value
                            // changes, which re-tints the selected slot using the filter for 0.
                            adjustSeekBar.setProgress(0);
                            if (selectedImage == 1) {
                                // Shows the picked file in the view at once; loadSelectedBitmap
                                // then replaces it with the decoded bitmap and fills the edit
                                // bitmaps.
                                Glide.with(EditFrameActivity.this).load(pickedImagePath).into(photoImage1);
                                image1Empty = false;
                            } else {
                                Glide.with(EditFrameActivity.this).load(pickedImagePath).into(photoImage2);
                                image2Empty = false;
                            }
                            loadSelectedBitmap();
                        }
                    }
                }

                @Override
                public void onCanceled(EasyImage.ImageSource source, int type) {
                    // Remove the photo left behind by a cancelled camera capture
                    if (source == EasyImage.ImageSource.CAMERA_IMAGE) {
                        File photoFile = EasyImage.lastlyTakenButCanceledPhoto(EditFrameActivity.this);
                        if (photoFile != null) {
                            photoFile.delete();
                        }
                    }
                }
            });
            // Result of the album picker
            if (requestCode == 27) {
                // Reads the picked URIs; with a maximum count of 1, only the first entry is used.
                ArrayList<Uri> pickedPaths = data.getParcelableArrayListExtra("intent_path");
                if (pickedPaths.size() > 0) {
                    pickedImagePath = pickedPaths.get(0).toString();
                    if (pickedImagePath != null) {
                        adjustSeekBar.setProgress(0);
                        if (selectedImage == 1) {
                            Glide.with(this).load(pickedImagePath).into(photoImage1);
                            image1Empty = false;
                        } else {
                            Glide.with(this).load(pickedImagePath).into(photoImage2);
                            image2Empty = false;
                        }
                        loadSelectedBitmap();
                    }
                }
            }
        } else if (selectedImage == 1 && editBitmap1 == null) {
            image1Empty = true;
        } else if (selectedImage == 2 && editBitmap2 == null) {
            image2Empty = true;
        }
        // Clears the gallery mark whatever the result was.
        galleryButton.setBackgroundColor(getResources().getColor(R.color.white));
    }



    /**
     * Builds the editor: it binds the views, applies the frame and marker layout from the intent,
     * sets up the frame and sticker lists, the tint bar, the ads and the button listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Photo Frame");

        // Allows file:// URIs to be shared on API 24+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // The method is looked up by name and called through reflection; any failure is
                // only printed, and setup continues.
                StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mainLayout =  findViewById(R.id.rlMain);
        frameImage =  findViewById(R.id.ivFrame);
        photoImage1 =  findViewById(R.id.ivPhto);
        photoImage2 =  findViewById(R.id.ivPhto2);
        overlayImage1 =  findViewById(R.id.ivaad1);
        overlayImage2 =  findViewById(R.id.ivadd2);
        overlayTopImage1 =  findViewById(R.id.ivaadTop1);
        overlayTopImage2 = (ImageView) findViewById(R.id.ivaddTop2);
        overlayBottomImage1 = (ImageView) findViewById(R.id.ivaadBottom1);
        overlayBottomImage2 = (ImageView) findViewById(R.id.ivaddBottom2);
        overlayLeftImage1 = (ImageView) findViewById(R.id.ivaadLeft1);
        overlayLeftImage2 = (ImageView) findViewById(R.id.ivaadLeft2);
        effectsButton =  findViewById(R.id.ivEffeccts);
        brightnessButton =  findViewById(R.id.ivBraightness);
        adjustSeekBar =  findViewById(R.id.seekBar1);
        textButton = (ImageView) findViewById(R.id.ivText);
        frameSelectButton = (ImageView) findViewById(R.id.ivFrameSelect);
        galleryButton =  findViewById(R.id.ivGallery);
        effectsScroll =  findViewById(R.id.scrollEffects);
        bottomLayout =  findViewById(R.id.ll_bottomview);
        Intent intent = getIntent();
        // Falls back to frame_1 when the intent has no "Drawable" extra.
        frameDrawable = intent.getIntExtra("Drawable", R.drawable.frame_1);
        frameDirection = intent.getStringExtra("dir");
        frameImage.setImageResource(frameDrawable);
        // Show the add-photo markers that fit the chosen frame layout
        if(frameDirection!=null){
            // Codes with no case here, such as "c", leave the markers as the layout defines them.
            switch(frameDirection)
            {
                case "tb":
                    overlayTopImage1.setVisibility(View.VISIBLE);
                    overlayBottomImage2.setVisibility(View.VISIBLE);
                    overlayImage1.setVisibility(View.GONE);
                    overlayImage2.setVisibility(View.GONE);
                    break;
                case "tt":

                    overlayTopImage1.setVisibility(View.VISIBLE);
                    overlayTopImage2.setVisibility(View.VISIBLE);
                    overlayImage1.setVisibility(View.GONE);
                    overlayImage2.setVisibility(View.GONE);
                    break;
                case "tc":
                    overlayTopImage1.setVisibility(View.VISIBLE);
                    overlayImage1.setVisibility(View.GONE);
                    break;
                case "bt":
                    overlayBottomImage1.setVisibility(View.VISIBLE);
                    overlayTopImage2.setVisibility(View.VISIBLE);
                    overlayImage1.setVisibility(View.GONE);
                    overlayImage2.setVisibility(View.GONE);
                    break;
                case "bc":
                    overlayBottomImage1.setVisibility(View.VISIBLE);
                    overlayTopImage2.setVisibility(View.GONE);
                    overlayImage1.setVisibility(View.GONE);
                    overlayImage2.setVisibility(View.VISIBLE);
                    break;
                case "cb":
                    overlayImage1.setVisibility(View.VISIBLE);
                    overlayImage2.setVisibility(View.GONE);
                    overlayBottomImage2.setVisibility(View.VISIBLE);
                    break;


            }
        }

        photoImage1.setOnTouchListener(new ImageTouchListener(this));
        photoImage2.setOnTouchListener(new ImageTouchListener(this));
        RecyclerView stickerRecycler = (RecyclerView) findViewById(R.id.rv_sticker);
        stickerButton = (ImageView) findViewById(R.id.ivSticker);
        flipButton = (ImageView) findViewById(R.id.ivFlip);
        itemRecycler = (RecyclerView) findViewById(R.id.mRecycleview);
        // Tapping the frame ends sticker editing. Returning false leaves the touch unconsumed so
        // that it goes on to other handlers.
        frameImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(selectedSticker!=null)
              selectedSticker.setInEdit(false);
                return false;
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        itemRecycler.setLayoutManager(linearLayoutManager);


        LinearLayoutManager stickerLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        stickerRecycler.setLayoutManager(stickerLayoutManager);

        // Sticker names come from ImageLists and are resolved to drawables when each row is bound.
        RecyclerView.Adapter adapter = new StickerAdapter(ImageLists.getStickerNames());
        stickerRecycler.setAdapter(adapter);

        int space = getResources().getDimensionPixelSize(R.dimen.two);
        // Spacing between sticker thumbnails equals the "two" dimension resource.
        stickerRecycler.addItemDecoration(new SpacingDecoration(space));


        // Twenty-six frames in display order, each paired with the marker layout code that
        // FrameAdapter applies when it is picked.
        frameItems.add(new FrameItem(R.drawable.frame_1,"tb"));
        frameItems.add(new FrameItem(R.drawable.frame_2,"tb"));
        frameItems.add(new FrameItem(R.drawable.frame_3,"c"));
        frameItems.add(new FrameItem(R.drawable.frame_4,"c"));
        frameItems.add(new FrameItem(R.drawable.frame_5,"c"));
        frameItems.add(new FrameItem(R.drawable.frame_6,"c"));
        frameItems.add(new FrameItem(R.drawable.frame_7,"c"));
        frameItems.add(new FrameItem(R.drawable.frame_8,"c"));
        frameItems.add(new FrameItem(R.drawable.frame_9,"tb"));
        frameItems.add(new FrameItem(R.drawable.frame_10,"tt"));
        frameItems.add(new FrameItem(R.drawable.frame_11,"bt"));
        frameItems.add(new FrameItem(R.drawable.frame_12,"c"));
        frameItems.add(new FrameItem(R.drawable.frame_13,"cb"));
        frameItems.add(new FrameItem(R.drawable.frame_14,"c"));
        frameItems.add(new FrameItem(R.drawable.frame_15,"bt"));
        frameItems.add(new FrameItem(R.drawable.frame_16,"bc"));
        frameItems.add(new FrameItem(R.drawable.frame_17,"tt"));
        frameItems.add(new FrameItem(R.drawable.frame_18,"tc"));
        frameItems.add(new FrameItem(R.drawable.frame_19,"cb"));
        frameItems.add(new FrameItem(R.drawable.frame_20,"bt"));
        frameItems.add(new FrameItem(R.drawable.frame_21,"bt"));
        frameItems.add(new FrameItem(R.drawable.frame_22,"bt"));
        frameItems.add(new FrameItem(R.drawable.frame_23,"c"));
        frameItems.add(new FrameItem(R.drawable.frame_24,"tc"));
        frameItems.add(new FrameItem(R.drawable.frame_25,"c"));
        frameItems.add(new FrameItem(R.drawable.frame_26,"c"));
        FrameAdapter frameAdapter = new FrameAdapter(frameItems);
        itemRecycler.setAdapter(frameAdapter);
        // The frame list stays hidden until the frame button opens it.
        itemRecycler.setVisibility(View.GONE);

        AdView mAdView =  findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        Toast.makeText(this,"Processing...",Toast.LENGTH_SHORT).show();






        // Tints the selected slot's view through a colour filter; the bitmaps are untouched, but
        // the tint appears in the saved snapshot because saving captures the drawn layout.
        adjustSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress=0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.progress=progress;
                if (selectedImage == 1) {
                    photoImage1.setColorFilter(ColorFilters.createColorFilter(progress));
                } else {
                    photoImage2.setColorFilter(ColorFilters.createColorFilter(progress));
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        brightnessButton.setOnClickListener(this);
        effectsButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
        frameSelectButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        // The ad unit id comes from the "intertialid" string resource.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intertialid));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // A save that waited for this ad now opens the save screen, and the flag is
                // cleared so it opens only once.
                if (pendingSave) {
                    pendingSave = false;
                    openSaveActivity();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // A failed load also releases a waiting save, so the save screen still opens.
                if (pendingSave) {
                    pendingSave = false;
                    openSaveActivity();
                }
            }


            @Override
            public void onAdLoaded() {

            }
        });
        // Loads the interstitial once here, so it can be ready by the time of the first save.
        loadAd();

        // Created last in onCreate; addSticker and the sticker callbacks rely on it.
        stickerViews = new ArrayList<>();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Closes the first visible bar in the order adjust, effects, bottom layout, frame list; only
     * when none is open does back leave the activity. Button marks are cleared in every case.
     */
    @Override
    public void onBackPressed() {
        highlightButton(null);
        if (adjustSeekBar.getVisibility()==View.VISIBLE){
            hideBar(adjustSeekBar);
        }
        else if (effectsScroll.getVisibility()==View.VISIBLE){
            hideBar(effectsScroll);
        }else if (bottomLayout.getVisibility()==View.VISIBLE){
            hideBar(bottomLayout);
        }else if (itemRecycler.getVisibility()==View.VISIBLE){
            hideBar(itemRecycler);
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home behaves like back; save captures the layout. Every item, known or not, returns
        // true.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.save:
                // Takes the sticker out of edit state before the layout is captured, and closes
                // the bars first.
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                hideBar(itemRecycler);
                hideBar(adjustSeekBar);
                hideBar(bottomLayout);
                hideBar(effectsScroll);
                saveImage();
                break;
        }

        return true;
    }
    /**
     * Pairs a frame drawable id with the marker layout code that the frame list applies.
     */
    public class FrameItem {
        int frameResId;
        String layoutType;
        FrameItem(int frameResId,String layoutType) {
            this.frameResId = frameResId;
            this.layoutType=layoutType;
        }
    }
    /**
     * Shows the frames as thumbnails; a tap swaps the frame image and may rearrange the add-photo
     * markers.
     */
    public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<FrameItem> items;

        FrameAdapter(ArrayList<FrameItem> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, parent, false);
            return new FrameViewHolder(view);
        }

        public class FrameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView imageView;

            FrameViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.ivImage);
                imageView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ivImage:
                        // The position is read at tap time, and the same index supplies the
                        // drawable id and the layout code.
                        frameImage.setImageResource(items.get(getAdapterPosition()).frameResId);
                        frameDrawable = items.get(getAdapterPosition()).frameResId;
                        String layoutType=items.get(getAdapterPosition()).layoutType;

                        // The add-photo markers are only rearranged while a photo slot is still empty
                        if(image1Empty||image2Empty ) {
                            // Each case sets all eight markers, so the previous frame's layout
                            // leaves nothing behind. A code with no case leaves the markers
                            // unchanged.
                            switch (layoutType)
                            {
                                case "tb":

                                    overlayTopImage1.setVisibility(View.VISIBLE);
                                    overlayTopImage2.setVisibility(View.GONE);
                                    overlayImage1.setVisibility(View.GONE);
                                    overlayImage2.setVisibility(View.GONE);
                                    overlayBottomImage1.setVisibility(View.GONE);
                                    overlayBottomImage2.setVisibility(View.VISIBLE);
                                    overlayLeftImage1.setVisibility(View.GONE);
                                    overlayLeftImage2.setVisibility(View.GONE);
                                    break;
                                case "tt":
                                    overlayBottomImage1.setVisibility(View.GONE);
                                    overlayBottomImage2.setVisibility(View.GONE);
                                    overlayImage1.setVisibility(View.GONE);
                                    overlayImage2.setVisibility(View.GONE);
                                    overlayTopImage1.setVisibility(View.VISIBLE);
                                    overlayTopImage2.setVisibility(View.VISIBLE);
                                    overlayLeftImage1.setVisibility(View.GONE);
                                    overlayLeftImage2.setVisibility(View.GONE);
                                    break;
                                case "tc":

                                    overlayTopImage1.setVisibility(View.VISIBLE);
                                    overlayTopImage2.setVisibility(View.GONE);
                                    overlayBottomImage2.setVisibility(View.GONE);
                                    overlayBottomImage1.setVisibility(View.GONE);
                                    overlayImage1.setVisibility(View.GONE);
                                    overlayImage2.setVisibility(View.VISIBLE);
                                    overlayLeftImage1.setVisibility(View.GONE);
                                    overlayLeftImage2.setVisibility(View.GONE);
                                    break;
                                case "bc":
                                    overlayTopImage1.setVisibility(View.GONE);
                                    overlayTopImage2.setVisibility(View.GONE);
                                    overlayBottomImage1.setVisibility(View.VISIBLE);
                                    overlayBottomImage2.setVisibility(View.GONE);
                                    overlayImage1.setVisibility(View.GONE);
                                    overlayImage2.setVisibility(View.VISIBLE);
                                    overlayLeftImage1.setVisibility(View.GONE);
                                    overlayLeftImage2.setVisibility(View.GONE);
                                    break;
                                case "cb":

                                    overlayTopImage1.setVisibility(View.GONE);
                                    overlayTopImage2.setVisibility(View.GONE);
                                    overlayBottomImage1.setVisibility(View.GONE);
                                    overlayBottomImage2.setVisibility(View.VISIBLE);
                                    overlayImage1.setVisibility(View.VISIBLE);
                                    overlayImage2.setVisibility(View.GONE);
                                    overlayLeftImage1.setVisibility(View.GONE);
                                    overlayLeftImage2.setVisibility(View.GONE);
                                    break;
                                case "bt":

                                    overlayImage1.setVisibility(View.GONE);
                                    overlayImage2.setVisibility(View.GONE);
                                    overlayBottomImage1.setVisibility(View.VISIBLE);
                                    overlayBottomImage2.setVisibility(View.GONE);
                                    overlayTopImage1.setVisibility(View.GONE);
                                    overlayTopImage2.setVisibility(View.VISIBLE);
                                    overlayLeftImage1.setVisibility(View.GONE);
                                    overlayLeftImage2.setVisibility(View.GONE);
                                    break;
                                case "c":

                                    overlayImage1.setVisibility(View.VISIBLE);
                                    overlayImage2.setVisibility(View.VISIBLE);
                                    overlayBottomImage2.setVisibility(View.GONE);
                                    overlayBottomImage1.setVisibility(View.GONE);
                                    overlayTopImage1.setVisibility(View.GONE);
                                    overlayTopImage2.setVisibility(View.GONE);
                                    overlayLeftImage1.setVisibility(View.GONE);
                                    overlayLeftImage2.setVisibility(View.GONE);
                                    break;
                                case "lr":

                                    overlayLeftImage1.setVisibility(View.VISIBLE);
                                    overlayLeftImage2.setVisibility(View.VISIBLE);
                                    overlayImage1.setVisibility(View.GONE);
                                    overlayImage2.setVisibility(View.GONE);
                                    overlayBottomImage2.setVisibility(View.GONE);
                                    overlayBottomImage1.setVisibility(View.GONE);
                                    overlayTopImage1.setVisibility(View.GONE);
                                    overlayTopImage2.setVisibility(View.GONE);
                                    break;
                            }
                            // A slot that already shows a photo keeps its markers hidden.
                            if (editBitmap1 != null) {
                                hideMarkers(1);
                            }
                            if (editBitmap2 != null) {
                                hideMarkers(2);
                            }
                        }

                        break;
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only FrameViewHolder instances.
            FrameViewHolder viewHolder = (FrameViewHolder) holder;
            FrameItem frameItem = items.get(position);

            // Both listeners return false, so Glide still puts the loaded drawable, or its failure
            // handling, into the thumbnail.
            Glide.with(EditFrameActivity.this).load(frameItem.frameResId).apply(new RequestOptions().centerCrop()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            }).into(viewHolder.imageView);



        }
    }
}
