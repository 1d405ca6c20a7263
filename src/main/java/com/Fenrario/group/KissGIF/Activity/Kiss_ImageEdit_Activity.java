/*
 * Runs the photo-editing screen: a picture passed in by resource id is decorated with typed text,
 * picture stickers from asset folders and quote text returned by another screen, then saved as a
 * PNG on external storage and handed to a share screen. Typed text flows from the text panel's
 * input, font list and color grid into selectedTypeface and selectedTextColor, which the Done
 * handler applies to a TextSticker on stickerView. Sticker picks go through loadStickerCategory
 * and addBitmapSticker onto the secondary sticker view. Quotes arrive through onActivityResult and
 * land on quotesStickerView. Saving captures editLayout's drawing cache, writes it out, and then
 * either opens the share screen at once or shows a short loading dialog followed by an
 * interstitial ad.
 */
package com.Fenrario.group.KissGIF.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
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
import com.Fenrario.group.KissGIF.FontItem;
import com.Fenrario.group.KissGIF.R;
import com.Fenrario.group.KissGIF.StickerAdapter;
import com.Fenrario.group.KissGIF.StickerCategory;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import lal.adhish.gifprogressbar.GifView;

/**
 * Serves as the listener for all four adapters, so font, color, category and sticker taps from the
 * recycler lists come back here as positions or color codes.
 */
public class Kiss_ImageEdit_Activity extends BaseActivity implements FontAdapter.FontListener, ColorAdapter.ColorListener, StickerAdapter.StickerListener, CategoryAdapter.CategoryListener {

    public StickerView stickerView;
    /**
     * Bound to the same view id as stickerTabView, so locking this view in clicksave and onResume
     * also locks the view that picture stickers are added to.
     */
    public StickerView stickerViewSecondary;
    public TextSticker textSticker;
    public RelativeLayout editLayout;
    public Shader shader;
    public Bitmap bitmap;
    public StickerView quotesStickerView;
    public ImageView editimage;
    public ImageView ictext;
    public ImageView icsticker;
    public ImageView icquotes;

    public LinearLayout fontTypeLayout;
    public LinearLayout colorButtonLayout;
    public LinearLayout doneLayout;
    public EditText textInput;
    public RelativeLayout colorLayout;
    public LinearLayout textTabLayout;
    public RecyclerView colorRecycler;
    public ColorAdapter colorAdapter;
    public RecyclerView fontRecycler;
    public FontAdapter fontAdapter;

    public LinearLayout stickerTabLayout;
    public StickerView stickerTabView;

    public RecyclerView stickerMenuRecycler;
    public RecyclerView stickerRecycler;
    public CategoryAdapter stickerMenuAdapter;
    public StickerAdapter stickerAdapter;
    /**
     * Holds the decoded images of the current sticker category, and onStickerSelected positions
     * index into it. It is replaced, not refilled, whenever a category is loaded.
     */
    public ArrayList<Bitmap> stickerBitmaps = new ArrayList<>();

    /**
     * The sticker that Done reuses in place of a new one when editTarget is not 0.
     */
    public TextSticker editingTextSticker;
 /**
  * The sticker that Done is filling in: a new TextSticker, or editingTextSticker when editing.
  */
 public TextSticker pendingTextSticker;
    public int gifimage;
public Bitmap savedBitmap;
    public String fontPath;
    public int defaultTextColor;
    /**
     * Set to 1 when the text tool opens; onActivityResult compares it with 100 to choose between
     * replacing and adding a quote sticker.
     */
    public int editMode = 0;
    public Activity activity = this;

    public AdView bannerAdView;
    public AlertDialog adDialog;
    /**
     * Runs the delayed post-save navigation; onDestroy clears its queue, so a pending navigation
     * is dropped when the screen is destroyed first.
     */
    public Handler handler = new Handler();
    public LinearLayout bannerad_layout;
    public InterstitialAd interstitialAd;


