/*
 * Lets the user pick a picture to edit, either from a two-column grid of GifData.images or from a
 * camera shot or gallery image chosen through the floating button. A successful pick starts
 * Kiss_EditImage_Activity and then finishes this screen. A grid pick travels as the "gifimage"
 * extra, while a camera or gallery result is put only in the static bitmap field. A Facebook
 * banner loads only when a network is up, and an interstitial loaded in onCreate is shown after a
 * three-second dialog when a grid item is tapped.
 */
package com.Fenrario.group.KissGIF.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Fenrario.group.KissGIF.GifData;
import com.Fenrario.group.KissGIF.GifImageAdapter;
import com.Fenrario.group.KissGIF.OnItemClickListener;
import com.Fenrario.group.KissGIF.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import lal.adhish.gifprogressbar.GifView;

public class Kiss_GIFImage_Activity extends BaseActivity {

    public FloatingActionButton fab;
    public RecyclerView recyclerView;
    public GifImageAdapter adapter;

    /**
     * Static, so it holds the camera or gallery image past finish(); the intent that starts the
     * edit screen carries no image.
     */
    public static Bitmap bitmap;
    public LinearLayout bannerContainer;

    // Facebook Banner Ads
    public AdView bannerAd;

    // Facebook Interstitial Ads
    public InterstitialAd interstitialAd;
    public AlertDialog adDialog;
    /**
     * Posts the three-second wait before the interstitial on the main thread; onDestroy clears it
     * so the wait cannot outlive the screen.
     */
    public Handler handler = new Handler();

