package com.Fenrario.group.KissGIF;

/**
 * A font of the text panel: its shown name and its file under assets/font/.
 */
public class FontItem {
    public String name;
    public String fontFile;

    public FontItem(String name, String fontFile) {
        this.name = name;
        this.fontFile = fontFile;
    }

    public String getName() {
        return name;
    }

    public String getFontFile() {
        return fontFile;
    }
}
