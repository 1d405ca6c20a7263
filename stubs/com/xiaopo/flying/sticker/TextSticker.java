/*
 * Stand-in for the sticker view library's text sticker (not served): text in a paint of its
 * own over a background, laid out by resizeText() no wider than three quarters of the screen.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Sizes itself to its text laid out plus padding, so resizeText() must run before any size or draw
 * call; the library's TextSticker instead takes its size from its drawable, and its resizeText()
 * shrinks the text to fit.
 */
public class TextSticker extends Sticker {
    public TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public Drawable background;
    public String text = "";
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    public StaticLayout layout;
    public int padding;
    public int maxWidth;

    public TextSticker(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(28 * density);
        padding = (int) (10 * density);
        maxWidth = context.getResources().getDisplayMetrics().widthPixels * 3 / 4;
    }

    public void setDrawable(Drawable background) {
        this.background = background;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setShader(Shader shader) {
        paint.setShader(shader);
    }

    public void resizeText() {
        int width = (int) Math.ceil(StaticLayout.getDesiredWidth(text, paint));
        layout = new StaticLayout(text, paint, Math.max(1, Math.min(width, maxWidth)), alignment, 1f, 0f, false);
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return paint.getColor();
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    @Override
    public int getWidth() {
        return layout.getWidth() + 2 * padding;
    }

    @Override
    public int getHeight() {
        return layout.getHeight() + 2 * padding;
    }

    @Override
    public void draw(Canvas canvas) {
        if (background != null) {
            background.setBounds(0, 0, getWidth(), getHeight());
            background.draw(canvas);
        }
        canvas.save();
        canvas.translate(padding, padding);
        layout.draw(canvas);
        canvas.restore();
    }
}
