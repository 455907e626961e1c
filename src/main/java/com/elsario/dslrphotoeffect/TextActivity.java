package com.elsario.dslrphotoeffect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.elsario.dslrphotoeffect.TextMatiral.DemoStickerView;
import com.elsario.dslrphotoeffect.TextMatiral.StickerImageView;

import java.util.ArrayList;

/**
 * Adds the typed text onto the hub's picture as a movable sticker. Next flattens the picture with
 * its texts, without handles, as StickerActivity does.
 */
public class TextActivity extends ToolActivity {

    private EditText text_et_Text;
    private final ArrayList<StickerImageView> texts = new ArrayList<>();

    /**
     * Touching any text hides the handles of all texts.
     */
    private final DemoStickerView.OnTouchSticker onTouchSticker = new DemoStickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {
            removeBorder();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolContentView(R.layout.activity_text);
        text_et_Text = (EditText) findViewById(R.id.text_et_Text);
        findViewById(R.id.text_Add).setOnClickListener(this);
    }

    private void removeBorder() {
        for (StickerImageView text : texts) {
            text.setControlItemsHidden(true);
        }
    }

    @Override
    public void onClick(View v) {
        removeBorder();
        if (v.getId() == R.id.text_Add) {
            addText(text_et_Text.getText().toString());
        } else {
            super.onClick(v);
        }
    }

    private void addText(String text) {
        if (text.trim().isEmpty()) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(40 * getResources().getDisplayMetrics().density);
        paint.setColor(getResources().getColor(R.color.colorAccent));
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)), metrics.descent - metrics.ascent, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);

        StickerImageView sticker = new StickerImageView(this, onTouchSticker);
        sticker.setImageBitmap(bitmap);
        // A tap shows this text's handles, and removeBorder hides them again.
        sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerImageView) v).setControlItemsHidden(false);
            }
        });
        // Under the compare image, which is the frame's last child.
        tool_fl_Main.addView(sticker, tool_fl_Main.getChildCount() - 1);
        texts.add(sticker);
        text_et_Text.setText("");
    }
}
