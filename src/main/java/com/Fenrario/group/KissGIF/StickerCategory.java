package com.Fenrario.group.KissGIF;

/**
 * A sticker category: its name, which is also its assets folder, and its icon.
 */
public class StickerCategory {
    public String name;
    public int icon;

    public StickerCategory(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }
}