    /**
     * Builds a fresh list of 24 display names paired with font files under the assets "font"
     * folder. FontAdapter gets one copy and onFontSelected looks up another by position, so the
     * order here is what links a tapped row to its file.
     */
    public static ArrayList<FontItem> getFontList() {
        ArrayList<FontItem> fontNames = new ArrayList<>();
      fontNames.add(new FontItem("Akadora","font_1.ttf"));
          fontNames.add(new FontItem("Atelas","font_2.ttf"));
          fontNames.add(new FontItem("Beatles","font_3.otf"));
          fontNames.add(new FontItem("Blkchry","font_4.ttf"));
          fontNames.add(new FontItem("Corbel","font_5.ttf"));
          fontNames.add(new FontItem("Damion","font_6.ttf"));
          fontNames.add(new FontItem("Great Vibes","font_7.ttf"));
          fontNames.add(new FontItem("Greenpil","font_8.ttf"));
          fontNames.add(new FontItem("Grinched","font_9.ttf"));
          fontNames.add(new FontItem("Indie Flower","font_10.ttf"));
          fontNames.add(new FontItem("Libertango","font_11.ttf"));
          fontNames.add(new FontItem("Lobster","font_12.ttf"));
          fontNames.add(new FontItem("Niconne","font_13.ttf"));
          fontNames.add(new FontItem("Parry Hotter","font_14.ttf"));
          fontNames.add(new FontItem("Playball","font_15.ttf"));
          fontNames.add(new FontItem("Strato","font_16.ttf"));
          fontNames.add(new FontItem("Satisfy","font_17.ttf"));
          fontNames.add(new FontItem("Laine","font_18.ttf"));
          fontNames.add(new FontItem("Desyrel","font_19.otf"));
          fontNames.add(new FontItem("Binz","font_20.ttf"));
          fontNames.add(new FontItem("Blunt","font_21.otf"));
          fontNames.add(new FontItem("Jester","font_22.otf"));
          fontNames.add(new FontItem("Waltograph","font_23.ttf"));
          fontNames.add(new FontItem("Windsong","font_24.ttf"));
            return fontNames;
    }

    /**
     * Returns the five sticker categories with their menu icons. Each name is also used as an
     * assets folder name by loadBitmapsFromAssets, and positions from the category menu index into
     * a fresh copy of this list, so names and order must match the asset folders and the adapter's
     * list.
     */
    public static ArrayList<StickerCategory> getStickerList() {
        ArrayList<StickerCategory> stickerCategories = new ArrayList<>();
        stickerCategories.add(new StickerCategory("Emoji", R.drawable.s_emoji));
        stickerCategories.add(new StickerCategory("Candy", R.drawable.s_candy));
        stickerCategories.add(new StickerCategory("Love", R.drawable.s_love));
        stickerCategories.add(new StickerCategory("Flower", R.drawable.s_flower));
        stickerCategories.add(new StickerCategory("Accessory", R.drawable.s_accessory));

        return stickerCategories;
    }

