/*
 * Holds the app's colours, loaded once from resources: the collection colour array and the orange.
 * It picks a colour deterministically from an int or from an object's hash, chooses black or white
 * text for a background, and shifts colours toward full or toward zero on one HSV or RGB channel.
 * ColorIterator, an inner class, reads the same array to produce an endless seeded sequence of
 * palette colours.
 */
package com.dalvofen.android.ui.utils;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;

import com.dalvofen.android.R;
import com.dalvofen.android.utilities.HLog;

import java.util.Iterator;
import java.util.Random;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ColorPalette {
    private final int[] PIXEL_COLORS;

    public int happierOrange;

    @Inject
    public ColorPalette(Resources resources) {
        TypedArray pixelColors = resources.obtainTypedArray(R.array.collection_colors);
        PIXEL_COLORS = new int[pixelColors.length()];
        for (int i = 0; i < pixelColors.length(); i++) {
            // White is used for any entry getColor cannot resolve.
            PIXEL_COLORS[i] = pixelColors.getColor(i, Color.WHITE);
        }
        // The values have already been copied into PIXEL_COLORS, so the TypedArray can be
        // released.
        pixelColors.recycle();

        happierOrange = resources.getColor(R.color.happier_orange);
    }

    public int pixelColor(int which) {
        // Java's % keeps the sign of the dividend, hence abs: with 5 colours, -7 % 5 is -2, which
        // maps to index 2. An empty array makes the modulo throw ArithmeticException.
        return PIXEL_COLORS[Math.abs(which % PIXEL_COLORS.length)];
    }

    public int pixelColor(Object seedObject){
        // A null seed throws NullPointerException.
        return pixelColor(seedObject.hashCode());
    }

    public int textColorForBackground(int bgColor) {
        // Perceived brightness (YIQ luma) of the background decides between black and white text
        double yiq = ((bgColor & 0x00ff0000) >> 16) * 0.299 + ((bgColor & 0x0000ff00) >> 8) * 0.587 + (bgColor & 0x000000ff) * 0.114;
        // White 0xFFFFFFFF gives 255, which is above 186, so the text is black; pure red
        // 0xFFFF0000 gives about 76, so the text is white. Alpha is ignored.
        return (yiq > 186.0) ? Color.BLACK : Color.WHITE;
    }

    private int modifyHSVChannel(int color, float amount, int whichOne) {
        HLog.v(String.format("Converting %x", color));

        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        HLog.v(String.format("Before hsv: %f %f %f", hsv[0], hsv[1], hsv[2]));
        // A positive amount moves that fraction of the remaining distance to 1, and a negative one
        // scales the channel toward 0. For saturation 0.4, +0.5 gives 0.7 and -0.5 gives 0.2.
        if (amount > 0)
            hsv[whichOne] = hsv[whichOne] + (1 - hsv[whichOne]) * amount;
        if (amount < 0)
            hsv[whichOne] = hsv[whichOne] + (hsv[whichOne] * amount);
        HLog.v(String.format("After hsv: %f %f %f", hsv[0], hsv[1], hsv[2]));

        HLog.v(String.format("Converted %x", Color.HSVToColor(hsv)));
        return Color.HSVToColor(hsv);
    }
    private int modifyRGBChannel(int color, float amount, int mask) {
        // Only the bits under the mask may change
        if (amount > 0) {
            int diff = (mask - (color & mask));
            // For modifyRed(0xFF400000, 0.5), the room left is 0xBF0000; half of that is 0x5F8000,
            // and the mask drops the spilled bits to 0x5F0000, which gives 0xFF9F0000. Since diff
            // never exceeds that room, nothing carries into the next channel.
            diff = ((int) (diff * amount)) & mask;
            color = color + diff;
        }

        if (amount < 0) {
            // For example, modifyBlue(0xFF000080, -0.5) takes half of 0x80 away: 0xFF000040.
            int diff = ((color & mask));
            // diff never exceeds the channel's current value, so the subtraction cannot borrow
            // from the channel above; an amount of -1 zeroes the channel.
            diff = ((int) (diff * -amount)) & mask;
            color = color - diff;
        }

        return color;
    }

    public Iterator<Integer> createIterator(long seed) {
        return new ColorIterator(seed);
    }

    public int modifySaturation(int color, float amount) {
        return modifyHSVChannel(color, amount, 1);
    }

    public int modifyValue(int color, float amount) {
        return modifyHSVChannel(color, amount, 2);
    }

    public int modifyRed(int color, float amount) {
        return modifyRGBChannel(color, amount, 0x00ff0000);
    }

    public int modifyBlue(int color, float amount) {
        return modifyRGBChannel(color, amount, 0x000000ff);
    }

    public int modifyGreen(int color, float amount) {
        return modifyRGBChannel(color, amount, 0x0000ff00);
    }

    public int modifyRGB(int color, float red, float green, float blue) {
        // Each step reads and writes only its own channel, so the order of the three calls does
        // not change the result.
        return modifyRed(modifyGreen(modifyBlue(color, blue), green), red);
    }

    /**
     * The class is not static, so it reads PIXEL_COLORS from the palette that created it.
     */
    public class ColorIterator implements Iterator<Integer> {

        private final Random random;
        private int color;

        public ColorIterator(long seed) {
            this.random = new Random(seed);
        }

        @Override
        public boolean hasNext() {
            // The sequence never ends, so callers must stop taking colours themselves.
            return true;
        }

        @Override
        public Integer next() {
            // nextInt(n - 3) plus 2 gives a step from 2 to n - 2, so the next index is never the
            // same as the current one or next to it (mod n). With 10 colours the step is 2 to 8.
            // color starts at 0. Fewer than 4 colours makes nextInt throw
            // IllegalArgumentException.
            color = (color + 2 + random.nextInt(PIXEL_COLORS.length - 3)) % PIXEL_COLORS.length;
            return PIXEL_COLORS[color];
        }

        @Override
        public void remove() {
        }
    }
}
