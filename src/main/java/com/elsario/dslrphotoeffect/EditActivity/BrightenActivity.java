/*
 * Lets the user brush a colour taken from R.color.lighten over the shared image in
 * EditingActivity.bit, or erase that paint again. onCreate sets up a full-screen window, starts
 * loading an interstitial ad, then takes the shared bitmap and calls Bind, which wires every view
 * and click handler. Brush and Erase clicks recolour the two tool buttons and switch the
 * DarkenView's mode. Pressing and holding the compare button shows the image as it was when the
 * screen opened. Next renders the whole frame layout to a new bitmap, stores it back into
 * EditingActivity.bit and finishes. Back finishes without writing anything.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.elsario.dslrphotoeffect.EditingActivity;
import com.elsario.dslrphotoeffect.R;
import com.elsario.dslrphotoeffect.view.DarkenView;

public class BrightenActivity extends AppCompatActivity implements View.OnClickListener
{
	/**
	 * Same reference as EditingActivity.bit when the screen opens; it is not a copy.
	 */
	private Bitmap BrightenBit;
	private ImageView brighten_Back, brighten_Next, brighten_iv_CompareImage, brighten_iv_Compare, brighten_iv_Brush, brighten_iv_Erase;
	private FrameLayout brighten_fl_Main;
	private LinearLayout brighten_ll_Brush, brighten_ll_Erase;
	private TextView brighten_tv_Brush, brighten_tv_Erase;
	/**
	 * Drawing surface that holds the brush and erase strokes; it sits inside brighten_fl_Main, so
	 * the strokes end up in the saved bitmap.
	 */
	private DarkenView brighten_Imageview;
    /**
     * Set once in onCreate and never null after that; each closed ad triggers a new load.
     */
    private InterstitialAd mInterstitialAdMob;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws when the
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_brighten);

        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        // Read after setContentView and before Bind, because Bind hands this bitmap straight to
        // the drawing view.
        BrightenBit = EditingActivity.bit;
		Bind();
	}

	private void Bind()
	{
		brighten_Back = (ImageView) findViewById(R.id.brighten_Back);
		brighten_Back.setOnClickListener(this);
        brighten_Next = (ImageView) findViewById(R.id.brighten_Next);
        brighten_Next.setOnClickListener(this);

		brighten_fl_Main = (FrameLayout) findViewById(R.id.brighten_fl_Main);

		brighten_Imageview = (DarkenView) findViewById(R.id.brighten_Imageview);
		brighten_Imageview.setImageBitmap(BrightenBit);
		brighten_Imageview.setIsTouchAllow(true);
		brighten_Imageview.initPaint();
		brighten_Imageview.setPaintColor(getResources().getColor(R.color.lighten));

		brighten_iv_CompareImage = (ImageView) findViewById(R.id.brighten_iv_CompareImage);
		// EditingActivity.bit is replaced only by the Next button, so while this screen is open it
		// still holds the image the screen started with.
		brighten_iv_CompareImage.setImageBitmap(EditingActivity.bit);
		brighten_iv_Compare = (ImageView) findViewById(R.id.brighten_iv_Compare);
		brighten_iv_Compare.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1)
			{
				switch (arg1.getAction())
				{
					// Consuming ACTION_DOWN is what makes Android send the matching UP or CANCEL
					// to this listener, so the overlay is shown only while the finger is held
					// down.
					case MotionEvent.ACTION_DOWN:
						brighten_iv_CompareImage.setVisibility(View.VISIBLE);
						return true;
					// CANCEL is handled like UP so the overlay cannot stay visible when the
					// gesture is taken away, for example by a parent view.
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						brighten_iv_CompareImage.setVisibility(View.GONE);
						return true;
				}
				return false;
			}
		});
		brighten_ll_Brush = (LinearLayout) findViewById(R.id.brighten_ll_Brush);
		brighten_ll_Brush.setOnClickListener(this);
		brighten_ll_Erase = (LinearLayout) findViewById(R.id.brighten_ll_Erase);
		brighten_ll_Erase.setOnClickListener(this);
		brighten_iv_Brush = (ImageView) findViewById(R.id.brighten_iv_Brush);
		brighten_iv_Erase = (ImageView) findViewById(R.id.brighten_iv_Erase);
		brighten_tv_Brush = (TextView) findViewById(R.id.brighten_tv_Brush);
		brighten_tv_Erase = (TextView) findViewById(R.id.brighten_tv_Erase);

		// Starts with Brush highlighted, using the same colours the Brush branch of onClick sets.
		brighten_iv_Brush.setColorFilter(getResources().getColor(R.color.custom_main));
		brighten_iv_Erase.setColorFilter(getResources().getColor(R.color.white));

		brighten_tv_Brush.setTextColor(getResources().getColor(R.color.custom_main));
		brighten_tv_Erase.setTextColor(getResources().getColor(R.color.white));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.brighten_Back:
				finish();
				break;
            case R.id.brighten_Next:
                // Captures the frame layout with all its children, so the photo and the painted
                // strokes are flattened into one bitmap that later screens read.
                EditingActivity.bit = getbitmap(brighten_fl_Main);
                finish();
                break;
			case R.id.brighten_ll_Brush:
				brighten_iv_Brush.setColorFilter(getResources().getColor(R.color.custom_main));
				brighten_iv_Erase.setColorFilter(getResources().getColor(R.color.white));
				brighten_tv_Brush.setTextColor(getResources().getColor(R.color.custom_main));
				brighten_tv_Erase.setTextColor(getResources().getColor(R.color.white));
				brighten_Imageview.setBrushMode();
				break;
			case R.id.brighten_ll_Erase:
				brighten_iv_Brush.setColorFilter(getResources().getColor(R.color.white));
				brighten_iv_Erase.setColorFilter(getResources().getColor(R.color.custom_main));
				brighten_tv_Brush.setTextColor(getResources().getColor(R.color.white));
				brighten_tv_Erase.setTextColor(getResources().getColor(R.color.custom_main));
				brighten_Imageview.setEraseMode();
				break;

		}

	}

    // get bitmap image from view
    private Bitmap getbitmap(View v) {
        // Throws if the view has not been laid out yet, because a width or height of 0 is
        // rejected. At 4 bytes per pixel, a 1080×1080 capture takes about 4.7 MB.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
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
                // Loading the next ad as soon as one closes means an ad is ready again for the
                // next show call.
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
        // Shows nothing if the ad is still loading or failed to load, so calling it early does no
        // harm.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
