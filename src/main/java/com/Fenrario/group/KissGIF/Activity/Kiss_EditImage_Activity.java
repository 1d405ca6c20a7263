/*
 * Lets the user place text and image stickers over a picture, saves the composed layout as a PNG,
 * and opens a share screen with the file path. The picture comes from a static bitmap in
 * Kiss_GIFImage_Activity or, failing that, a drawable id from the intent. Three sticker views
 * share the canvas: typed text goes to stickerView, picked images to stickerViewSecondary, and a
 * preset gradient text to quotesStickerView. Adapter callbacks store font and color picks in
 * fields until Done creates or updates a text sticker. clickk locks all views, captures
 * editLayout, writes the file, and may run a timed dialog and interstitial before sharing.
 */
package com.Fenrario.group.KissGIF.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Layout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Fenrario.group.KissGIF.CategoryAdapter;
import com.Fenrario.group.KissGIF.ColorAdapter;
import com.Fenrario.group.KissGIF.ColorPalette;
import com.Fenrario.group.KissGIF.FontAdapter;
import com.Fenrario.group.KissGIF.R;
import com.Fenrario.group.KissGIF.StickerAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import lal.adhish.gifprogressbar.GifView;

/**
 * Implements four adapter listener interfaces so the font, color, sticker and category adapters
 * call back into this activity with the tapped position.
 */
public class Kiss_EditImage_Activity extends BaseActivity implements FontAdapter.FontListener, ColorAdapter.ColorListener, StickerAdapter.StickerListener, CategoryAdapter.CategoryListener {
    /**
     * When null, createTextSticker loads font/font_1.ttf; otherwise this string is used as the
     * asset path of the preset sticker's typeface.
     */
    public String fontPath;
    public LinearLayout bannerLayout;
    public LinearLayout textTabLayout;
    public LinearLayout stickerTabLayout;
    public StickerView tabStickerView;
    public RecyclerView fontRecycler, colorRecycler, stickerRecycler,stickerMenuRecycler;

    /**
     * Set on each non-empty Done, either to a fresh sticker or to editingTextSticker, and keeps
     * pointing at the last one afterwards.
     */
    public TextSticker pendingTextSticker;

    /**
     * Built from the drawing cache of editLayout in clickk and compressed to the PNG file.
     */
    public Bitmap savedBitmap;
    public Shader gradientShader;
    public TextSticker textSticker;
    public ImageView editImageView, textIcon, stickerIcon;
    public StickerView stickerView, stickerViewSecondary, quotesStickerView;
    /**
     * Read from the "gifimage" extra only when no static bitmap is waiting.
     */
    public int gifResId;
    public RelativeLayout editLayout;
    public EditText textInput;
    public Bitmap layoutBitmap;
    public ColorAdapter colorAdapter;
    public FontAdapter fontAdapter;

    /**
     * A value of 0 makes the preset sticker white; any other value is used as its color.
     */
    public int defaultTextColor;
    public int editMode;
    /**
     * Null and 0 mean nothing picked: Done then leaves the sticker's typeface as it is and falls
     * back to black text.
     */
    public Typeface selectedTypeface = null;
    public int selectedTextColor = 0;
    // 1 while an existing text sticker is being edited, 0 when adding a new one
    public int editingExisting = 0;
    public AdView bannerAd;
    public InterstitialAd interstitialAd;
    public AlertDialog adDialog;
    /**
     * Created on the main thread, so delayed tasks such as the 3000 ms ad wait run there;
     * onDestroy clears its queue.
     */
    public Handler handler = new Handler();
    public StickerAdapter stickerAdapter;
    public Activity activity;

    /**
     * Bitmaps of the current sticker category; the adapter position passed to addBitmapSticker
     * indexes straight into this list.
     */
    public ArrayList<Bitmap> stickerBitmaps = new ArrayList<Bitmap>();

    public RelativeLayout colorLayout;
    public LinearLayout fontTypeLayout,colorButtonLayout,doneLayout;
    public CategoryAdapter stickerMenuAdapter;

    /**
     * Set when a text sticker in stickerView is tapped, and read by Done to update that sticker in
     * place.
     */
    public TextSticker editingTextSticker;

    /**
     * Stores this instance in activity, which serves as the Context for adapters, toasts and new
     * stickers.
     */
    public Kiss_EditImage_Activity(){
        activity = Kiss_EditImage_Activity.this;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image_);

