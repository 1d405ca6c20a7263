package com.Fenrario.group.KissGIF;

/**
 * The name of a font file in the assets.
 */
public class AssetFont {
    public String fileName;

    public AssetFont(String fileName) {
        this.fileName = fileName;
    }
}
