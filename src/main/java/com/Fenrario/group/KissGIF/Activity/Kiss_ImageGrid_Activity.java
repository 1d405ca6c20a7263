/*
 * Shows the GIFs in GifData.gifs in a two-column grid. Tapping one opens Kiss_ImageEdit_Activity
 * with that entry in the "gifimage" extra, then finishes this screen. A banner ad is loaded only
 * when the network check passes, but the interstitial is always requested in onCreate and reloaded
 * after each dismissal. When the interstitial is loaded and not invalidated, a tap first shows a
 * loading dialog; three seconds later, through the shared handler, it opens the editor, finishes
 * and shows the ad. onDestroy clears that handler's pending work and destroys both ads.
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

public class Kiss_ImageGrid_Activity extends BaseActivity {

    public RecyclerView recycleview;
    public GifAdapter gifAdapter;


    public LinearLayout bannerContainer;
    public AdView bannerAd;
    public AlertDialog adLoadingDialog;
    public Handler handler = new Handler();

    public InterstitialAd interstitialAd;

    /**
     * Returns true only when an active network exists and is connected or connecting. With no
     * active network, getActiveNetworkInfo gives null and the result is false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid_);

        // Only this container's visibility follows the network check. The banner view itself is
        // added to R.id.banner_container inside loadBannerAd.
        bannerContainer = findViewById(R.id.baannnerbottom);

        if (isNetworkConnected()) {
            loadBannerAd();
            bannerContainer.setVisibility(View.VISIBLE);
        } else {
            bannerContainer.setVisibility(View.GONE);
        }

        // The interstitial is requested whether or not the network is up, so interstitialAd is
        // non-null for the click handler once onCreate has run.
        loadInterstitialAd();

        findViewById(R.id.backimgg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
                // The screen is finished and the whole task is also sent to the background, so
                // Back leaves the app rather than revealing an earlier screen.
                Kiss_ImageGrid_Activity.this.moveTaskToBack(true);

            }
        });
        recycleview = (RecyclerView) findViewById(R.id.recycleimage);
        // The adapter and the click handler both read GifData.gifs, so an adapter position indexes
        // straight into that array.
        gifAdapter = new GifAdapter(GifData.gifs);
        Log.d("#adapter", String.valueOf(gifAdapter));
        recycleview.setHasFixedSize(true);
        recycleview.setLayoutManager(new GridLayoutManager(this, 2));
        recycleview.setAdapter(gifAdapter);




        // Taps are detected by RecyclerItemClickListener below, which passes the tapped child and
        // its adapter position.
        recycleview.addOnItemTouchListener(new RecyclerItemClickListener(this, recycleview, new OnItemClickListener() {





            @Override
            public void onItemClick(View view, final int position) {


                // There are three outcomes. If the ad is loaded but invalidated, the editor opens
                // at once. If it is loaded and still valid, a dialog shows, then the editor and ad
                // follow after 3000 ms. If the ad is null or not loaded, the editor opens at once.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    if (interstitialAd.isAdInvalidated())
        {
                        Intent intent = new Intent(view.getContext(), Kiss_ImageEdit_Activity.class);
                        intent.putExtra("gifimage", GifData.gifs[position]);
                        view.getContext().startActivity(intent);
                        finish();
        }
                        else {
                        showAdDialog();
                        // The delay runs on the activity's handler, so removeCallbacksAndMessages
                        // in onDestroy drops it if the screen is destroyed first. position is
                        // final so this Runnable can capture it.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adLoadingDialog.dismiss();
                                Intent intent = new Intent(view.getContext(), Kiss_ImageEdit_Activity.class);
                                intent.putExtra("gifimage", GifData.gifs[position]);
                                view.getContext().startActivity(intent);
                                finish();
                                // The ad is shown after the editor has started and this activity
                                // has been finished.
                                interstitialAd.show();
                            }
                        }, 3000);
                    }
                        } else {
                    Intent intent = new Intent(view.getContext(), Kiss_ImageEdit_Activity.class);
                    intent.putExtra("gifimage", GifData.gifs[position]);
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
        // Both ads are released before the superclass tears the activity down. Either may be null
        // if its load method never ran. A pending ad wait is dropped with the screen.
        handler.removeCallbacksAndMessages(null);
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }


    /**
     * Creates a 50dp-high banner with the placement id in R.string.banner_fb, using the
     * application context. Load errors are only logged, and the container stays visible.
     */
    public final void loadBannerAd() {
        bannerAd = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);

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

    /**
     * The same InterstitialAd object is reused. onInterstitialDismissed calls loadAd again, so a
     * later tap can find a loaded ad. Errors are only logged.
     */
    public final void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));


        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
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
        });
        interstitialAd.loadAd();
    }


    /**
     * Watches touches on the grid without consuming them. onInterceptTouchEvent always returns
     * false, so scrolling and the children still receive every event.
     */
    public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

        public OnItemClickListener listener;
        public GestureDetector gestureDetector;

        public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true here makes gestureDetector.onTouchEvent report true for the
                    // event that completes a single tap. onInterceptTouchEvent relies on that to
                    // fire onItemClick once per tap.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press is reported from the gesture callback, using the child under
                    // the press point. Nothing is reported when the press lands between items.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean b) {

        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // The child is looked up for every event, but a click is dispatched only when a child
            // is under the finger and the detector confirms a tap.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onItemClick(child, rv.getChildAdapterPosition(child));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

    }


    // Shows a non-cancelable loading dialog before the interstitial is displayed
    public void showAdDialog() {
        // The dialog is stored in adLoadingDialog so the delayed Runnable in the click handler can
        // dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Inflate the custom layout
        View gifLayout = getLayoutInflater().inflate(R.layout.dialog_ad, null);
        builder.setView(gifLayout);

        // Non-cancelable is set on both the builder and the dialog, so Back and outside taps
        // cannot close it. Only the dismiss in the delayed Runnable does.
        builder.setCancelable(false);

        GifView gifView = gifLayout.findViewById(R.id.gifView);
        // The dialog's GifView plays R.mipmap.ad on a transparent window.
        gifView.setImageResource(R.mipmap.ad);

        // Create and show the dialog
        adLoadingDialog = builder.create();
        adLoadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); // Make the dialog window transparent
        adLoadingDialog.setCancelable(false);
        adLoadingDialog.show();
    }


}
