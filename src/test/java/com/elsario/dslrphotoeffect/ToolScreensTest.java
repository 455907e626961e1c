/*
 * Opens the hub's Adjust, Blur, OverLay, Frame and Text tools, sets their controls and taps Next
 * or Back. Screens.close then hands each tool's result to the hub, and the test reads the static
 * EditingActivity.bit. The hub's photo is 120 x 90, red top left, blue top right and green across
 * the bottom half. So points at fixed fractions land in known colours: (0.3,0.7) is green,
 * (0.9,0.1) and (0.7,0.3) are blue, and (0.05,0.05) and (0.45,0.25) are red.
 */
package com.elsario.dslrphotoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.elsario.dslrphotoeffect.EditActivity.AdjustActivity;
import com.elsario.dslrphotoeffect.TextMatiral.StickerImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    private EditingActivity hub;

    @Before
    public void setUp() throws Exception {
        hub = Screens.hub();
    }

    /**
     * Fractions map to pixels: (0.3,0.7) on 120 x 90 is pixel (36,63).
     */
    private static int at(float fx, float fy) {
        Bitmap bit = EditingActivity.bit;
        return bit.getPixel((int) (fx * bit.getWidth()), (int) (fy * bit.getHeight()));
    }

    /**
     * Taps Next, then delivers the tool's result to the hub.
     */
    private void next(ToolActivity tool) {
        tool.findViewById(R.id.tool_Next).performClick();
        Screens.close(hub, tool);
    }

    @Test
    public void adjustSetsBrightnessContrastAndSaturationTogether() throws Exception {
        AdjustActivity adjust = Screens.open(hub, R.id.iv_Adjust);
        ((SeekBar) adjust.findViewById(R.id.adjust_seek_Saturation)).setProgress(0);
        ((SeekBar) adjust.findViewById(R.id.adjust_seek_Brightness)).setProgress(130);
        ((SeekBar) adjust.findViewById(R.id.adjust_seek_Contrast)).setProgress(50);
        next(adjust);

        // Green greys to 182, half contrast about 128 makes 155, and brightness adds 30.
        int green = at(0.3f, 0.7f);
        // A tolerance of 2 leaves room for rounding in each of the three steps.
        assertEquals(185, Color.red(green), 2);
        // Saturation 0 leaves red, green and blue equal.
        assertEquals(Color.red(green), Color.green(green));
        assertEquals(Color.red(green), Color.blue(green));
        // The result keeps the photo's 4:3 shape.
        assertEquals(4 * EditingActivity.bit.getHeight() / 3, EditingActivity.bit.getWidth(), 2);
    }

    @Test
    public void blurBlursByTheSeekBarFromTwoUp() throws Exception {
        BlurActivity blur = Screens.open(hub, R.id.iv_Blur);
        SeekBar seek = blur.findViewById(R.id.blur_seek);
        // Progress 1 gives no blur.
        seek.setProgress(1);
        next(blur);
        // Pixel 54 is 6 columns from the blue at 60, yet stays pure red.
        assertEquals(Color.RED, at(0.45f, 0.25f));

        blur = Screens.open(hub, R.id.iv_Blur);
        ((SeekBar) blur.findViewById(R.id.blur_seek)).setProgress(20);
        next(blur);
        int mixed = at(0.45f, 0.25f);
        // At 20, blue reaches column 54 and lowers its red.
        assertTrue(Color.blue(mixed) > 0 && Color.red(mixed) < 255);
        // The corner is far from every other colour, so it stays pure red.
        assertEquals(Color.RED, at(0.05f, 0.05f));
    }

    @Test
    public void overlayLaysATranslucentColourOverThePicture() throws Exception {
        OverLayActivity overlay = Screens.open(hub, R.id.iv_OverLay);
        ((AdapterView<?>) overlay.findViewById(R.id.hvStrip)).performItemClick(null, 0, 0);
        next(overlay);

        int green = at(0.3f, 0.7f);
        // The green area gains red while keeping most of its green, so the overlay is translucent.
        assertTrue(Color.red(green) > 40 && Color.green(green) > 180);
        int blue = at(0.9f, 0.1f);
        assertTrue(Color.red(blue) > 40 && Color.blue(blue) > 120);
    }

    @Test
    public void frameStretchesToThePicturesEdges() throws Exception {
        FrameActivity frame = Screens.open(hub, R.id.iv_Frame);
        ((AdapterView<?>) frame.findViewById(R.id.hvStrip)).performItemClick(null, 2, 2);
        next(frame);

        int red = Color.rgb(211, 47, 47);
        // The frame colour reaches the outermost 1 percent on the left, right and top edges, while
        // the inside keeps the photo.
        assertEquals(red, at(0.01f, 0.3f));
        assertEquals(red, at(0.99f, 0.99f));
        assertEquals(red, at(0.7f, 0.01f));
        assertEquals(Color.GREEN, at(0.3f, 0.7f));
        assertEquals(Color.BLUE, at(0.7f, 0.3f));
    }

    @Test
    public void textAddsAMovableStickerAndNextFlattensIt() throws Exception {
        TextActivity text = Screens.open(hub, R.id.iv_Text);
        FrameLayout frame = text.findViewById(R.id.tool_fl_Main);
        int children = frame.getChildCount();
        EditText typed = text.findViewById(R.id.text_et_Text);
        // Text of only spaces adds no child.
        typed.setText("  ");
        text.findViewById(R.id.text_Add).performClick();
        assertEquals(children, frame.getChildCount());

        typed.setText("Hello");
        text.findViewById(R.id.text_Add).performClick();
        // Child 1 is the new text sticker, laid out before Next flattens it.
        assertTrue(frame.getChildAt(1) instanceof StickerImageView);
        Screens.layout();
        next(text);

        boolean amber = false;
        boolean white = false;
        Bitmap bit = EditingActivity.bit;
        for (int x = 0; x < bit.getWidth(); x++) {
            for (int y = 0; y < bit.getHeight(); y++) {
                int c = bit.getPixel(x, y);
                // The text colour the test looks for in the result.
                amber |= Color.red(c) == 255 && Color.green(c) == 193 && Color.blue(c) == 7;
                white |= c == Color.WHITE;
            }
        }
        assertTrue(amber);
        // No white handle pixels are left in the result.
        assertFalse("handles left in", white);
    }

    @Test
    public void backKeepsThePictureInEachScreen() throws Exception {
        Bitmap before = EditingActivity.bit;
        // Each of the five tools is opened and closed with Back, and must leave the same bitmap
        // object.
        for (int icon : new int[]{R.id.iv_Adjust, R.id.iv_Blur, R.id.iv_OverLay, R.id.iv_Frame, R.id.iv_Text}) {
            ToolActivity tool = Screens.open(hub, icon);
            tool.findViewById(R.id.tool_Back).performClick();
            Screens.close(hub, tool);
            assertSame(before, EditingActivity.bit);
        }
    }
}
