/*
 * Redraws the shared picture blurred each time the seek bar moves, with the Blurry library reading
 * EditingActivity.bit and writing into the tool's main image view. The source bitmap itself is
 * never changed.
 */
package com.elsario.dslrphotoeffect;

import android.os.Bundle;
import android.widget.SeekBar;

import jp.wasabeef.blurry.Blurry;

/**
 * Blurs the hub's picture by the seek bar's value, from 2 up, as PipEditingActivity's does.
 */
public class BlurActivity extends ToolActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolContentView(R.layout.activity_blur);
        ((SeekBar) findViewById(R.id.blur_seek)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 and 1 redraw nothing, so the last blur stays on screen. Moving from 5
                // down to 1, for example, leaves the radius-5 result showing.
                if (progress >= 2) {
                    Blurry.with(BlurActivity.this).radius(progress).from(EditingActivity.bit).into(tool_iv_Original_Image);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
