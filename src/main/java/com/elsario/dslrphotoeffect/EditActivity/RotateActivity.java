/*
 * Lets the user rotate and flip the picture held in the static EditingActivity.bit and write the
 * result back. onCreate preloads an interstitial ad, takes the shared bitmap and wires the views
 * in Bind; the seek bar rotates the working image view by its progress, and the flip buttons
 * toggle 180-degree turns about the Y or X axis. Holding the compare button shows the picture this
 * screen started from. Next renders the main frame with those view transforms, trims its
 * transparent margins in CropBitmapTransparency, stores it back in EditingActivity.bit and
 * finishes; Back finishes without writing.
 */
package com.elsario.dslrphotoeffect.EditActivity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.elsario.dslrphotoeffect.EditingActivity;
import com.elsario.dslrphotoeffect.R;

public class RotateActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView rotate_Back, rotate_Next, rotate_iv_Original_Image, rotate_iv_CompareImage, rotate_iv_Compare, ll_H_Flip, ll_V_Flip, ll_Rotate;
    private LinearLayout rotat_ll_pannel, rotate_ll_Footer, lll_H_Flip, lll_V_Flip, lll_Rotate;
    private Bitmap rotatebit, rotatebit1;
    /**
     * Both flags start true and mean the image is currently unflipped: a tap flips it and sets the
     * flag false, the next tap restores it and sets it true.
     */
    private boolean verticalFlipped = true;
    private boolean horizontalFlipped = true;
    private TextView tv_H_Flip, tv_V_Flip, tv_Rotate;
    private FrameLayout rotate_fl_Main, fl_ListPanel;
    private SeekBar Rotate_seek;
    private InterstitialAd mInterstitialAdMob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_rotate);
        mInterstitialAdMob = createAdmobFullAd();
        // mInterstitialAdMob is assigned on the line before because loadAdmobAd dereferences it.
        loadAdmobAd();
        rotatebit = EditingActivity.bit;
        rotatebit1 = rotatebit;
        Bind();
    }

    private void Bind() {
        rotate_Back = (ImageView) findViewById(R.id.rotate_Back);
        rotate_Back.setOnClickListener(this);
        rotate_Next = (ImageView) findViewById(R.id.rotate_Next);
        rotate_Next.setOnClickListener(this);
        rotate_fl_Main = (FrameLayout) findViewById(R.id.rotate_fl_Main);
        rotate_iv_Original_Image = (ImageView) findViewById(R.id.rotate_iv_Original_Image);
        rotate_iv_Original_Image.setImageBitmap(rotatebit);
        fl_ListPanel = (FrameLayout) findViewById(R.id.fl_ListPanel);
        rotate_ll_Footer = (LinearLayout) findViewById(R.id.rotate_ll_Footer);
        lll_H_Flip = (LinearLayout) findViewById(R.id.lll_H_Flip);
        lll_H_Flip.setOnClickListener(this);
        lll_V_Flip = (LinearLayout) findViewById(R.id.lll_V_Flip);
        lll_V_Flip.setOnClickListener(this);
        lll_Rotate = (LinearLayout) findViewById(R.id.lll_Rotate);
        lll_Rotate.setOnClickListener(this);
        ll_H_Flip = (ImageView) findViewById(R.id.ll_H_Flip);
        ll_V_Flip = (ImageView) findViewById(R.id.ll_V_Flip);
        ll_Rotate = (ImageView) findViewById(R.id.ll_Rotate);
        tv_H_Flip = (TextView) findViewById(R.id.tv_H_Flip);
        tv_V_Flip = (TextView) findViewById(R.id.tv_V_Flip);
        tv_Rotate = (TextView) findViewById(R.id.tv_Rotate);
        rotat_ll_pannel = (LinearLayout) findViewById(R.id.rotat_ll_pannel);
        Rotate_seek = (SeekBar) findViewById(R.id.Rotate_seek);
        // Progress is used directly as degrees for setRotation, turning the view about its pivot;
        // progress 90 gives a quarter turn clockwise. Only how the view draws the bitmap changes,
        // not the bitmap itself.
        Rotate_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                rotate_iv_Original_Image.setRotation(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        rotate_iv_CompareImage = (ImageView) findViewById(R.id.rotate_iv_CompareImage);
        rotate_iv_CompareImage.setImageBitmap(EditingActivity.bit);
        rotate_iv_Compare = (ImageView) findViewById(R.id.rotate_iv_Compare);
        // Shows the compare view only between ACTION_DOWN and ACTION_UP or ACTION_CANCEL;
        // returning true on the down event keeps the later events coming to this listener.
        rotate_iv_Compare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        rotate_iv_CompareImage.setVisibility(View.VISIBLE);
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        rotate_iv_CompareImage.setVisibility(View.GONE);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The slide-in is built on every click but used only by the rotate case: it moves the list
        // panel from 200 pixels below its place up into it.
        Animation animation = new TranslateAnimation(0f, 0f, 200f, 0f);
        switch (v.getId()) {
            case R.id.rotate_Back:
                rotat_ll_pannel.setVisibility(View.GONE);
                finish();
                break;
            case R.id.rotate_Next:
                rotat_ll_pannel.setVisibility(View.GONE);
                // The snapshot includes the seek-bar rotation and any flips, because a parent
                // draws each child with its rotation properties applied; the result is then
                // trimmed, and is null when no drawn pixel has any opacity.
                EditingActivity.bit = getbitmap(rotate_fl_Main);
                finish();
                break;
            case R.id.lll_Rotate:
                // callcolor resets all three tools to white first, so after the tap only the
                // chosen tool is highlighted.
                callcolor();
                ll_Rotate.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_Rotate.setTextColor(getResources().getColor(R.color.custom_main));
                rotat_ll_pannel.setVisibility(View.VISIBLE);
                // The slide runs for 500 ms, and fillAfter keeps the panel at the animation's end
                // position once it stops.
                animation.setDuration(500);
                animation.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                fl_ListPanel.startAnimation(animation);
                break;
            case R.id.lll_H_Flip:
                callcolor();
                // Flipping hides the rotation panel, so the seek bar is only shown while the
                // rotate tool is active.
                rotat_ll_pannel.setVisibility(View.GONE);
                ll_H_Flip.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_H_Flip.setTextColor(getResources().getColor(R.color.custom_main));
                if (horizontalFlipped == true) {
                    rotate_iv_Original_Image.setRotationY(180);
                    horizontalFlipped = false;
                } else {
                    rotate_iv_Original_Image.setRotationY(0);
                    horizontalFlipped = true;
                }
                break;
            case R.id.lll_V_Flip:
                callcolor();
                rotat_ll_pannel.setVisibility(View.GONE);
                ll_V_Flip.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_V_Flip.setTextColor(getResources().getColor(R.color.custom_main));
                if (verticalFlipped == true) {
                    rotate_iv_Original_Image.setRotationX(180);
                    verticalFlipped = false;
                } else {
                    rotate_iv_Original_Image.setRotationX(0);
                    verticalFlipped = true;
                }
                break;
        }
    }

    /**
     * Renders the view at its current size into an ARGB_8888 bitmap and returns it trimmed to its
     * non-transparent bounds; it needs a laid-out view, since createBitmap rejects a width or
     * height of 0.
     */
    private Bitmap getbitmap(View here) {
        Bitmap bmp = Bitmap.createBitmap(here.getWidth(), here.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        here.draw(canvas);
        return CropBitmapTransparency(bmp);
    }

    /**
     * Finds the bounding box of pixels with alpha above 0 by reading each pixel with getPixel, so
     * cost grows with width times height. The min values start past the last index and the max
     * values at -1, so the first visible pixel sets all four. Example: on a 100x50 bitmap whose
     * visible pixels span x 10 to 89 and y 5 to 44, the crop starts at (10, 5) and is 80 by 40.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // getPixel returns a packed ARGB int; shifting right by 24 and masking with 255
                // isolates the alpha byte, and the mask also drops the sign bits carried in by the
                // shift.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) {   // pixel is not 100% transparent
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Sets the icons and labels of all three tools to the white colour resource, clearing any
     * earlier highlight.
     */
    private void callcolor() {
        ll_Rotate.setColorFilter(getResources().getColor(R.color.white));
        ll_H_Flip.setColorFilter(getResources().getColor(R.color.white));
        ll_V_Flip.setColorFilter(getResources().getColor(R.color.white));
        tv_Rotate.setTextColor(getResources().getColor(R.color.white));
        tv_V_Flip.setTextColor(getResources().getColor(R.color.white));
        tv_H_Flip.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Creates the interstitial with the ad unit id from resources; closing an ad requests a new
     * one so a later show has something loaded.
     */
    private InterstitialAd createAdmobFullAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });

        return interstitialAd;
    }

    /**
     * Starts an asynchronous load with a default request; the outcome arrives through the listener
     * from createAdmobFullAd.
     */
    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * Shows the interstitial only when an ad has finished loading; otherwise it does nothing.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null) {
            if (mInterstitialAdMob.isLoaded()) {
                mInterstitialAdMob.show();
            }
        }
    }


}
