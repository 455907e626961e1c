/*
 * Builds colour effects as 4x5 colour matrices and sets each one on the given ImageView through
 * apply, so the view's own drawing recolours the picture and its bitmap is left alone. Every
 * matrix here ends with the alpha row 0, 0, 0, 1, 0, so transparency passes through unchanged.
 * Each call replaces any earlier filter, so effects never stack, and applyEffectNone removes the
 * filter to go back to the plain picture. Channel results are clamped to 0..255.
 */
package com.elsario.dslrphotoeffect.utils;

import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects set on an ImageView as colour-matrix filters. Each matrix is 4x5 row-major: rows
 * R, G, B, A, and the fifth column of each row is a constant added to that channel.
 */
public class Effects {

    /**
     * ColorMatrixColorFilter reads the first 20 values as the matrix; every call in this class
     * passes exactly 20.
     */
    private static void apply(ImageView view, float... matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * Clearing, rather than setting an identity matrix, leaves the view with no filter at all.
     */
    public static void applyEffectNone(ImageView view) {
        view.clearColorFilter();
    }

    // Greyscale
    public static void applyEffect1(ImageView view) {
        // Each output channel is 0.33R + 0.59G + 0.11B, so all three come out equal: pure red
        // (255, 0, 0) becomes 84 in each. The weights sum to 1.03, so white is clamped back to
        // 255.
        apply(view, 0.33f, 0.59f, 0.11f, 0, 0, 0.33f, 0.59f, 0.11f, 0, 0, 0.33f, 0.59f, 0.11f, 0, 0, 0, 0, 0, 1, 0);
    }

    // Sepia
    public static void applyEffect2(ImageView view) {
        apply(view, 0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0);
    }

    // Negative
    public static void applyEffect3(ImageView view) {
        // Each channel becomes 255 minus itself: 0 turns to 255, and 200 turns to 55.
        apply(view, -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0);
    }

    // Bloom
    public static void applyEffect4(ImageView view) {
        // 1.2x + 25 lifts every channel; anything from 192 up clamps to 255 (192 × 1.2 + 25 =
        // 255.4).
        apply(view, 1.2f, 0, 0, 0, 25, 0, 1.2f, 0, 0, 25, 0, 0, 1.2f, 0, 25, 0, 0, 0, 1, 0);
    }

    // Kakao
    public static void applyEffect5(ImageView view) {
        apply(view, 1.2f, 0, 0, 0, 10, 0, 1, 0, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0);
    }

    // Old
    public static void applyEffect6(ImageView view) {
        apply(view, 0.5f, 0.3f, 0.1f, 0, 40, 0.2f, 0.5f, 0.1f, 0, 30, 0.2f, 0.3f, 0.3f, 0, 10, 0, 0, 0, 1, 0);
    }

    // Moon
    public static void applyEffect7(ImageView view) {
        apply(view, 0.4f, 0.8f, 0.15f, 0, -40, 0.4f, 0.8f, 0.15f, 0, -40, 0.4f, 0.8f, 0.15f, 0, -30, 0, 0, 0, 1, 0);
    }

    // Cool
    public static void applyEffect8(ImageView view) {
        apply(view, 0.9f, 0, 0, 0, 0, 0, 1, 0, 0, 10, 0, 0, 1.3f, 0, 20, 0, 0, 0, 1, 0);
    }

    // Night
    public static void applyEffect9(ImageView view) {
        apply(view, 0.5f, 0, 0, 0, -20, 0, 0.6f, 0, 0, -10, 0, 0, 1, 0, 10, 0, 0, 0, 1, 0);
    }

    // Polaroid
    public static void applyEffect10(ImageView view) {
        apply(view, 1.44f, -0.13f, -0.11f, 0, 8, -0.07f, 1.38f, -0.08f, 0, -10, -0.02f, -0.17f, 1.49f, 0, -13, 0, 0, 0, 1, 0);
    }

    // Gold
    public static void applyEffect11(ImageView view) {
        apply(view, 1.3f, 0, 0, 0, 10, 0, 1.1f, 0, 0, 5, 0, 0, 0.5f, 0, 0, 0, 0, 0, 1, 0);
    }

    // Blue
    public static void applyEffect12(ImageView view) {
        apply(view, 0.7f, 0, 0, 0, 0, 0, 0.9f, 0, 0, 0, 0, 0, 1.5f, 0, 30, 0, 0, 0, 1, 0);
    }

    // Swap: red, green and blue trade places
    public static void applyEffect13(ImageView view) {
        // Red takes the old blue, green the old red and blue the old green, so pure red shows as
        // pure green.
        apply(view, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0);
    }

    // Charm
    public static void applyEffect14(ImageView view) {
        apply(view, 1.2f, 0, 0, 0, 15, 0, 0.9f, 0, 0, 0, 0, 0, 1.1f, 0, 10, 0, 0, 0, 1, 0);
    }

    // Happy: saturation 1.6
    public static void applyEffect15(ImageView view) {
        apply(view, 1.47f, -0.35f, -0.07f, 0, 0, -0.13f, 1.21f, -0.07f, 0, 0, -0.13f, -0.35f, 1.49f, 0, 0, 0, 0, 0, 1, 0);
    }

    // Candy
    public static void applyEffect16(ImageView view) {
        apply(view, 1.1f, 0, 0, 0, 20, 0, 0.8f, 0, 0, 20, 0, 0, 1.2f, 0, 20, 0, 0, 0, 1, 0);
    }

    // Smoky
    public static void applyEffect17(ImageView view) {
        apply(view, 0.6f, 0.2f, 0.05f, 0, 30, 0.15f, 0.65f, 0.05f, 0, 30, 0.15f, 0.2f, 0.5f, 0, 30, 0, 0, 0, 1, 0);
    }

    // Green
    public static void applyEffect18(ImageView view) {
        apply(view, 0.8f, 0, 0, 0, 0, 0, 1.4f, 0, 0, 10, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0);
    }

    // Toon: contrast 2
    public static void applyEffect19(ImageView view) {
        // 2x − 128 keeps mid-grey 128 fixed and pushes other values apart: 64 drops to 0, and 192
        // rises past 255 and clamps.
        apply(view, 2, 0, 0, 0, -128, 0, 2, 0, 0, -128, 0, 0, 2, 0, -128, 0, 0, 0, 1, 0);
    }

    // Moonrise
    public static void applyEffect20(ImageView view) {
        apply(view, 0.6f, 0.3f, 0.1f, 0, 0, 0.2f, 0.7f, 0.1f, 0, 10, 0.2f, 0.3f, 0.7f, 0, 30, 0, 0, 0, 1, 0);
    }

    // Midnight
    public static void applyEffect21(ImageView view) {
        apply(view, 0.4f, 0, 0, 0, -10, 0, 0.4f, 0, 0, 0, 0, 0, 0.8f, 0, 20, 0, 0, 0, 1, 0);
    }

    // Punch: contrast 1.5 and saturation 1.3
    public static void applyEffect22(ImageView view) {
        apply(view, 1.77f, -0.27f, -0.05f, 0, -64, -0.1f, 1.55f, -0.05f, 0, -64, -0.1f, -0.27f, 1.82f, 0, -64, 0, 0, 0, 1, 0);
    }
}
