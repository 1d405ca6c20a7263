/*
 * Shows GifData.frames in a two-column grid and opens Kiss_ShareGIF_Activity for the tapped frame,
 * passing the frame as "frameimg" and its index as "pos", then finishes this screen. A Facebook
 * banner is loaded only when a network is up. An interstitial loaded at creation is shown after a
 * three-second dialog, once the share screen has been started. The handler and both ads are
 * released in onDestroy.
 */
package com.Fenrario.group.KissGIF.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Fenrario.group.KissGIF.GifAdapter;
import com.Fenrario.group.KissGIF.GifData;
import com.Fenrario.group.KissGIF.OnItemClickListener;
import com.Fenrario.group.KissGIF.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import lal.adhish.gifprogressbar.GifView;

public class Kiss_GIF_Activity extends BaseActivity {

    public RecyclerView recyclerView;
    public GifAdapter adapter;
    public AlertDialog adDialog;
    public Handler handler = new Handler();
    public LinearLayout bannerContainer;

    // Facebook Banner Ads
    public AdView bannerAd;

    // Facebook Interstitial Ads
    public InterstitialAd interstitialAd;

    /**
     * True for a connected or connecting network; null network info, meaning none is active, gives
     * false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_);

        // Banner
        bannerContainer = findViewById(R.id.baannnerbottom);
        // Checked once at creation; without a network the bottom banner area is hidden and no
        // banner is requested.
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerContainer.setVisibility(View.VISIBLE);
        } else {
            bannerContainer.setVisibility(View.GONE);


        }
        // Interstitial
        loadInterstitialAd();

        findViewById(R.id.backgif).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                finish();
                // Finishes this screen and then moves the task to the background.
                moveTaskToBack(true);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycle);

        // The adapter and the click handler share GifData.frames, so an adapter position indexes
        // the same array.
        adapter = new GifAdapter(this, GifData.frames);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new GifTouchListener(Kiss_GIF_Activity.this, recyclerView, new OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {

                // Goes straight to the share screen unless a valid, not invalidated ad is loaded.
                // In that case a non-cancelable dialog is shown for 3000 ms first.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    if (interstitialAd.isAdInvalidated()) {
                        Intent intent = new Intent(view.getContext(), Kiss_ShareGIF_Activity.class);
                        intent.putExtra("frameimg", GifData.frames[position]);
                        // "pos" carries the grid index alongside the frame itself.
                        intent.putExtra("pos", position);
                        view.getContext().startActivity(intent);
                        finish();
                    } else {
                        showAdDialog();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                adDialog.dismiss();
                                Intent intent = new Intent(view.getContext(), Kiss_ShareGIF_Activity.class);
                                intent.putExtra("frameimg", GifData.frames[position]);
                                intent.putExtra("pos", position);
                                view.getContext().startActivity(intent);
                                finish();
                                // Shown only after the share screen has started and this screen is
                                // finished, so dismissing the ad reveals the share screen.
                                interstitialAd.show();
                            }
                        }, 3000L);
                    }
                } else {
                    Intent intent = new Intent(view.getContext(), Kiss_ShareGIF_Activity.class);
                    intent.putExtra("frameimg", GifData.frames[position]);
                    intent.putExtra("pos", position);
                    view.getContext().startActivity(intent);
                    finish();
                }

            }


            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

    }


    @Override
    public void onDestroy() {

        // The ads are destroyed before super.onDestroy, and a pending ad wait is dropped.
        handler.removeCallbacksAndMessages(null);
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }

    // Banner
    public final void loadBannerAd() {
        // Facebook
        bannerAd = new AdView(this.getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        // Adds the ad view to banner_container, while onCreate shows or hides the separate view
        // held in the bannerContainer field.
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(bannerAd);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        bannerAd.loadAd();
    }

    // Interstitial
    public final void loadInterstitialAd() {
        // Initialize an InterstitialAd Object
        interstitialAd = new InterstitialAd(this.getApplicationContext(), getResources().getString(R.string.interstitial_fb));

        // Listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Loads the next interstitial as soon as one is dismissed, so a later tap can show
                // another.
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        };

        // Add Listeners to the Interstitial Ad
        interstitialAd.setAdListener(interstitialAdListener);

        // Now 'cache' the ad
        interstitialAd.loadAd();
    }

    /**
     * Keeps the new dialog in adDialog so the delayed runnable in onItemClick can dismiss it.
     */
    public void showAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Kiss_GIF_Activity.this);
        LayoutInflater inflater = getLayoutInflater();
        View adDialogView = inflater.inflate(R.layout.dialog_ad, null);
        builder.setView(adDialogView);
        builder.setCancelable(false);
        GifView gifView = (GifView) adDialogView.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.ad);
        adDialog = builder.create();
        adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialog.setCancelable(false);
        adDialog.show();
    }

    /**
     * Reports single taps on grid cells as item clicks, using a GestureDetector to recognise the
     * tap and the child view under the touch to find the adapter position.
     */
    public class GifTouchListener implements RecyclerView.OnItemTouchListener {
        public GestureDetector gestureDetector;
        public OnItemClickListener listener;

        class GestureListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here is what makes gestureDetector.onTouchEvent return true on
                // the up event of a tap.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Uses the activity's recyclerView field; the constructor's recyclerView parameter
                // is ignored.
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && listener != null) {
                    listener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView));
                }
            }
        }

        public GifTouchListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context, new GestureListener());
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motionEvent) {
            View childView = view.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            // The child lookup and the detector run on every event, but a click fires only on the
            // up event of a completed tap over a cell.
            if (childView != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
                listener.onItemClick(childView, view.getChildAdapterPosition(childView));

            }
            // Returning false keeps the RecyclerView in charge of scrolling, so this listener
            // never receives onTouchEvent calls.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }
}
