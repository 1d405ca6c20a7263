/*
 * Stand-in for android-gif-drawable's GifImageView, whose native GIF decoder is built for
 * Android and does not load here: a view that shows the GIF resource it is given.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
