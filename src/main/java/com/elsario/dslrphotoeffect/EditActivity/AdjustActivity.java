/*
 * Turns three seek bars into one colour matrix set as a filter on the tool's image view:
 * saturation first, then a combined contrast-and-brightness step. Any move on any bar rebuilds the
 * whole matrix from all three bars' current progress, so the order of moves does not matter. The
 * bitmap under the filter is left as it is until Next in ToolActivity stores a snapshot of the
 * frame.
 */
package com.elsario.dslrphotoeffect.EditActivity;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.widget.SeekBar;

import com.elsario.dslrphotoeffect.R;
import com.elsario.dslrphotoeffect.ToolActivity;

/**
 * Brightness, contrast and saturation bars, each at 100 for no change, that together set one
 * colour matrix on the hub's picture.
 */
public class AdjustActivity extends ToolActivity implements SeekBar.OnSeekBarChangeListener {

    private SeekBar adjust_seek_Brightness, adjust_seek_Contrast, adjust_seek_Saturation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolContentView(R.layout.activity_adjust);
        adjust_seek_Brightness = (SeekBar) findViewById(R.id.adjust_seek_Brightness);
        adjust_seek_Brightness.setOnSeekBarChangeListener(this);
        adjust_seek_Contrast = (SeekBar) findViewById(R.id.adjust_seek_Contrast);
        adjust_seek_Contrast.setOnSeekBarChangeListener(this);
        adjust_seek_Saturation = (SeekBar) findViewById(R.id.adjust_seek_Saturation);
        adjust_seek_Saturation.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Built fresh on every call from the three bars, so the listener ignores which bar and
        // which progress value it was given.
        ColorMatrix matrix = new ColorMatrix();
        // Progress 100 gives 1.0, which leaves colours as they are; 0 gives greyscale.
        matrix.setSaturation(adjust_seek_Saturation.getProgress() / 100f);
        // Contrast scales each channel about mid-grey 128; brightness adds -100 to 100.
        float contrast = adjust_seek_Contrast.getProgress() / 100f;
        // For example, contrast 150 and brightness 120 give contrast 1.5 and offset 20 + 128 ×
        // (−0.5) = −44. A channel value of 128 then maps to 1.5 × 128 − 44 = 148: mid-grey moves
        // only by the brightness.
        float offset = adjust_seek_Brightness.getProgress() - 100 + 128 * (1 - contrast);
        // postConcat applies this matrix after the saturation one; the last row passes alpha
        // through unchanged.
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0}));
        tool_iv_Original_Image.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
