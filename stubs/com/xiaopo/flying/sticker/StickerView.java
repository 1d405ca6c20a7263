/*
 * Stand-in for the sticker view library (not served): a frame that draws its stickers over its
 * children. A tap selects the sticker under the finger and reports it, a drag moves it, and a
 * touch on no sticker passes to the view below.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class StickerView extends FrameLayout {

    /** Reports a tap on a sticker. */
    public interface OnStickerOperationListener {
        void onStickerClicked(Sticker sticker);
    }

    public ArrayList<Sticker> stickers = new ArrayList<>();
    public Sticker current;
    private OnStickerOperationListener listener;
    private boolean locked;
    private boolean constrained;
    private float downX, downY, lastX, lastY;
    private final Paint border = new Paint();
    private final int touchSlop;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(3);
        border.setColor(Color.MAGENTA);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Adds a sticker on top, in the middle, and selects it. */
    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    /** Keeps stickers inside the view while they are dragged. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /** Locked: no selection frame is drawn and touches pass through. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** Puts the sticker in the place of the selected one. */
    public void replace(Sticker sticker) {
        if (current == null) {
            return;
        }
        sticker.offsetX = current.offsetX;
        sticker.offsetY = current.offsetY;
        stickers.set(stickers.indexOf(current), sticker);
        current = sticker;
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    private float left(Sticker sticker) {
        return (getWidth() - sticker.getWidth()) / 2f + sticker.offsetX;
    }

    private float top(Sticker sticker) {
        return (getHeight() - sticker.getHeight()) / 2f + sticker.offsetY;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.translate(left(sticker), top(sticker));
            sticker.draw(canvas);
            if (!locked && sticker == current) {
                canvas.drawRect(0, 0, sticker.getWidth(), sticker.getHeight(), border);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = null;
                for (int i = stickers.size() - 1; i >= 0 && current == null; i--) {
                    Sticker sticker = stickers.get(i);
                    if (x >= left(sticker) && x <= left(sticker) + sticker.getWidth()
                            && y >= top(sticker) && y <= top(sticker) + sticker.getHeight()) {
                        current = sticker;
                    }
                }
                invalidate();
                downX = lastX = x;
                downY = lastY = y;
                return current != null;
            case MotionEvent.ACTION_MOVE:
                current.offsetX += x - lastX;
                current.offsetY += y - lastY;
                if (constrained) {
                    float roomX = Math.abs(getWidth() - current.getWidth()) / 2f;
                    float roomY = Math.abs(getHeight() - current.getHeight()) / 2f;
                    current.offsetX = Math.max(-roomX, Math.min(roomX, current.offsetX));
                    current.offsetY = Math.max(-roomY, Math.min(roomY, current.offsetY));
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null && Math.abs(x - downX) < touchSlop && Math.abs(y - downY) < touchSlop) {
                    listener.onStickerClicked(current);
                }
                return true;
            default:
                return true;
        }
    }
}
