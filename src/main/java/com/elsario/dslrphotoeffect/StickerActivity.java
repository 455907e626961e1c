/*
 * Lets the user place stickers over the shared image in EditingActivity.bit and save the result.
 * The add button clears StickerCategory.sticketlist and opens a picker for result;
 * onActivityResult then turns each chosen entry into a StickerImageView inside fl_Sticker. Each
 * sticker gets a random positive view id, which is recorded so removeBorder can find every sticker
 * and hide its controls. Controls are hidden before the screen is left or captured, and whenever a
 * sticker reports a touch. Next flattens sticker_fl_Main, trims the fully transparent margins, and
 * stores the result back into EditingActivity.bit.
 */
package com.elsario.dslrphotoeffect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.elsario.dslrphotoeffect.TextMatiral.DemoStickerView;
import com.elsario.dslrphotoeffect.TextMatiral.StickerImageView;
import com.elsario.dslrphotoeffect.view.StickeModel;

import java.util.ArrayList;
import java.util.Random;

public class StickerActivity extends AppCompatActivity implements View.OnClickListener
{
    private Bitmap StickerBit;
    private ImageView sticker_Back, sticker_Next, ll_Add_Sticker, sticker_iv_Compare, sticker_iv_Original_Image, sticker_iv_CompareImage;
    private FrameLayout sticker_fl_Main, fl_Sticker;

    /**
     * Reused for each sticker built in onActivityResult; it only refers to the most recently added
     * one.
     */
    private StickerImageView sticker;
    private Integer stickerId;
    private int view_id;
    private InterstitialAd mInterstitialAdMob;

    /**
     * View ids of every sticker added since the screen opened; removeBorder looks them up in
     * fl_Sticker.
     */
    ArrayList<Integer> stickerviewId = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sticker);
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        // Called right after the load request, so an ad appears here only if isLoaded already
        // reports true. Otherwise nothing is shown.
        showAdmobInterstitial();
        StickerBit = EditingActivity.bit;
        Bind();
    }

    private void Bind()
    {
        sticker_Back = (ImageView) findViewById(R.id.sticker_Back);
        sticker_Back.setOnClickListener(this);
        sticker_Next = (ImageView) findViewById(R.id.sticker_Next);
        sticker_Next.setOnClickListener(this);
        sticker_fl_Main = (FrameLayout) findViewById(R.id.sticker_fl_Main);
        fl_Sticker = (FrameLayout) findViewById(R.id.fl_Sticker);

        sticker_iv_Original_Image = (ImageView) findViewById(R.id.sticker_iv_Original_Image);
        sticker_iv_Original_Image.setImageBitmap(StickerBit);
        // Tapping the photo itself hides every sticker's controls.
        sticker_iv_Original_Image.setOnClickListener(this);

        sticker_iv_CompareImage = (ImageView) findViewById(R.id.sticker_iv_CompareImage);
        sticker_iv_CompareImage.setImageBitmap(EditingActivity.bit);
        sticker_iv_Compare = (ImageView) findViewById(R.id.sticker_iv_Compare);
        sticker_iv_Compare.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1)
            {
                switch (arg1.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        sticker_iv_CompareImage.setVisibility(View.VISIBLE);
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        sticker_iv_CompareImage.setVisibility(View.GONE);
                        return true;
                }
                return false;
            }
        });
        ll_Add_Sticker = (ImageView) findViewById(R.id.ll_Add_Sticker);
        ll_Add_Sticker.setOnClickListener(this);
    }

    // get bitmap image from view
    private Bitmap getbitmap(View v)
    {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        // The capture is trimmed to the smallest box holding any non-transparent pixel, and it
        // becomes null if every pixel is transparent.
        return CropBitmapTransparency(b);
    }

    /**
     * Scans every pixel once, so the cost grows with width × height and each pixel is a separate
     * getPixel call. Example: on a 100×100 bitmap whose only visible pixels are (10,20) and
     * (30,40), the bounds become minX 10, maxX 30, minY 20 and maxY 40, and the crop is a 21×21
     * bitmap starting at (10,20).
     */
    Bitmap CropBitmapTransparency(Bitmap b)
    {
        // Minimums start past the far edge and maximums at -1, so if no pixel is ever visible, max
        // stays below min and the check after the loop detects it.
        int minX = b.getWidth();
        int minY = b.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < b.getHeight(); y++)
        {
            for (int x = 0; x < b.getWidth(); x++)
            {
                // The top 8 bits of the ARGB int hold alpha; the mask keeps sign extension from
                // turning 255 into -1.
                int alpha = (b.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) // pixel is not 100% transparent
                {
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
        return Bitmap.createBitmap(b, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ll_Add_Sticker:
                removeBorder();
                // Emptied before the picker opens, so onActivityResult adds only the stickers
                // chosen during this visit and none from an earlier one.
                StickerCategory.sticketlist.clear();
                startActivityForResult(new Intent(StickerActivity.this, AddStickerActivity.class), 123);
                break;
            case R.id.sticker_Back:
                removeBorder();
                finish();
                break;
            case R.id.sticker_Next:
                // Controls are hidden first so their frames and handles are not drawn into the
                // captured bitmap.
                removeBorder();
                EditingActivity.bit = getbitmap(sticker_fl_Main);
                finish();
                break;
            case R.id.sticker_iv_Original_Image:
                removeBorder();
                break;

        }
    }

    /**
     * Handed to every new sticker; when a sticker reports a touch, the controls of all stickers
     * are hidden.
     */
    private DemoStickerView.OnTouchSticker onTouchSticker = new DemoStickerView.OnTouchSticker()
    {

        @Override
        public void onTouchedSticker()
        {
            removeBorder();
        }
    };

    private void removeBorder()
    {
        // Ids whose view is no longer found, or is not a StickerImageView, are skipped.
        for (int i = 0; i < stickerviewId.size(); i++)
        {
            View view1 = fl_Sticker.findViewById(stickerviewId.get(i));
            if (view1 instanceof StickerImageView)
            {
                ((StickerImageView) view1).setControlItemsHidden(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imagereturnintent)
    {
        super.onActivityResult(requestCode, resultCode, imagereturnintent);
        // resultCode is not checked. Whatever is in sticketlist when the picker returns gets
        // added, and an empty list adds nothing.
        if (requestCode == 123)
        {
            for (int i = 0; i < StickerCategory.sticketlist.size(); i++)
            {
                sticker = new StickerImageView(this, onTouchSticker);
                stickerId = ((StickeModel) StickerCategory.sticketlist.get(i)).getStickerId();
                sticker.setImageResource(stickerId);
                // A negative id is negated to make it positive, so -7 becomes 7.
                view_id = new Random().nextInt();
                if (view_id < 0)
                {
                    view_id = -view_id;
                }
                sticker.setId(view_id);
                // Recording the id is what lets removeBorder reach this sticker later.
                stickerviewId.add(view_id);
                // A click on a sticker shows its own controls; hiding happens only through
                // removeBorder.
                sticker.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        ((StickerImageView) v).setControlItemsHidden(false);
                    }
                });
                // Each sticker is added last, so it is drawn above the ones already in fl_Sticker.
                fl_Sticker.addView(sticker);
            }
        }
    }

    private InterstitialAd createAdmobFullAd() {
        InterstitialAd fullAd = new InterstitialAd(this);
        fullAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }

            @Override
            public void onAdOpened() {

            }
        };
        fullAd.setAdListener(adListener);
        return fullAd;
    }

    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
