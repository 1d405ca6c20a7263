/*
 * Shows a swipeable pager of bundled GIFs, saves the page recorded in currentPage to external
 * storage, and shares the saved file to a chosen app. onCreate wires the views and ads, reads the
 * starting frame and page from the intent extras, and updates currentPage from the pager listener;
 * saveImage reads that index. saveImage sets savedFile, and every share button needs it non-null,
 * so a download must happen before sharing. One Handler runs both the 3-second wait before an
 * interstitial and the repeating star animation of the rate dialog. Back navigation opens the rate
 * dialog instead of closing the screen.
 */
package com.Fenrario.group.KissGIF.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Fenrario.group.KissGIF.GifData;
import com.Fenrario.group.KissGIF.GifPagerAdapter;
import com.Fenrario.group.KissGIF.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.varunest.sparkbutton.SparkButton;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import lal.adhish.gifprogressbar.GifView;

import pl.droidsonroids.gif.GifImageView;

public class Kiss_ShareGIF_Activity extends BaseActivity {
    /**
     * Drawable resource id taken from the "frameimg" extra and shown in gifView; it stays fixed
     * while the pager changes.
     */
    public int frameResId;
    public GifImageView gifView;
    /**
     * Null until saveImage succeeds, and reset to null when a save throws. The share buttons test
     * this before building a content URI.
     */
    public File savedFile;
    public ViewPager viewPager;
    /**
     * Starting pager index from the "pos" extra; Bundle.getInt returns 0 when the key is absent.
     */
    public int position;
    public LinearLayout bannerLayout;
    public AlertDialog loadingDialog;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity. The download wait and the star animation both post here, which lets
     * onDestroy remove both with one call.
     */
    public Handler handler = new Handler();
    /**
     * Last position reported by onPageScrolled. saveImage uses it to index GifData.gifResIds, so
     * it must stay within that array's bounds.
     */
    public int currentPage;
    public AdView bannerAd;
    public InterstitialAd interstitialAd;
    public ImageView whatsAppButton, instagramButton, facebookButton, twitterButton, moreButton;
    public PagerAdapter pagerAdapter;
    /**
     * Page index at which the pager last came to rest, written only by onPageSelected.
     */
    public int settledPage = 0;
    /**
     * Page that the scroll is currently past the halfway point toward, or the last selected page
     * after a selection.
     */
    public int selectedPage = 0;

    public void clickback(View view) {
        finish();
    }

