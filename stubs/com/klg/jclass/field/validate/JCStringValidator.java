/*
 * Stand-in for JClass's JCStringValidator, an outside library that cannot be had.
 * Strings, optionally under a mask. Mask characters: U an upper-case letter (typed letters are
 * upper-cased), A a letter, @ a digit, * any character; \ makes the next character a literal,
 * and every other character is a literal too. The value is the raw string of the characters in
 * the editable positions; the text shows it merged into the mask, with the placeholder
 * character of each position still unfilled (a space where no placeholder is given). Text that
 * shows only placeholders is the null value.
 */
package com.klg.jclass.field.validate;

import java.util.Arrays;

public class JCStringValidator extends AbstractValidator {
    protected String mask;
    protected String placeHolderChars;
    /** The mask with the escapes dropped, and which of its positions are literals. */
    private String pattern = "";
    private boolean[] literal = new boolean[0];

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
        StringBuilder p = new StringBuilder();
        boolean[] lit = new boolean[mask.length()];
        for (int i = 0; i < mask.length(); i++) {
            char c = mask.charAt(i);
            boolean escaped = c == '\\' && i + 1 < mask.length();
            if (escaped) {
                c = mask.charAt(++i);
            }
            lit[p.length()] = escaped || "UA@*".indexOf(c) < 0;
            p.append(c);
        }
        pattern = p.toString();
        literal = Arrays.copyOf(lit, pattern.length());
    }

    public void setPlaceHolderChars(String placeHolderChars) {
        this.placeHolderChars = placeHolderChars;
    }

    private boolean hasMask() {
        return pattern.length() > 0;
    }

    private char placeHolder(int i) {
        return placeHolderChars != null && i < placeHolderChars.length() ? placeHolderChars.charAt(i) : ' ';
    }

    /** The character c as it is kept at editable position i, or 0 if it does not fit there. */
    private char fit(int i, char c) {
        switch (pattern.charAt(i)) {
            case 'U':
                return Character.isLetter(c) ? Character.toUpperCase(c) : 0;
            case 'A':
                return Character.isLetter(c) ? c : 0;
            case '@':
                return Character.isDigit(c) ? c : 0;
            default:
                return c;
        }
    }

    public String format(Object value) {
        if (!hasMask()) {
            return super.format(value);
        }
        String raw = value == null ? "" : value.toString();
        StringBuilder text = new StringBuilder();
        for (int i = 0, r = 0; i < pattern.length(); i++) {
            if (literal[i]) {
                text.append(pattern.charAt(i));
            } else {
                text.append(r < raw.length() ? raw.charAt(r++) : placeHolder(i));
            }
        }
        return text.toString();
    }

    protected String formatValue(Object value) {
        return value.toString();
    }

    public Object parse(Class valueClass, String text) throws FieldParseException {
        if (!hasMask()) {
            return text;
        }
        if (text.equals(format(null))) {
            return null;
        }
        if (text.length() != pattern.length()) {
            throw new FieldParseException("text does not fill the mask: " + text);
        }
        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = text.charAt(i);
            if (literal[i] ? c != pattern.charAt(i) : fit(i, c) != c) {
                throw new FieldParseException("text does not fit the mask: " + text);
            }
            if (!literal[i]) {
                raw.append(c);
            }
        }
        return raw.toString();
    }

    /** Under a mask a value must fill every editable position with a character that fits it. */
    public boolean validate(Object value) {
        if (value == null || !hasMask()) {
            return super.validate(value);
        }
        String raw = value.toString();
        int r = 0;
        for (int i = 0; i < pattern.length(); i++) {
            if (!literal[i]) {
                if (r >= raw.length() || fit(i, raw.charAt(r)) != raw.charAt(r)) {
                    return false;
                }
                r++;
            }
        }
        return r == raw.length();
    }

    public boolean isClassSupported(Class valueClass) {
        return valueClass == String.class;
    }

    /**
     * A delete leaves the placeholders (and literals) of its range in place. An insert is written
     * over the text from the first editable position at or after its start, skipping literals;
     * it is refused if a character does not fit or runs past the mask.
     */
    public void changeText(TextEvent e) {
        if (!hasMask()) {
            return;
        }
        if (e.isDelete()) {
            StringBuilder text = new StringBuilder();
            for (int i = e.getStartPosition(); i < e.getEndPosition() && i < pattern.length(); i++) {
                text.append(literal[i] ? pattern.charAt(i) : placeHolder(i));
            }
            e.setText(text.toString());
            return;
        }
        if (e.getCurrentText().length() != pattern.length()) {
            e.setAllowChange(false);
            return;
        }
        StringBuilder text = new StringBuilder();
        int first = -1;
        int pos = e.getStartPosition();
        for (int k = 0; k < e.getText().length(); k++) {
            for (; pos < pattern.length() && literal[pos]; pos++) {
                if (first >= 0) {
                    text.append(pattern.charAt(pos));
                }
            }
            char c = pos < pattern.length() ? fit(pos, e.getText().charAt(k)) : 0;
            if (c == 0) {
                e.setAllowChange(false);
                return;
            }
            if (first < 0) {
                first = pos;
            }
            text.append(c);
            pos++;
        }
        if (first >= 0) {
            e.setStartPosition(first);
        }
        e.setText(text.toString());
    }

    /** A caret moved forward onto a literal goes on to the next editable position. */
    public void setCursor(TextCursorEvent e) {
        if (!hasMask()) {
            return;
        }
        int p = Math.max(e.getNewPosition(), getFirstValidCursorPosition());
        if (p > e.getLastPosition()) {
            while (p < pattern.length() && literal[p]) {
                p++;
            }
        }
        e.setNewPosition(p);
    }

    public int getFirstValidCursorPosition() {
        int i = 0;
        while (i < literal.length && literal[i]) {
            i++;
        }
        return i < literal.length ? i : 0;
    }
}
