package com.Fenrario.group.KissGIF;

/**
 * The pictures the grids show. frames[i] is the still frame of the GIF gifResIds[i].
 */
public class GifData {
    public static int[] frames = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4};
    public static int[] gifResIds = {R.raw.gif1, R.raw.gif2, R.raw.gif3, R.raw.gif4};
    public static int[] gifs = {R.drawable.picture1, R.drawable.picture2, R.drawable.picture3, R.drawable.picture4};
    public static int[] images = {R.drawable.photo1, R.drawable.photo2, R.drawable.photo3, R.drawable.photo4};
}