    /**
     * Returns true for a network that is connected or still connecting; with no active network,
     * getActiveNetworkInfo gives null and the result is false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, such as the user backing out of the camera or picker, is ignored,
        // and so is any request code other than 100 or 101.
        if (resultCode == RESULT_OK)

            switch (requestCode) {
                case 100:

                    // Request 100 comes from the camera intent, whose result is read as the bitmap
                    // under the "data" extra and used without scaling.
                    bitmap = (Bitmap) data.getExtras().get("data");
                    startActivity(new Intent(Kiss_GIFImage_Activity.this, Kiss_EditImage_Activity.class));
                    finish();

                    break;
                case 101:

                    try {
                        Uri uri = data.getData();
                        try {
                            try {
                                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                                // The picked image is fitted to the screen with its aspect ratio
                                // kept: a portrait image is scaled to the display height, and any
                                // other image is scaled to the display width.
                                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                                int width = defaultDisplay.getWidth();
                                int height = defaultDisplay.getHeight();
                                Log.e("#bitmap", String.valueOf(bitmap));
                                // Example: a 1000x2000 image on a 1920-high display becomes
                                // 960x1920 (1920*1000/2000), and a 2000x1000 image on a 1080-wide
                                // display becomes 1080x540. A square image takes the width branch.
                                if (bitmap.getHeight() > bitmap.getWidth()) {
                                    bitmap = Bitmap.createScaledBitmap(bitmap, (height * bitmap.getWidth()) / bitmap.getHeight(), height, false);
                                } else {
                                    bitmap = Bitmap.createScaledBitmap(bitmap, width, (width * bitmap.getHeight()) / bitmap.getWidth(), false);
                                }
                                try {
                                    if (bitmap != null) {
                                        startActivity(new Intent(Kiss_GIFImage_Activity.this, Kiss_EditImage_Activity.class));
                                        finish();
                                    } else {
                                        Toast.makeText(Kiss_GIFImage_Activity.this, "Please select image properlly...", Toast.LENGTH_SHORT).show();

                                    }
                                } catch (Exception e1) {
                                    Toast.makeText(Kiss_GIFImage_Activity.this, "Please select image properlly...", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ioe) {
                                ioe.printStackTrace();
                                Toast.makeText(Kiss_GIFImage_Activity.this, "Please select image properlly...", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Throwable th) {
                            throw th;
                        }
                    } catch (Exception e2) {
                    } catch (Error e3) {
                        Toast.makeText(Kiss_GIFImage_Activity.this, "Please select image properlly...", Toast.LENGTH_SHORT).show();
                    }
            }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifimage_);

        // Banner
        bannerContainer = findViewById(R.id.baannnerbottom);
        // Connectivity is checked once, at creation; if it is off, the bottom banner area is
        // hidden and no banner request is made.
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerContainer.setVisibility(View.VISIBLE);
        } else {
            bannerContainer.setVisibility(View.GONE);


        }
        // Interstitial
        loadInterstitialAd();

        findViewById(R.id.backimg).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                finish();
                // finish() closes this screen, and moveTaskToBack(true) then sends the whole task
                // to the background.
                moveTaskToBack(true);
            }
        });

        fab = (FloatingActionButton) findViewById(R.id.fab);
        recyclerView = (RecyclerView) findViewById(R.id.recycleimage);
        // Each grid cell shows one entry of GifData.images, and the tapped adapter position
        // indexes the same array in the click handler.
        adapter = new GifImageAdapter(this, GifData.images);

        Log.d("#adapter", String.valueOf(adapter));

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);

        // Taps reach onItemClick through GifImageTouchListener below rather than through click
        // listeners on the cells; long presses reach the empty onItemLongClick.
        recyclerView.addOnItemTouchListener(new GifImageTouchListener(Kiss_GIFImage_Activity.this, recyclerView, new OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {
                // Three cases. If no ad is loaded, the edit screen opens at once. If the loaded ad
                // is invalidated, it also opens at once. Only a valid loaded ad goes through the
                // dialog and the delayed show.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    if (interstitialAd.isAdInvalidated()) {
                        Intent intent = new Intent(view.getContext(), Kiss_EditImage_Activity.class);
                        intent.putExtra("gifimage", GifData.images[position]);
                        view.getContext().startActivity(intent);
                        finish();
                    } else {
                        // A non-cancelable dialog covers the three-second wait, so the user cannot
                        // tap again while the runnable is pending.
                        showAdDialog();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                adDialog.dismiss();
                                Intent intent = new Intent(view.getContext(), Kiss_EditImage_Activity.class);
                                intent.putExtra("gifimage", GifData.images[position]);
                                view.getContext().startActivity(intent);
                                finish();
                                // The ad is shown after the edit screen has been started and this
                                // one finished, so closing the ad leads back to the edit screen.
                                interstitialAd.show();
                            }
                        }, 3000L);
                    }
                } else {
                    Intent intent = new Intent(view.getContext(), Kiss_EditImage_Activity.class);
                    intent.putExtra("gifimage", GifData.images[position]);
                    view.getContext().startActivity(intent);
                    finish();
                }
            }


            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positions in this array are the item numbers handled below: 0 opens the
                // camera with request 100, 1 opens the gallery with request 101, and 2 ("Cancel")
                // only dismisses.
                final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(Kiss_GIFImage_Activity.this);
                builder.setTitle("Add Photo!");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        switch (item) {
                            case 0:
                                // Without an output location, the camera returns only the small
                                // bitmap in the "data" extra that onActivityResult reads.
                                Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                                startActivityForResult(cameraIntent, 100);
                                return;
                            case 1:
                                // The picker returns a content Uri, which onActivityResult decodes
                                // through the ContentResolver.
                                Intent intent = new Intent("android.intent.action.PICK");
                                intent.setType("image/*");
                                startActivityForResult(intent, 101);
                                return;
                            default:
                        }
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    public void onDestroy() {


        // Ads are destroyed before super.onDestroy so the SDK releases them while the activity
        // still exists; a pending ad wait is dropped so it cannot run on this dead screen.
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
        // The ad view goes into the banner_container view, while onCreate toggles the visibility
        // of the view stored in the bannerContainer field.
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
                // Each dismissal starts the next load, so a later tap can find a loaded ad again.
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
     * Builds a fresh dialog on each call and keeps it in adDialog, which the delayed runnable
     * dismisses.
     */
    public void showAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Kiss_GIFImage_Activity.this);
        LayoutInflater inflater = getLayoutInflater();
        View adDialogView = inflater.inflate(R.layout.dialog_ad, null);
        builder.setView(adDialogView);
        builder.setCancelable(false);
        GifView gifView = (GifView) adDialogView.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.ad);
        adDialog = builder.create();
        // A transparent window background leaves only the inflated layout and its animated image
        // visible.
        adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialog.setCancelable(false);
        adDialog.show();
    }

    /**
     * Turns raw touch events on the grid into item clicks. A GestureDetector decides when a touch
     * sequence is a single tap, and the child view under the touch gives the adapter position.
     */
    public class GifImageTouchListener implements RecyclerView.OnItemTouchListener {
        public GestureDetector gestureDetector;
        public OnItemClickListener onItemClickListener;

        class GestureListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                // Returning true makes gestureDetector.onTouchEvent report true for the up event
                // of a tap, which is the signal onInterceptTouchEvent waits for.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {
                // Reads the activity's recyclerView field; the constructor's recyclerView
                // parameter is not stored.
                View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                if (childView != null && onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView));
                }
            }
        }

        public GifImageTouchListener(Context context, final RecyclerView recyclerView, OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            this.gestureDetector = new GestureDetector(context, new GestureListener());
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motionEvent) {
            View childView = view.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            // Runs on every event the RecyclerView passes in, but onItemClick fires only when the
            // detector reports a completed single tap over a child view.
            if (childView != null && onItemClickListener != null && gestureDetector.onTouchEvent(motionEvent)) {
                onItemClickListener.onItemClick(childView, view.getChildAdapterPosition(childView));

            }
            // Never intercepting leaves scrolling and child touch handling to the RecyclerView
            // itself.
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
