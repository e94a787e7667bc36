/*
 * Stand-in for JClass's JCIconCreator, an outside library that cannot be had.
 * Builds an icon from rows of characters: each character given a colour with setColor paints
 * that pixel, any other character leaves it transparent.
 */
package com.klg.jclass.util.swing;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

public class JCIconCreator {
    private final Map<Character, Color> colors = new HashMap<Character, Color>();
    private int width;
    private int height;
    private String[] pixels = new String[0];

    public void setColor(char c, Color color) {
        colors.put(c, color);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setPixels(String[] pixels) {
        this.pixels = pixels;
    }

    public ImageIcon getIcon() {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height && y < pixels.length; y++) {
            for (int x = 0; x < width && x < pixels[y].length(); x++) {
                Color color = colors.get(pixels[y].charAt(x));
                if (color != null) {
                    image.setRGB(x, y, color.getRGB());
                }
            }
        }
        return new ImageIcon(image);
    }
}
