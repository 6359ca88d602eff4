/*
 * Lets the user pick one of 26 photo frames and then opens the editor with it. Frames are listed
 * as thumbnails in a horizontal list, and tapping one updates the large preview plus the frame id
 * and direction code that the editor will receive. The Next menu item shows an interstitial ad if
 * one is loaded and opens the editor at once if not. The nextPending flag carries a deferred Next
 * request into the ad listener, which opens the editor when the ad closes or fails.
 */
package com.dalnonia.photoframes.LovePhotoFrames;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class SelectFrameActivity extends AppCompatActivity {


    private ImageView previewImage;
    public ArrayList<FrameItem> frames = new ArrayList<>();
    private InterstitialAd interstitialAd;
    /**
     * Set only while an interstitial started by Next is on screen. The ad callbacks clear it
     * before calling openEditor, so one Next press opens the editor at most once.
     */
    private boolean nextPending = false;
    /**
     * This field and frameDirection always describe the last tapped frame. They start as frame_1
     * and "tb", matching the first list entry, so Next works before any tap.
     */
    private int frameResId;
    private String frameDirection = "tb";


    /**
     * Pairs a drawable resource id with a short direction code, which is passed unchanged to the
     * editor as the "dir" extra.
     */
    public class FrameItem {
        FrameItem(int res,String direction) {
            this.frameRes = res;
            this.direction = direction;
        }
        int frameRes;
        String direction;
    }


    /**
     * Requests a single interstitial, and is called only from onCreate in this class.
     * showInterstitial depends on this request having finished loading.
     */
    private void loadAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Returns true only when show() was started. The caller uses that to postpone the editor until
     * the listener's onAdClosed.
     */
    private boolean showInterstitial(){
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
            return true;
        }
        return false;
    }

    /**
     * The editor must read exactly these keys: an int under "Drawable" and a String under "dir".
     */
    private void openEditor() {
        Intent myIntent = new Intent(getApplicationContext(), EditFrameActivity.class);
        myIntent.putExtra("Drawable", this.frameResId);
        myIntent.putExtra("dir",  this.frameDirection);
        startActivity(myIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.select_frame);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);




        // getSupportActionBar() is non-null here because the toolbar was installed as the action
        // bar just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Select Frame");

        RecyclerView mRecycleview = findViewById(R.id.mRecycleview);
        previewImage = findViewById(R.id.ivFrame);

        // Horizontal and not reversed, so list position 0 (frame_1) is shown first.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, false);
        mRecycleview.setLayoutManager(layoutManager);


        //LOAD MAIN BANNER
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Preview and selection start on frame_1, so the screen and the default "tb" direction
        // agree with frames.get(0).
        this.previewImage.setImageResource(R.drawable.frame_1);
        this.frameResId = R.drawable.frame_1;

        // List order defines adapter positions, and onClick indexes this list by adapter position.
        // Reordering entries therefore changes which frame each thumbnail selects.
        frames.add(new FrameItem(R.drawable.frame_1,"tb"));
        frames.add(new FrameItem(R.drawable.frame_2,"tb"));
        frames.add(new FrameItem(R.drawable.frame_3,"c"));
        frames.add(new FrameItem(R.drawable.frame_4,"c"));
        frames.add(new FrameItem(R.drawable.frame_5,"c"));
        frames.add(new FrameItem(R.drawable.frame_6,"c"));
        frames.add(new FrameItem(R.drawable.frame_7,"c"));
        frames.add(new FrameItem(R.drawable.frame_8,"c"));
        frames.add(new FrameItem(R.drawable.frame_9,"tb"));
        frames.add(new FrameItem(R.drawable.frame_10,"tt"));
        frames.add(new FrameItem(R.drawable.frame_11,"bt"));
        frames.add(new FrameItem(R.drawable.frame_12,"c"));
        frames.add(new FrameItem(R.drawable.frame_13,"cb"));
        frames.add(new FrameItem(R.drawable.frame_14,"c"));
        frames.add(new FrameItem(R.drawable.frame_15,"bt"));
        frames.add(new FrameItem(R.drawable.frame_16,"bc"));
        frames.add(new FrameItem(R.drawable.frame_17,"tt"));
        frames.add(new FrameItem(R.drawable.frame_18,"tc"));
        frames.add(new FrameItem(R.drawable.frame_19,"cb"));
        frames.add(new FrameItem(R.drawable.frame_20,"bt"));
        frames.add(new FrameItem(R.drawable.frame_21,"bt"));
        frames.add(new FrameItem(R.drawable.frame_22,"bt"));
        frames.add(new FrameItem(R.drawable.frame_23,"c"));
        frames.add(new FrameItem(R.drawable.frame_24,"tc"));
        frames.add(new FrameItem(R.drawable.frame_25,"c"));
        frames.add(new FrameItem(R.drawable.frame_26,"c"));

        // The adapter keeps this same list, so items added to frames after this point need an
        // adapter notify call to appear.
        RecyclerView.Adapter adapter = new FrameAdapter(frames);
        mRecycleview.setAdapter(adapter);


        interstitialAd=new InterstitialAd(this);
        // The ad unit id comes from a string resource.
        interstitialAd.setAdUnitId(getResources().getString(R.string.intertialid));

        // onAdFailedToLoad and onAdClosed both open the editor if Next is waiting. The empty
        // onAdLoaded() does not.
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Open the editor if the user was waiting on the ad
                if(nextPending) {
                    nextPending = false;
                    openEditor();
                }
            }
            @Override
            public void onAdClosed() {
                if(nextPending) {
                    nextPending = false;
                    openEditor();
                }

            }
        });


        // Loading starts only after the listener is attached, so a fast failure still reaches
        // onAdFailedToLoad.
        loadAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // menu_next supplies the R.id.next item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_next, menu);


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Example with an ad loaded: show() runs, nextPending becomes true, and onAdClosed later
        // opens the editor. With no ad loaded, openEditor runs immediately and nextPending stays
        // false.
        switch (item.getItemId()) {
            case R.id.next:
                if(showInterstitial()){
                    nextPending = true;
                }else {
                    openEditor();
                }
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        // Every other menu id is reported as handled too.
        return true;
    }

    /**
     * Binds FrameItem entries from the shared list to image_item thumbnails.
     */
    public class FrameAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<FrameItem> items;

        private FrameAdapter(ArrayList<FrameItem> items) {
            this.items = items;

        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final FrameViewHolder viewHolder = (FrameViewHolder) holder;
            FrameItem item = items.get(position);

            // Glide decodes the resource id, center-crops it to the thumbnail view and loads it
            // there asynchronously. Both listener methods return false, so Glide's normal success
            // and error handling still runs.
            Glide.with(SelectFrameActivity.this)
                    .load(item.frameRes)
                    .apply(new RequestOptions().centerCrop())
                    .listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(viewHolder.imageView);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.image_item, parent, false);
            return new FrameViewHolder(view);
        }

        /**
         * Each holder is the click listener for its own thumbnail. It writes straight into the
         * outer activity's selection fields.
         */
        public class FrameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView imageView;
            private FrameViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.ivImage);
                imageView.setOnClickListener(this);
            }


            @Override
            public void onClick(final View item) {
                switch (item.getId()) {
                    case R.id.ivImage:
                        // Updates the preview and both fields Next reads, so openEditor sends
                        // whichever thumbnail was tapped last.
                        previewImage.setImageResource(items.get(getAdapterPosition()).frameRes);
                        frameResId = items.get(getAdapterPosition()).frameRes;
                        frameDirection = items.get(getAdapterPosition()).direction;
                        break;
                }
            }

        }

    }



}
