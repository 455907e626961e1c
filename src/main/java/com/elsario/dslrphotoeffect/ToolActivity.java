/*
 * Base for the single-effect screens. Subclasses call setToolContentView right after
 * super.onCreate and before using the view fields; it sets up a fullscreen window without a title,
 * inflates the subclass layout and binds shared ids that layout must contain. Both the editable
 * image and the compare image start from EditingActivity.bit, so holding tool_iv_Compare shows the
 * untouched picture. showOver draws onto a copy, and only Next writes a result back to
 * EditingActivity.bit.
 */
package com.elsario.dslrphotoeffect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The part the Adjust, Blur, Overlay, Frame and Text screens share (layout tool_frame): the hub's
 * picture in tool_fl_Main with hold-to-compare. Back keeps EditingActivity.bit; Next puts a
 * snapshot of the frame, trimmed of transparent margins, into it.
 */
public class ToolActivity extends AppCompatActivity implements View.OnClickListener {

    protected FrameLayout tool_fl_Main;
    protected ImageView tool_iv_Original_Image;
    private ImageView tool_iv_CompareImage;

    protected void setToolContentView(int layoutResID) {
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(layoutResID);
        findViewById(R.id.tool_Back).setOnClickListener(this);
        findViewById(R.id.tool_Next).setOnClickListener(this);
        tool_fl_Main = (FrameLayout) findViewById(R.id.tool_fl_Main);
        tool_iv_Original_Image = (ImageView) findViewById(R.id.tool_iv_Original_Image);
        tool_iv_Original_Image.setImageBitmap(EditingActivity.bit);
        tool_iv_CompareImage = (ImageView) findViewById(R.id.tool_iv_CompareImage);
        tool_iv_CompareImage.setImageBitmap(EditingActivity.bit);
        findViewById(R.id.tool_iv_Compare).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tool_iv_CompareImage.setVisibility(View.VISIBLE);
                        return true;
                    // CANCEL is handled like UP so the compare image does not stay up when the
                    // gesture is taken away.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        tool_iv_CompareImage.setVisibility(View.GONE);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Shows the hub's picture with the drawable stretched over it, edge to edge.
     */
    protected void showOver(int drawable) {
        // Drawing on a mutable ARGB_8888 copy leaves EditingActivity.bit unchanged, so each call
        // starts from the unedited picture.
        Bitmap picture = EditingActivity.bit.copy(Bitmap.Config.ARGB_8888, true);
        Rect edges = new Rect(0, 0, picture.getWidth(), picture.getHeight());
        // A null source rect takes the whole drawable and scales it to the picture's edges without
        // keeping its aspect. A 500×500 frame on a 1000×750 photo, for example, is stretched to
        // 1000×750.
        new Canvas(picture).drawBitmap(BitmapFactory.decodeResource(getResources(), drawable), null, edges, null);
        tool_iv_Original_Image.setImageBitmap(picture);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tool_Back:
                finish();
                break;
            case R.id.tool_Next:
                // Back leaves the shared bitmap as it was. Next replaces it with what tool_fl_Main
                // shows, including any stickers added to that frame.
                EditingActivity.bit = EditingActivity.getbitmap(tool_fl_Main);
                finish();
                break;
        }
    }
}
