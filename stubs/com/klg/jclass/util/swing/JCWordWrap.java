/*
 * Stand-in for JClass's JCWordWrap, an outside library that cannot be had.
 * Text helpers for cells that wrap their text: replace every occurrence of a string, and wrap
 * text at spaces so that no line is wider than a width in pixels.
 */
package com.klg.jclass.util.swing;

import java.awt.FontMetrics;

public class JCWordWrap {

    public static String replace(String text, String from, String to) {
        return text.replace(from, to);
    }

    /**
     * Greedy wrap: words go on a line while it fits in width, lines are joined with newline. A
     * word wider than width gets a line of its own. The last argument is taken for the callers;
     * lines are wrapped the same either way.
     */
    public static String wrapText(String text, FontMetrics fm, int width, String newline, boolean fromLeft) {
        StringBuilder out = new StringBuilder();
        String line = "";
        for (String word : text.split(" ")) {
            String longer = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && fm.stringWidth(longer) > width) {
                out.append(line).append(newline);
                line = word;
            } else {
                line = longer;
            }
        }
        return out.append(line).toString();
    }
}