    /**
     * Saves the current GIF, and when a usable interstitial is loaded, shows that ad after a
     * delay. If no ad is loaded or the loaded ad is invalidated, the save happens at once and no
     * ad is shown.
     */
    public void clickdownload(View view) {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                saveImage();
            } else {
                // The dialog is not cancelable, so it stays up for the whole 3000 ms wait. It also
                // sets loadingDialog, which the posted Runnable dismisses.
                showLoadingDialog();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        // The save runs before the ad is shown, so savedFile is already set when
                        // the user returns from the ad.
                        saveImage();
                        interstitialAd.show();
                    }
                }, 3000);
            }
        } else {
            saveImage();
        }
    }

    /**
     * Returns the page that lies offset steps from the current item, wrapped by the adapter count.
     * Example: current 3, count 10, offset 8 gives 11 % 10 = 1. Any sum below zero returns 0
     * instead of wrapping. A count of 0 makes the modulo throw ArithmeticException.
     */
    public final int pageAt(int offset) {
        int current = viewPager.getCurrentItem();
        int count = viewPager.getAdapter().getCount();
        final int at = current + offset;
        if (at < 0)
            return 0;
        return Math.abs(at % count);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_gif_);
        bannerLayout = findViewById(R.id.baannnerbottom);
        // The banner is requested only when a network is active; otherwise its row is hidden so it
        // takes no space.
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        // The interstitial is requested no matter what the network state is; clickdownload only
        // uses it once isAdLoaded reports true.
        loadInterstitialAd();
        gifView = findViewById(R.id.gifview);
        // The on-screen back control opens the same rate dialog as the system back key.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRateDialog();
            }
        });

        whatsAppButton = findViewById(R.id.wp);
        instagramButton = findViewById(R.id.insta);
        facebookButton = findViewById(R.id.fb);
        twitterButton = findViewById(R.id.tw);
        moreButton = findViewById(R.id.more);

        // getExtras returns null when the launching intent has no extras, and the getInt call then
        // throws NullPointerException. Callers must always pass the extras bundle.
        Bundle frameExtras = this.getIntent().getExtras();
        this.frameResId = frameExtras.getInt("frameimg");
        this.gifView.setImageResource(this.frameResId);
        Bundle extras = this.getIntent().getExtras();
        this.position = extras.getInt("pos");

        viewPager = findViewById(R.id.mvieww);

        pagerAdapter = new GifPagerAdapter(this, GifData.gifResIds);
        viewPager.setAdapter(pagerAdapter);
        // Opens the pager at the page the caller chose instead of page 0.
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager reports the leftmost visible page here, so mid-swipe from page 4 to 5
                // this stays 4 until page 5 fully covers the view.
                currentPage = position;
                if (position == settledPage) {
                    // Past the midpoint the next page counts as selected. Example: position 2 with
                    // offset 0.7 sets selectedPage to 3, and offset 0.3 keeps it at 2. The != test
                    // avoids repeating the update on every scroll frame.
                    if (positionOffset > 0.5) {
                        int nextPage = position + 1;
                        if (nextPage != selectedPage) {
                            selectedPage = nextPage;
                            pageAt(selectedPage);
                        }
                    } else if (position != selectedPage) {
                        selectedPage = position;
                        pageAt(selectedPage);
                    }
                } else {
                    if (positionOffset > 0.5) {
                        int nextPage = position + 1;
                        if (nextPage != selectedPage) {
                            selectedPage = nextPage;
                            pageAt(selectedPage);
                        }
                    } else if (position != selectedPage) {
                        selectedPage = position;
                        pageAt(selectedPage);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageSelected(int position) {
                // A settled selection resets both trackers to the same index, so the next swipe is
                // compared against the page now shown.
                pageAt(position);
                settledPage = position;
                selectedPage = position;
            }
        });

        whatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (savedFile != null) {
                    // The authority is the package name plus a fixed suffix, and it must match a
                    // FileProvider declared in the manifest. getUriForFile throws
                    // IllegalArgumentException when the file lies outside that provider's
                    // configured paths.
                    Uri uri = FileProvider.getUriForFile(Kiss_ShareGIF_Activity.this, getApplicationContext().getPackageName() + ".my.package.name.provider", savedFile);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // setPackage limits the send to that one app, so no chooser appears. If the
                    // app is missing, startActivity throws the ActivityNotFoundException caught
                    // below.
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);                            //content uri of the saved image
                    // This second setType replaces the text/plain set above, so the intent is sent
                    // as image/jpeg.
                    shareIntent.setType("image/jpeg");                        // set data type of share to image
                    // Lets the receiving app read the content URI without holding a storage
                    // permission of its own.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(shareIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(Kiss_ShareGIF_Activity.this, "Whatapp not installed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Kiss_ShareGIF_Activity.this, "Download Image First", Toast.LENGTH_SHORT).show();
                }
            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (savedFile != null) {
                    Uri uri = FileProvider.getUriForFile(Kiss_ShareGIF_Activity.this, getApplicationContext().getPackageName() + ".my.package.name.provider", savedFile);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // Same send flow as the previous button, but aimed at a different app package
                    // and carrying a non-empty text extra.
                    shareIntent.setPackage("com.facebook.katana");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Share image");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);                            //content uri of the saved image
                    shareIntent.setType("image/jpeg");                        // set data type of share to image
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(shareIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(Kiss_ShareGIF_Activity.this, "facebook not installed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Kiss_ShareGIF_Activity.this, "Download Image First", Toast.LENGTH_SHORT).show();
                }
            }
        });

        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (savedFile != null) {
                    Uri uri = FileProvider.getUriForFile(Kiss_ShareGIF_Activity.this, getApplicationContext().getPackageName() + ".my.package.name.provider", savedFile);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // Same send flow, aimed at a different app package; a missing app is reported
                    // through the toast in the catch block.
                    shareIntent.setPackage("com.instagram.android");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Share image");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);                            //content uri of the saved image
                    shareIntent.setType("image/jpeg");                        // set data type of share to image
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(shareIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(Kiss_ShareGIF_Activity.this, "instagram not installed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Kiss_ShareGIF_Activity.this, "Download Image First", Toast.LENGTH_SHORT).show();
                }
            }
        });

        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (savedFile != null) {
                    Uri uri = FileProvider.getUriForFile(Kiss_ShareGIF_Activity.this, getApplicationContext().getPackageName() + ".my.package.name.provider", savedFile);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // Same send flow, aimed at a different app package.
                    shareIntent.setPackage("com.twitter.android");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Share image");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);                            //content uri of the saved image
                    shareIntent.setType("image/jpeg");                        // set data type of share to image
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(shareIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(Kiss_ShareGIF_Activity.this, "twitter not installed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Kiss_ShareGIF_Activity.this, "Download Image First", Toast.LENGTH_SHORT).show();
                }
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (savedFile != null) {
                    // Not tied to a package: the intent is typed image/gif and passed through
                    // createChooser, so the user picks any app that accepts a GIF stream.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/gif");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Kiss_ShareGIF_Activity.this, getApplicationContext().getPackageName() + ".my.package.name.provider", savedFile));
                    startActivity(Intent.createChooser(shareIntent, "Share via"));
                } else {
                    Toast.makeText(Kiss_ShareGIF_Activity.this, "Download Image First", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    @Override
    public void onDestroy() {
        // Null checks are needed because either ad may never have been created; both are released
        // before super.onDestroy(), with a pending download wait and the star animation.
        handler.removeCallbacksAndMessages(null);
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    public final void loadBannerAd() {
        // The placement id comes from a string resource. The view is added to its container before
        // loadAd, so the banner appears in place once it fills.
        bannerAd = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Load failures are only logged; the banner row stays visible but empty.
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

    public final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Starts loading a new ad after each dismissal, so a later download can show
                // another interstitial.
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

    public final void saveImage() {
        try {
            // The folder is named after the app and sits under the external storage root. mkdir
            // returns false when the folder already exists, and the code continues in that case.
            File storagePath =
                    new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
            storagePath.mkdir();
            // The file name is the current time in milliseconds plus ".gif", so each download
            // writes a new file instead of overwriting an earlier one.
            savedFile = new File(storagePath, System.currentTimeMillis() + ".gif");
            Log.println(Log.ASSERT, "file1 ", String.valueOf(savedFile));
            // The raw resource id comes from the currentPage index, so the bytes saved are those
            // of the page the scroll listener last reported.
            InputStream in = getResources().openRawResource(GifData.gifResIds[currentPage]);
            BufferedInputStream bin = new BufferedInputStream(in);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            int b;
            // Copies the resource one byte at a time into memory, and then writes the whole array
            // to the file in one call.
            while ((b = bin.read()) != -1) {
                bout.write(b);
            }
            FileOutputStream f = new FileOutputStream(savedFile);
            f.write(bout.toByteArray());
            // The toast appears only if the write did not throw. On an exception no file is kept
            // for sharing and the user is told.
            Toast.makeText(this, "Save Sucessfully", Toast.LENGTH_SHORT).show();
            f.flush();
            f.close();
            in.close();

        } catch (Exception e) {
            e.printStackTrace();
            // Clearing savedFile makes the share buttons ask for a download again instead of
            // sharing a partial file.
            savedFile = null;
            Toast.makeText(this, "Save failed", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity; the rate dialog decides where the user goes next.
        showRateDialog();
    }

    public void showLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Kiss_ShareGIF_Activity.this);
        // Inflated with a null parent because the AlertDialog supplies its own window.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_ad, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        GifView gifView = dialogView.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.ad);
        loadingDialog = builder.create();
        // A transparent window background leaves only the inflated layout visible over the
        // activity.
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void showRateDialog() {
        // The dialog is not cancelable, so the back key cannot dismiss it; the user must pick one
        // of its three buttons.
        final Dialog dialog = new Dialog(Kiss_ShareGIF_Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_trans);
        // The window takes the display's full pixel width and height.
        dialog.getWindow().setLayout(displaymetrics.widthPixels, displaymetrics.heightPixels);
        dialog.setContentView(R.layout.dialog_rate);
        // Posted before show; the first run comes 500 ms later, when dialog.isShowing() is already
        // true, so the loop starts.
        startStarAnimation(dialog);
        TextView btnrate = (TextView) dialog.findViewById(R.id.rate);
        TextView btnremindme = (TextView) dialog.findViewById(R.id.remindlater);
        TextView btnhome = (TextView) dialog.findViewById(R.id.homee);
        btnrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateApp(Kiss_ShareGIF_Activity.this);
                // Dismissing the dialog makes the next animation run see isShowing() as false, and
                // the loop then stops re-posting.
                dialog.dismiss();
            }
        });
        btnhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                // Opens the main screen and finishes this one, so back from there does not return
                // here.
                startActivity(new Intent(Kiss_ShareGIF_Activity.this, Kiss_MainActivity.class));
                finish();
            }
        });
        btnremindme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                // Opens Kiss_GIF_Activity and finishes this screen.
                startActivity(new Intent(Kiss_ShareGIF_Activity.this, Kiss_GIF_Activity.class));
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Disables the five stars so they cannot be tapped, then plays each one's animation.
     */
    public void animateStars(Dialog dialog) {
        ((SparkButton) dialog.findViewById(R.id.star_button1)).setEnabled(false);
        ((SparkButton) dialog.findViewById(R.id.star_button2)).setEnabled(false);
        ((SparkButton) dialog.findViewById(R.id.star_button3)).setEnabled(false);
        ((SparkButton) dialog.findViewById(R.id.star_button4)).setEnabled(false);
        ((SparkButton) dialog.findViewById(R.id.star_button5)).setEnabled(false);
        ((SparkButton) dialog.findViewById(R.id.star_button1)).playAnimation();
        ((SparkButton) dialog.findViewById(R.id.star_button2)).playAnimation();
        ((SparkButton) dialog.findViewById(R.id.star_button3)).playAnimation();
        ((SparkButton) dialog.findViewById(R.id.star_button4)).playAnimation();
        ((SparkButton) dialog.findViewById(R.id.star_button5)).playAnimation();
    }

    /**
     * First run after 500 ms, then the Runnable re-posts itself every 2000 ms for as long as the
     * dialog shows.
     */
    public final void startStarAnimation(final Dialog dialog) {
        // Each run re-posts itself only while the dialog is showing, so the first run after
        // dismissal ends the loop without another post.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (dialog.isShowing()) {
                    animateStars(dialog);
                    handler.postDelayed(this, 2000);
                }
            }
        }, 500);
    }

    /**
     * Opens the app's store page. Offline it shows a toast and opens nothing.
     */
    public void rateApp(Activity activity) {
        if (isNetworkAvailable()) {
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // These flags open the store page in its own task and document instead of on top of
            // this activity's task.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                activity.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                // Used when no installed app handles the market scheme; the same package id goes
                // into a web store URL.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            }
        } else {
            Toast.makeText(activity, "No Internet Connection..", Toast.LENGTH_SHORT).show();

        }
    }
}
