/*
 * Displays a text received in the "Text" intent extra, painted with a colour gradient, and offers
 * back, copy, WhatsApp share, general share, and a tap on the image that opens
 * Kiss_GIFImage_Activity. onCreate loads a banner ad only if a network is present when the screen
 * opens. It always loads an interstitial, which is reloaded after each dismissal. A tap on the
 * image shows the interstitial only when it is loaded and still valid, after a three-second
 * loading dialog; otherwise the GIF screen opens at once. onDestroy drops any pending delayed
 * launch and destroys both ads.
 */
package com.Fenrario.group.KissGIF.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Fenrario.group.KissGIF.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import lal.adhish.gifprogressbar.GifView;

public class Kiss_DisplayStatus_Activity extends Activity {
    public ImageView backButton;
    public ImageView copyButton;
    public String statusText;
    public ImageView imageView;
    /**
     * Set to the displayed text just before each launch of Kiss_GIFImage_Activity; the launch
     * intent itself carries only "dir" = "10", so this static field is how this class hands the
     * text over.
     */
    public static String gifText;

    public ImageView shareButton;
    public TextView textView;
    public String text;
    public ImageView whatsappButton;
    public LinearLayout bannerBottom;
    public AdView bannerAdView;
    public InterstitialAd interstitialAd;
    public AlertDialog adDialog;
    /**
     * Created while the activity is constructed on the main thread, so delayed posts run on the UI
     * thread; onDestroy clears all of its pending posts.
     */
    public Handler mHandler = new Handler();

    /**
     * Builds a new interstitial from the R.string.interstitial_fb placement and starts loading it.
     * Errors are only logged, so a failed load leaves isAdLoaded() false and image taps then skip
     * the ad.
     */
    public final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloading after dismissal keeps the same object ready in case it is shown again.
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
     * Copies statusText, which is the received extra and not the TextView's current contents,
     * under the clip label "Copied Text".
     */
    @SuppressLint("WrongConstant")
    public final void copyToClipboard() {
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Copied Text", statusText));
        Toast.makeText(getApplicationContext(), "Copy text", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a non-cancellable dialog with an animated GIF. It is stored in adDialog so the delayed
     * launch in TextImageClickListener can dismiss it.
     */
    public void showAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.dialog_ad, null);
        builder.setView(mView);
        builder.setCancelable(false);

        GifView gifView = mView.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.ad);

