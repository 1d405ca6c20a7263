/*
 * Shows the PNG whose path arrives as the "imgloc" extra and lets the user send it to other apps.
 * onCreate keeps that file in savedFile and decodes it into the image view. clickshare wraps the
 * same file in a FileProvider content URI and grants the receiver read access.
 */
package com.Fenrario.group.KissGIF.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.Fenrario.group.KissGIF.R;

import java.io.File;

/**
 * Shows the picture saved at "imgloc" and shares that file.
 */
public class Kiss_ShareImage_Activity extends BaseActivity {
    public File savedFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image_);
        // The File constructor throws NullPointerException on a null path, so this screen needs
        // the "imgloc" extra.
        savedFile = new File(getIntent().getStringExtra("imgloc"));
        ImageView imageView = findViewById(R.id.shareimage);
        imageView.setImageBitmap(BitmapFactory.decodeFile(savedFile.getAbsolutePath()));
    }

    public void clickback(View view) {
        finish();
    }

    public void clickshare(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/png");
        // The authority is the package name plus a fixed suffix. It has to equal an authority
        // declared for a FileProvider of the app, or getUriForFile throws.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".my.package.name.provider", savedFile));
        // Without this flag the chosen app cannot read the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
}