        bannerLayout = findViewById(R.id.baannnerbottom);
        // Network state is checked once, at creation: without a connection the banner area is
        // hidden and no banner request is made.
        if (isNetworkAvailable()) {
            loadBannerAd(); // Load your banner ad
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }

        // The interstitial is requested regardless of network state, so it may already be loaded
        // by the time the user saves.
        loadInterstitialAd();


        stickerView = findViewById(R.id.sticker_view);
        stickerViewSecondary = findViewById(R.id.sticker_view1);
        quotesStickerView = findViewById(R.id.sticker_quotes);
        editImageView = findViewById(R.id.editimage);
        textIcon = findViewById(R.id.text);
        stickerIcon = findViewById(R.id.sticker);

        editLayout = findViewById(R.id.mainlayout);

        // The static bitmap wins; otherwise the intent must carry extras with "gifimage", or
        // getExtras() would return null and this line would throw.
        Bitmap bitmap = Kiss_GIFImage_Activity.bitmap;
        if (bitmap != null) {
            editImageView.setImageBitmap(bitmap);
        } else {
            gifResId = getIntent().getExtras().getInt("gifimage");
            editImageView.setImageResource(gifResId);
        }


        // Must follow the findViewById of quotesStickerView, because createTextSticker adds the
        // preset sticker to that view.
        createTextSticker();

        stickerTabLayout = findViewById(R.id.layStickerTab);

        // This finds the same view id as stickerViewSecondary, so both fields point to one view,
        // which holds the image stickers.
        tabStickerView = findViewById(R.id.sticker_view1);

        stickerMenuRecycler = findViewById(R.id.recyclerViewStickerMenu);
        stickerMenuRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        stickerMenuAdapter = new CategoryAdapter(activity, Kiss_ImageEdit_Activity.getStickerList());
        stickerMenuRecycler.setAdapter(stickerMenuAdapter);

        stickerRecycler = findViewById(R.id.recyclerViewSticker);
        stickerRecycler.setLayoutManager(new GridLayoutManager(activity, 4));


        stickerBitmaps.clear();
        // The grid opens on the first category, index 0, so the sticker list must hold at least
        // one entry.
        stickerBitmaps = Kiss_ImageEdit_Activity.loadBitmapsFromAssets(activity, Kiss_ImageEdit_Activity.getStickerList().get(0).getName());
        stickerAdapter = new StickerAdapter(activity, stickerBitmaps);
        stickerRecycler.setAdapter(stickerAdapter);

        tabStickerView.setBackgroundColor(Color.WHITE);
        tabStickerView.setLocked(false);

        tabStickerView.setConstrained(true);


        colorLayout = findViewById(R.id.relColor);
        textTabLayout = findViewById(R.id.layTextTab);
        textInput=findViewById(R.id.editText);
        fontTypeLayout=findViewById(R.id.layFontType);
        colorButtonLayout=findViewById(R.id.layColor);
        doneLayout=findViewById(R.id.layDone);

        fontRecycler = findViewById(R.id.recyclerViewFont);
        fontRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        fontAdapter = new FontAdapter(activity, Kiss_ImageEdit_Activity.getFontList());
        fontRecycler.setAdapter(fontAdapter);

        colorRecycler = findViewById(R.id.recyclerViewColor);
        colorRecycler.setLayoutManager(new GridLayoutManager(activity, 6));
        colorAdapter = new ColorAdapter(activity, new ColorPalette());
        colorRecycler.setAdapter(colorAdapter);


        // Both panels start hidden and open only when the text or sticker icon is tapped, or when
        // a text sticker is tapped.
        stickerTabLayout.setVisibility(View.GONE);
        textTabLayout.setVisibility(View.GONE);

        textIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editMode = 1;
                openTextEditor();

            }
        });

        doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With empty input no sticker is created or changed; the keyboard and the text
                // panel still close below.
                if (!textInput.getText().toString().equals("")) {
                    if (editingExisting == 0) {
                        pendingTextSticker = new TextSticker(activity);
                    } else {
                        // Reuses the sticker picked in stickerView so it is changed in place
                        // rather than duplicated.
                        pendingTextSticker = editingTextSticker;
                    }
                    // The background drawable and center alignment are applied on every Done, to
                    // edited stickers as well as new ones.
                    pendingTextSticker.setDrawable(ContextCompat.getDrawable(activity, R.drawable.xml_sticker_background));
                    pendingTextSticker.setText(textInput.getText().toString());
                    pendingTextSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);


                    if (selectedTypeface != null) {

                        pendingTextSticker.setTypeface(selectedTypeface);
                    }

                    // 0 is the reset value from openTextEditor, so a new sticker with no color
                    // picked gets black. When editing, the tap handler has loaded the sticker's
                    // own color, so it is kept.
                    if (selectedTextColor != 0) {
                        pendingTextSticker.setTextColor(selectedTextColor);
                    } else {

                        pendingTextSticker.setTextColor(Color.BLACK);
                    }
                    // Runs after text and typeface are set, so the size is worked out for the
                    // final content.
                    pendingTextSticker.resizeText();

                    // A new sticker is handed to stickerView.addSticker. An edited one is the same
                    // object already changed above, so it only goes through stickerView.replace,
                    // and the flag drops back to 0 so the next Done adds a new sticker.
                    if (editingExisting == 0) {
                        stickerView.addSticker(pendingTextSticker);
                    } else {
                        stickerView.replace(editingTextSticker);
                        editingExisting = 0;
                    }

                }
                hideKeyboard();
                textTabLayout.setVisibility(View.GONE);

            }
        });

        // The font and color buttons toggle between fontRecycler and colorLayout, so only one
        // picker shows at a time.
        fontTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                fontRecycler.setVisibility(View.VISIBLE);
                colorLayout.setVisibility(View.GONE);
            }
        });

        colorButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                colorLayout.setVisibility(View.VISIBLE);
                fontRecycler.setVisibility(View.GONE);
            }
        });

        // Text stickers live in stickerView, so a tap on one reaches this listener there.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerClicked(Sticker sticker) {

                // Other sticker types are ignored, so a tap on a non-text sticker in this view
                // opens no editor.
                if (sticker instanceof TextSticker) {

                    editingExisting = 1;
                    editingTextSticker = (TextSticker) sticker;
                    textTabLayout.setVisibility(View.VISIBLE);
                    fontRecycler.setVisibility(View.VISIBLE);
                    colorLayout.setVisibility(View.GONE);
                    // Loading color and typeface into the selection fields means a Done with no
                    // new picks keeps the sticker's current look.
                    selectedTextColor = editingTextSticker.getTextColor();
                    String previoustext = editingTextSticker.getText();
                    selectedTypeface = editingTextSticker.getTypeface();
                    textInput.setTextColor(selectedTextColor);
                    textInput.setText(previoustext);
                    // Puts the cursor after the last character, e.g. at index 5 for a five-letter
                    // text.
                    textInput.setSelection(previoustext.length());

                    textInput.setTypeface(selectedTypeface);
                }


            }
        });


        // Opens the sticker picker; addBitmapSticker closes it again after one pick.
        stickerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerTabLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Finishes without clearing Kiss_GIFImage_Activity.bitmap, unlike onBackPressed.
     */
    public void clickback(View view) {
        finish();
    }

    public void clickk(View view) {

        // The same three views get true here and false again in onResume, which brackets the
        // capture and the return from the share screen, or below when the save fails.
        stickerView.setLocked(true);
        stickerViewSecondary.setLocked(true);
        quotesStickerView.setLocked(true);

        // The capture reads editLayout's drawing cache, so it holds whatever the layout currently
        // draws, including every sticker view inside it.
        editLayout.setDrawingCacheEnabled(true);
        layoutBitmap = editLayout.getDrawingCache();
        editLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        editLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        savedBitmap = Bitmap.createBitmap(layoutBitmap);
        Log.d("bitmap",String.valueOf(savedBitmap));
        // The file path is external storage root, then the app_name string as a folder, then the
        // timestamp plus .png.
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(
                root + File.separator + getResources().getString(R.string.app_name) + File.separator);

        // The pattern yields a 15-character name such as yyyyMMdd_HHmmss, so two saves within the
        // same second get one name and FileOutputStream replaces the earlier file.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = sdf.format(new Date());

        final File imageFile = new File(root + File.separator + getResources().getString(R.string.app_name) + File.separator, timeStamp + ".png");
        Log.d("#file", imageFile.getAbsolutePath());

        // mkdir creates only this last folder level; the storage root above it already exists.
        if (!myDir.exists()) {
            myDir.mkdir();
        }

        FileOutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(imageFile);

            savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            // The toast shows the folder path, not the file name.
            Toast toast = Toast.makeText(getApplicationContext(), "" + myDir, Toast.LENGTH_LONG);
            toast.show();

            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            // Nothing was written: stay here, with the stickers movable again, and say so.
            stickerView.setLocked(false);
            stickerViewSecondary.setLocked(false);
            quotesStickerView.setLocked(false);
            Toast.makeText(getApplicationContext(), "Save failed", Toast.LENGTH_SHORT).show();
            return;
        }

        // Three outcomes: no ad loaded, share at once; loaded but invalidated, share at once;
        // otherwise show the dialog, wait 3000 ms, then open the share screen and show the ad.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {

            if (interstitialAd.isAdInvalidated()) {
                Intent i = new Intent(Kiss_EditImage_Activity.this, Kiss_ShareImage_Activity.class);
                i.putExtra("imgloc", imageFile.getAbsolutePath());
                startActivity(i);
            } else {
                showAdDialog();  // Show dialog before ad

                // This runnable sits on handler, so onDestroy removes it if the screen closes
                // within the 3000 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adDialog.dismiss();  // Dismiss dialog after 3 seconds
                        Intent i = new Intent(Kiss_EditImage_Activity.this, Kiss_ShareImage_Activity.class);
                        i.putExtra("imgloc", imageFile.getAbsolutePath());
                        startActivity(i);
                        interstitialAd.show();  // Show ad after dialog
                    }
                }, 3000);


            }
        } else {
            Intent i = new Intent(Kiss_EditImage_Activity.this, Kiss_ShareImage_Activity.class);
            i.putExtra("imgloc", imageFile.getAbsolutePath());
            startActivity(i);
        }
    }

    @Override
    public void onFontSelected(int position) {

        // A font pick needs text first; each accepted pick loads a fresh Typeface from assets.
        if (textInput.getText().toString().equals(""))
            Toast.makeText(activity, "Please enter text", Toast.LENGTH_SHORT).show();
        else {
            // The path is the font folder plus the list entry's file, so an entry with font_1.ttf
            // resolves to font/font_1.ttf.
            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "font" + File.separator + Kiss_ImageEdit_Activity.getFontList().get(position).getFontFile());
            textInput.setTypeface(typeface);
            selectedTypeface = typeface;
        }
    }

    @Override
    public void onColorSelected(int position) {

        if (textInput.getText().toString().equals(""))
            Toast.makeText(activity, "Please enter text", Toast.LENGTH_SHORT).show();
        else {
            // The value passed in as position is applied directly as the text color and kept for
            // Done; a value of 0 would later count as no color picked.
            textInput.setTextColor(position);
            selectedTextColor = position;
        }
    }

    @Override
    public void onStickerSelected(int position) {
        addBitmapSticker(position);

    }

    @Override
    public void onCategorySelected(int position) {
        loadStickerCategory(position);
    }

    /**
     * Wraps the chosen bitmap in a new drawable on each call, so tapping the same sticker again
     * adds another copy to the image sticker view.
     */
    public final void addBitmapSticker(int position) {
        Bitmap bitmap = stickerBitmaps.get(position);
        Drawable sticker = new BitmapDrawable(getResources(), bitmap);
        tabStickerView.addSticker(new DrawableSticker(sticker));
        stickerTabLayout.setVisibility(View.GONE);
    }

    /**
     * Swaps in the chosen category's bitmaps and a new adapter for them, then moves the highlight
     * in the category strip to the same position.
     */
    public final void loadStickerCategory(int position) {
        String assetFolder = Kiss_ImageEdit_Activity.getStickerList().get(position).getName();
        stickerBitmaps.clear();
        stickerBitmaps = Kiss_ImageEdit_Activity.loadBitmapsFromAssets(activity, assetFolder);
        stickerAdapter = new StickerAdapter(activity, stickerBitmaps);
        stickerRecycler.setAdapter(stickerAdapter);
        stickerMenuAdapter.setSelectedPosition(position);
    }

    /**
     * Posted to the main queue so the keyboard is hidden after the current click has finished.
     */
    public void hideKeyboard() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
            }
        });
    }

    /**
     * Clearing the static bitmap makes the next launch of this screen fall back to the intent's
     * resource id.
     */
    public void onBackPressed() {
        Kiss_GIFImage_Activity.bitmap = null;
        super.onBackPressed();
    }

    /**
     * Unlocks all three sticker views, which also covers the first start and the return from the
     * share screen after clickk locked them.
     */
    public void onResume() {
        super.onResume();
        stickerViewSecondary.setLocked(false);
        stickerView.setLocked(false);
        quotesStickerView.setLocked(false);
    }

    /**
     * Returns false when there is no active network, since getActiveNetworkInfo then gives null; a
     * connecting network counts as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * The banner is added to its container before loadAd, and its listener only logs errors.
     */
    public final void loadBannerAd() {
        // Initialize the banner ad
        bannerAd = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);

        // Add the banner ad to the layout
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);

        // Set ad listeners
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }
        });

        // Request to load the banner ad
        bannerAd.loadAd();
    }

    /**
     * After each dismissal the listener requests a new ad, so a later save can show one again.
     */
    public final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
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
        };
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }

    /**
     * Builds the preset sticker from Kiss_DisplayStatus_Activity.gifText and adds it to
     * quotesStickerView.
     */
    public void createTextSticker() {
        textSticker = new TextSticker(this);

        if (defaultTextColor == 0)

            textSticker.setTextColor(Color.WHITE);
        else
            textSticker.setTextColor(defaultTextColor);

        textSticker.setText(Kiss_DisplayStatus_Activity.gifText);
        // With null positions the five colors are spread evenly along the line from (0,0) to
        // (200,250), at 0, 0.25, 0.5, 0.75 and 1; REPEAT tiles the gradient past that end.
        gradientShader = new LinearGradient(0.0f, 0.0f, 200.0f, 250.0f, new int[]{
                Color.parseColor("#F97C3C"),
                Color.parseColor("#FDB54E"),
                Color.parseColor("#64B678"),
                Color.parseColor("#478AEA"),
                Color.parseColor("#8446CC"),}, null, Shader.TileMode.REPEAT);

        textSticker.setShader(gradientShader);
        if (fontPath == null) {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "font/font_1.ttf");
            textSticker.setTypeface(typeface);
        } else {
            Typeface typeface = Typeface.createFromAsset(getAssets(), fontPath);
            textSticker.setTypeface(typeface);
        }

        textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        textSticker.resizeText();
        quotesStickerView.addSticker(textSticker);
    }

    /**
     * The dialog cannot be cancelled, so only the delayed runnable in clickk dismisses it.
     */
    public void showAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Kiss_EditImage_Activity.this);
        // Get layout inflater
        LayoutInflater inflater = getLayoutInflater();
        // Inflate and set the layout for the dialog
        View dialogView = inflater.inflate(R.layout.dialog_ad, null);
        builder.setView(dialogView);
        builder.setCancelable(false);

        // Get the GifView reference
        GifView gifView = dialogView.findViewById(R.id.gifView);

        // Set the GIF resource
        gifView.setImageResource(R.mipmap.ad);

        adDialog = builder.create();
        adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialog.setCancelable(false);  // Prevent dismissing by back button
        adDialog.show();
    }

    @Override
    public void onDestroy() {
        // Both ads are released before super.onDestroy. Either may be null if loading never
        // started. A pending ad wait is dropped with the screen.
        handler.removeCallbacksAndMessages(null);
        if (bannerAd != null)
            bannerAd.destroy();
        if (interstitialAd != null)
            interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Posted to the main queue, then toggles the soft keyboard with SHOW_FORCED and focuses the
     * input field.
     */
    public void showKeyboard() {
        Handler handler = new Handler();

        handler.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInputFromWindow(
                        textInput.getApplicationWindowToken(),
                        InputMethodManager.SHOW_FORCED, 0);
                textInput.requestFocus();
            }
        });
    }

    /**
     * Clears the input and the pending font and color, so a new sticker starts as black text in
     * the default typeface.
     */
    public void openTextEditor() {

        textTabLayout.setVisibility(View.VISIBLE);
        textInput.setText("");
        textInput.setTextColor(Color.BLACK);
        textInput.setTypeface(null, Typeface.NORMAL);
        selectedTypeface = null;
        selectedTextColor = 0;
        fontRecycler.setVisibility(View.VISIBLE);

        colorLayout.setVisibility(View.GONE);
        showKeyboard();

    }
}