    /**
     * Typeface chosen in the text panel; null means Done leaves the sticker's typeface unchanged.
     */
    public Typeface selectedTypeface = null;
    /**
     * Text color chosen in the text panel; 0 means no choice was made, and Done then uses black,
     * so a color whose int value is 0 cannot be applied.
     */
    public int selectedTextColor = 0;
    /**
     * 0 makes Done add a new sticker; any other value makes it reuse editingTextSticker and reset
     * this back to 0.
     */
    public int editTarget = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit_);
        // The bottom banner area is shown only when a network connection exists or is forming at
        // startup; otherwise it is removed from the layout.
        bannerad_layout = (LinearLayout) findViewById(R.id.baannnerbottom);


        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerad_layout.setVisibility(View.VISIBLE);
        } else {
            bannerad_layout.setVisibility(View.GONE);
        }
        // The interstitial is requested whether or not the network check passed; clicksave shows
        // it only once it reports loaded.
        loadInterstitialAd();


        stickerView = findViewById(R.id.sticker_view);
        stickerViewSecondary = findViewById(R.id.sticker_view1);
        quotesStickerView = findViewById(R.id.sticker_quotes);

        editimage = findViewById(R.id.editimage);
        ictext = findViewById(R.id.ictext);
        icsticker = findViewById(R.id.icsticker);
        icquotes = findViewById(R.id.icquotes);
        editLayout = findViewById(R.id.mainlayout);

        // Requires the launching intent to carry extras with a "gifimage" int, which is used as
        // the drawable resource shown in editimage.
        gifimage = getIntent().getExtras().getInt("gifimage");

        editimage.setImageResource(gifimage);

        colorLayout = findViewById(R.id.relColor);
        textTabLayout = findViewById(R.id.layTextTab);
        textInput = findViewById(R.id.editText);
        fontTypeLayout = findViewById(R.id.layFontType);
        colorButtonLayout = findViewById(R.id.layColor);
        doneLayout = findViewById(R.id.layDone);

        fontRecycler = findViewById(R.id.recyclerViewFont);
        fontRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        fontAdapter = new FontAdapter(activity, getFontList());
        fontRecycler.setAdapter(fontAdapter);

        colorRecycler = findViewById(R.id.recyclerViewColor);
        colorRecycler.setLayoutManager(new GridLayoutManager(activity, 6));
        colorAdapter = new ColorAdapter(activity, new ColorPalette());
        colorRecycler.setAdapter(colorAdapter);

        stickerTabLayout = findViewById(R.id.layStickerTab);
        // Same view id as stickerViewSecondary, so both fields refer to one sticker view.
        stickerTabView = findViewById(R.id.sticker_view1);

        stickerMenuRecycler = findViewById(R.id.recyclerViewStickerMenu);
        stickerMenuRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        stickerMenuAdapter = new CategoryAdapter(activity, getStickerList());
        stickerMenuRecycler.setAdapter(stickerMenuAdapter);

        stickerRecycler = findViewById(R.id.recyclerViewSticker);
        stickerRecycler.setLayoutManager(new GridLayoutManager(activity, 4));

        // The sticker grid starts on the first category, "Emoji", so its asset folder is decoded
        // here before the screen appears.
        String defaultCategory = getStickerList().get(0).getName();
        stickerBitmaps.clear();
        stickerBitmaps = loadBitmapsFromAssets(activity, defaultCategory);
        stickerAdapter = new StickerAdapter(activity, stickerBitmaps);
        stickerRecycler.setAdapter(stickerAdapter);


        // The picture-sticker view gets a white background, stays touchable, and is set to
        // constrained mode.
        stickerTabView.setBackgroundColor(Color.WHITE);
        stickerTabView.setLocked(false);
        stickerTabView.setConstrained(true);

        stickerTabLayout.setVisibility(View.GONE);


        textTabLayout.setVisibility(View.GONE);



        // Marks text editing (editMode 1) and resets and opens the text panel.
        ictext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editMode = 1;
                openTextEditor();
            }
        });



        doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty input adds or changes nothing, but the keyboard and text panel are
                // still closed below.
                if (!textInput.getText().toString().equals("")) {
                    if (editTarget == 0) {
                        pendingTextSticker = new TextSticker(activity);
                    } else {
                        pendingTextSticker = editingTextSticker;
                    }

                    // Background, text, centering, typeface and color are all applied before
                    // resizeText, so the sticker is sized for its final content.
                    pendingTextSticker.setDrawable(ContextCompat.getDrawable(activity, R.drawable.xml_sticker_background));
                    pendingTextSticker.setText(textInput.getText().toString());
                    pendingTextSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);

                    if (selectedTypeface != null)
                        pendingTextSticker.setTypeface(selectedTypeface);

                    // For example, with no color tapped, selectedTextColor is still 0 from
                    // openTextEditor and the text comes out black.
                    if (selectedTextColor != 0) {
                        pendingTextSticker.setTextColor(selectedTextColor);
                    } else {
                        pendingTextSticker.setTextColor(Color.BLACK);
                    }

                    pendingTextSticker.resizeText();


                    // For a new sticker it is added to stickerView; for an edited one the view's
                    // replace is called and editTarget goes back to 0, so the next Done adds
                    // again.
                    if (editTarget == 0) {
                        stickerView.addSticker(pendingTextSticker);
                    } else {
                        stickerView.replace(editingTextSticker);
                        editTarget = 0;
                    }
                }

                hideKeyboard();
                textTabLayout.setVisibility(View.GONE);
            }
        });

        // Font and color tabs are exclusive: each shows its own list and hides the other, closing
        // the keyboard first.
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

        // Opens the quote picker with request code 102, the code onActivityResult waits for before
        // adding a quote sticker.
        icquotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Kiss_ImageEdit_Activity.this, Kiss_ImageStatus_Activity1.class);
                startActivityForResult(intent, 102);
            }
        });

        // Only shows the sticker panel; the panel closes again once a sticker is picked in
        // addBitmapSticker.
        icsticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerTabLayout.setVisibility(View.VISIBLE);
            }
        });


    }


    public void clickback(View view) {
        finish();
    }


    public void clicksave(View view) {
        // These setLocked(true) calls are undone by the setLocked(false) calls in onResume, or
        // below when the save fails.
        stickerView.setLocked(true);
        stickerViewSecondary.setLocked(true);
        // The drawing cache has to be enabled before getDrawingCache can return editLayout's
        // rendered bitmap.
        editLayout.setDrawingCacheEnabled(true);

        bitmap = editLayout.getDrawingCache();


        // These layout and measure calls run after the bitmap was already taken, resetting
        // editLayout to fill its parent and measuring it with no size limit.
        editLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        editLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

         savedBitmap = Bitmap.createBitmap(bitmap);

        Log.d("bitmap", String.valueOf(savedBitmap));
        // Files go into a folder named after the app_name string at the root of external storage,
        // named by the save time in the yyyyMMdd_HHmmss pattern, so two saves within the same
        // second share one file name.
        String rootLocation = Environment.getExternalStorageDirectory().toString() + File.separator + getResources().getString(R.string.app_name) + File.separator;
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        final File file = new File(rootLocation, name + ".png");

        Log.d("#file", file.getAbsolutePath());
        File dirs = new File(rootLocation);

        // mkdir creates only the last folder level; if it cannot be made, opening the stream
        // throws and the catch below keeps the user on this screen.
        if (!dirs.exists())
            dirs.mkdir();
        FileOutputStream outStream;
        try
        {
            outStream = new FileOutputStream(file);
            savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            // On success the toast shows the folder path, not the file name.
            Toast.makeText(getApplicationContext(), ""+dirs, Toast.LENGTH_LONG).show();
            outStream.flush();
            outStream.close();
        }
        catch (Exception e) {
            // Nothing was written: stay here, with the stickers movable again, and say so.
            stickerView.setLocked(false);
            stickerViewSecondary.setLocked(false);
            Toast.makeText(getApplicationContext(), "Save failed", Toast.LENGTH_SHORT).show();
            return;
        }


        // Three outcomes: no loaded ad, or a loaded but invalidated one, goes straight to the
        // share screen; a loaded, valid ad shows the dialog for 3000 ms, then opens the share
        // screen, finishes, and shows the interstitial.
        if(interstitialAd != null && interstitialAd.isAdLoaded()) {
            if(interstitialAd.isAdInvalidated()) {

                Intent intent = new Intent(Kiss_ImageEdit_Activity.this, Kiss_ShareImage_Activity.class);
                intent.putExtra("imgloc", file.getAbsolutePath());
                startActivity(intent);

                finish();

            }
            else {

                // Show the loading dialog for a moment before opening the share screen and the interstitial
                showAdDialog();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adDialog.dismiss();

                        Intent intent = new Intent(Kiss_ImageEdit_Activity.this, Kiss_ShareImage_Activity.class);
                        intent.putExtra("imgloc", file.getAbsolutePath());
                        startActivity(intent);
                        finish();

                        interstitialAd.show();
                    }
                }, 3000);

            }

        } else {
            Intent intent = new Intent(Kiss_ImageEdit_Activity.this, Kiss_ShareImage_Activity.class);
            intent.putExtra("imgloc", file.getAbsolutePath());
            startActivity(intent);

            finish();
        }

    }

    @Override
    public void onCategorySelected(int position) {
        loadStickerCategory(position);
    }

    @Override
    public void onStickerSelected(int position) {
        addBitmapSticker(position);
    }

    /**
     * position must be a valid index into stickerBitmaps, the list of the category loaded last;
     * the picked image is wrapped in a drawable, added to the shared secondary sticker view, and
     * the panel is closed.
     */
    public final void addBitmapSticker(int position) {
        Bitmap bitmap = stickerBitmaps.get(position);
        BitmapDrawable stickerDrawable = new BitmapDrawable(getResources(), bitmap);
        stickerTabView.addSticker(new DrawableSticker(stickerDrawable));
        stickerTabLayout.setVisibility(View.GONE);
    }

    /**
     * Maps a menu position to its category name, for example position 1 to "Candy", decodes that
     * asset folder, and swaps in a new StickerAdapter over the result.
     */
    public final void loadStickerCategory(int position) {
        String category = getStickerList().get(position).getName();
        // Clearing empties the list the previous adapter held before the field is pointed at the
        // freshly decoded list.
        stickerBitmaps.clear();
        stickerBitmaps = loadBitmapsFromAssets(activity, category);
        stickerAdapter = new StickerAdapter(activity, stickerBitmaps);
        stickerRecycler.setAdapter(stickerAdapter);
        // Tells the menu adapter which category is now highlighted.
        stickerMenuAdapter.setSelectedPosition(position);
    }

    /**
     * Does nothing but toast while the input is empty. Otherwise the chosen font previews on the
     * input and is stored for Done.
     */
    @Override
    public void onFontSelected(int position) {

        if (textInput.getText().toString().equals("")) {
            Toast.makeText(activity, "Please enter text", Toast.LENGTH_SHORT).show();
        } else {
            // For example, position 2 gives "font/font_3.otf", since File.separator is "/" on
            // Android.
            String fontPath = "font" + File.separator + getFontList().get(position).getFontFile();
            Typeface editTypeface = Typeface.createFromAsset(activity.getAssets(), fontPath);
            textInput.setTypeface(editTypeface);
            selectedTypeface = editTypeface;
        }
    }

    /**
     * Like font selection, a color is accepted only once text is entered; it previews on the input
     * and is kept in selectedTextColor for Done.
     */
    @Override
    public void onColorSelected(int colorCode) {

        if (textInput.getText().toString().equals("")) {
            Toast.makeText(activity, "Please enter text", Toast.LENGTH_SHORT).show();
        } else {

            textInput.setTextColor(colorCode);
            selectedTextColor = colorCode;
        }
    }

    /**
     * Posted to a new main-thread Handler, so the keyboard is hidden after the current click is
     * handled, using the input's window token.
     */
    public void hideKeyboard() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
            }
        });
    }

    /**
     * Handles only the quote picker's result: request code 102, RESULT_OK and a non-null intent;
     * the "str" extra becomes a new TextSticker on quotesStickerView.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102 && resultCode == RESULT_OK && data != null) {
            String mGoalName = data.getStringExtra("str");
            Log.d("#returntext", mGoalName);

            textSticker = new TextSticker(this);


            // defaultTextColor 0 means no default was set, and white is used.
            if (defaultTextColor == 0)
                textSticker.setTextColor(Color.WHITE);
            else
                textSticker.setTextColor(defaultTextColor);


            // Five gradient colors with null positions spread evenly along the line from (0,0) to
            // (200,250), at 0, 0.25, 0.5, 0.75 and 1, and the pattern repeats beyond that span.
            shader = new LinearGradient(0.0f, 0.0f, 200.0f, 250.0f, new int[]{Color.parseColor("#F97C3C"), Color.parseColor("#FDB54E"), Color.parseColor("#64B678"), Color.parseColor("#478AEA"), Color.parseColor("#8446CC")}, null, Shader.TileMode.REPEAT);
            textSticker.setShader(shader);
            textSticker.setText(mGoalName);

            // When the fontPath field is null the quote uses the first bundled font,
            // font/font_1.ttf; otherwise fontPath is read as an asset path.
            if (fontPath == null) {
                Typeface type = Typeface.createFromAsset(getAssets(), "font/font_1.ttf");
                textSticker.setTypeface(type);
            } else {
                Typeface type = Typeface.createFromAsset(getAssets(), fontPath);
                textSticker.setTypeface(type);
            }

            textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);

            textSticker.resizeText();

            // editMode 100 makes the view's replace take the new sticker; any other value, such as
            // the 1 set by the text tool, adds it as another sticker.
            if (editMode == 100) {
                quotesStickerView.replace(textSticker);

            } else {
                quotesStickerView.addSticker(textSticker);

            }


        }

    }

    @Override
    public void onDestroy() {
        // The ad views are destroyed before super.onDestroy(), and a pending ad wait with them.
        handler.removeCallbacksAndMessages(null);
        if (bannerAdView != null) {
            bannerAdView.destroy();

        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Undoes the setLocked(true) calls made in clicksave when returning to this screen.
        stickerViewSecondary.setLocked(false);
        stickerView.setLocked(false);
    }


    /**
     * Reports true when there is an active network that is connected or still connecting, and
     * false when there is none.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Creates a 50-high banner from the banner_fb string, places it in banner_container and
     * requests an ad; load errors are only logged.
     */
    public final void loadBannerAd() {

        bannerAdView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(bannerAdView);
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

    /**
     * The listener requests a new ad each time an interstitial is dismissed, so the interstitialAd
     * field keeps a fresh one queued while the object lives.
     */
    public final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        InterstitialAdListener listener = new InterstitialAdListener() {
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

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                interstitialAd.loadAd();

            }
        };

        interstitialAd.setAdListener(listener);
        interstitialAd.loadAd();
    }

    /**
     * Shows a non-cancelable loading dialog with an animated image and keeps it in adDialog, which
     * clicksave's delayed task dismisses before navigating.
     */
    public void showAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_ad, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        GifView gifView = dialogView.findViewById(R.id.gifView);


        gifView.setImageResource(R.mipmap.ad);

        adDialog = builder.create();
        // Makes the dialog window transparent so only the inflated layout is visible.
        adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialog.setCancelable(false);
        adDialog.show();
    }

    /**
     * Posted like hideKeyboard; SHOW_FORCED toggles the keyboard on for the input's window, then
     * the input takes focus.
     */
    public void showKeyboard() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInputFromWindow(textInput.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                textInput.requestFocus();
            }
        });
    }

    /**
     * Resets the text panel for a fresh entry: empty black text in the normal face, no chosen
     * typeface or color, and the font list shown instead of colors, then opens the keyboard.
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

    /**
     * Decodes every file listed in the assets folder named by category, in list order. Any
     * exception stops the loop and returns the images decoded so far, which may be none; a file
     * BitmapFactory cannot decode adds a null entry.
     */
    public static ArrayList<Bitmap> loadBitmapsFromAssets(Activity context, String category) {
        ArrayList<Bitmap> avatarBitmaps = new ArrayList<>();
        try {
            String[] images = context.getAssets().list(category);
            int imagesSize = images.length;
            // try-with-resources closes each asset stream even when decoding fails.
            for (int i = 0; i < imagesSize; i++) {
                try (InputStream in = context.getAssets().open(category + File.separator + images[i])) {
                    avatarBitmaps.add(BitmapFactory.decodeStream(in));
                }
            }
        } catch (Exception e) {
        }
        return avatarBitmaps;
    }
}