        adDialog = builder.create();
        // A transparent window background lets only the inflated GIF layout show.
        adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialog.setCancelable(false);
        adDialog.show();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_status_);
        bannerBottom = findViewById(R.id.baannnerbottom);


        // Connectivity is checked only once here. Going online later does not load a banner, and
        // offline bannerAdView stays null.
        if (isNetworkAvailable()) {

            loadBannerAd();
            bannerBottom.setVisibility(View.VISIBLE);

        }
        else {
            bannerBottom.setVisibility(View.GONE);
        }

        // Loaded whatever the network state; without a connection the load just fails and is
        // logged.
        loadInterstitialAd();

        initViews();
    }

    @Override
    public void onDestroy() {
        // bannerAdView is null when the screen opened offline, hence the check. Both ads are
        // destroyed before super.onDestroy() to release the SDK's resources, and a pending ad
        // wait is dropped so it cannot run on this dead screen.
        mHandler.removeCallbacksAndMessages(null);
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }

    /**
     * The "Text" extra goes into both text and statusText. statusText is the value used by copy,
     * WhatsApp and share.
     */
    public final void initViews() {
        textView = findViewById(R.id.textview1);
        whatsappButton = findViewById(R.id.whatsapp);
        copyButton = findViewById(R.id.copy);
        shareButton = findViewById(R.id.share);
        backButton = findViewById(R.id.ivBack);
        imageView = findViewById(R.id.text_img);
        String stringExtra = getIntent().getStringExtra("Text");
        text = stringExtra;
        Log.d("#gettext", stringExtra);

        Bundle extras = getIntent().getExtras();
        extras.getInt("pos");
        statusText = text;
        Log.d("#findquotes", statusText);
        Log.d("width",""+textView.getPaint().measureText("Tianjin, China")+" size "+(textView.getTextSize()));
        // With positions null, the five colours are spaced evenly along the line from (0,0) to
        // (200,250) px, about 320 px long, so one every 80 px or so. REPEAT restarts the cycle
        // beyond that, so longer text keeps cycling the colours.
        Shader textShader=new LinearGradient(0, 0, 200, 250,
                new int[]{Color.parseColor("#F97C3C"),Color.parseColor("#FDB54E"),Color.parseColor("#64B678"),Color.parseColor("#478AEA"),Color.parseColor("#8446CC")},
                null, Shader.TileMode.REPEAT);
        // The shader is set on the TextView's paint, so it colours whatever text that view draws.
        textView.getPaint().setShader(textShader);
        textView.setText(statusText);
        backButton.setOnClickListener(new BackClickListener(this));
        whatsappButton.setOnClickListener(new WhatsappClickListener(this));
        copyButton.setOnClickListener(new CopyClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        imageView.setOnClickListener(new TextImageClickListener(this));
    }

    public class BackClickListener implements View.OnClickListener {
        public final Kiss_DisplayStatus_Activity activity;

        public BackClickListener(Kiss_DisplayStatus_Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.finish();
        }
    }

    /**
     * Targets only the WhatsApp package. If it is not installed, startActivity throws
     * ActivityNotFoundException, which is turned into a toast.
     */
    public class WhatsappClickListener implements View.OnClickListener {
        public WhatsappClickListener(Kiss_DisplayStatus_Activity kiss_DisplayStatus_Activity) {
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage("com.whatsapp");
            intent.putExtra(Intent.EXTRA_TEXT, statusText);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException unused) {
                Toast.makeText(Kiss_DisplayStatus_Activity.this, "Whatsapp have not been installed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class CopyClickListener implements View.OnClickListener {
        public final Kiss_DisplayStatus_Activity activity;

        public CopyClickListener(Kiss_DisplayStatus_Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.copyToClipboard();
        }
    }

    /**
     * Chooses one of three paths: no usable ad, an ad that can no longer be shown, or a ready ad
     * shown after the loading dialog. Every path sets gifText first, then starts the GIF screen
     * and finishes this one.
     */
    public class TextImageClickListener implements View.OnClickListener {
        public final Kiss_DisplayStatus_Activity activity;

        public TextImageClickListener(Kiss_DisplayStatus_Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // The ad is null, still loading or failed to load, so navigation happens immediately
            // in the else branch.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                // An invalidated ad cannot be shown, so the screen is opened without it.
                if (interstitialAd.isAdInvalidated()) {
                    Intent intent = new Intent(activity.getApplicationContext(), Kiss_GIFImage_Activity.class);
                    gifText = textView.getText().toString();
                    intent.putExtra("dir", "10");
                    activity.startActivity(intent);
                    finish();
                } else {
                    // Show a short loading dialog before opening the GIF screen and the interstitial
                    showAdDialog();
                    // Waits 3000 ms with the dialog up. The dialog is dismissed before finish() so
                    // it is not left attached to a finishing activity. The GIF screen is started
                    // before the interstitial is shown. If the activity is destroyed first,
                    // onDestroy removes this runnable.
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            adDialog.dismiss();
                            Intent intent = new Intent(activity.getApplicationContext(), Kiss_GIFImage_Activity.class);
                            gifText = textView.getText().toString();
                            intent.putExtra("dir", "10");
                            activity.startActivity(intent);
                            finish();
                            interstitialAd.show();

                        }
                    }, 3000);
                }
            } else {
                Intent intent = new Intent(activity.getApplicationContext(), Kiss_GIFImage_Activity.class);
                gifText = textView.getText().toString();
                intent.putExtra("dir", "10");
                activity.startActivity(intent);
                finish();
            }

        }
    }

    /**
     * Sends statusText as text/plain through the system chooser, so any app that accepts text can
     * receive it.
     */
    public class ShareClickListener implements View.OnClickListener {
        public ShareClickListener(Kiss_DisplayStatus_Activity kiss_DisplayStatus_Activity) {
        }

        @Override
        public void onClick(View view) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, statusText);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share via"));
        }
    }

    /**
     * Returns false when there is no active network. A network that is still connecting counts as
     * available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Adds a 50-dp banner from the R.string.banner_fb placement to banner_container and starts
     * loading it. Load errors are only logged; the caller sets the outer layout's visibility.
     */
    public final void loadBannerAd() {
        bannerAdView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);

        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(bannerAdView);

        bannerAdView.setAdListener(new AdListener() {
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

        bannerAdView.loadAd();
    }
}
