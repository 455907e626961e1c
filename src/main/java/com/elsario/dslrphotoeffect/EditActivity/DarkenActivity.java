/*
 * Darkening editor that works like its lightening counterpart but uses the colour from
 * R.color.darken. It reads the shared EditingActivity.bit in onCreate and gives it to a
 * touch-enabled DarkenView. Tapping Brush or Erase switches the view's mode and moves the
 * highlight colour between the two tools. A held compare button shows the starting image. Next
 * flattens the frame layout into a new bitmap, writes it to EditingActivity.bit and closes the
 * screen. Back closes the screen and leaves the shared bitmap as it was.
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

public class DarkenActivity extends AppCompatActivity implements View.OnClickListener
{
	/**
	 * Points to the same object as EditingActivity.bit when the screen opens.
	 */
	private Bitmap DarkenBit;
	private ImageView darken_Back, darken_Next, darken_iv_CompareImage, darken_iv_Compare, darken_iv_Brush, darken_iv_Erase;
	private FrameLayout darken_fl_Main;
	private LinearLayout darken_ll_Brush, darken_ll_Erase;
	private TextView darken_tv_Brush, darken_tv_Erase;
	/**
	 * Touch painting surface placed inside darken_fl_Main, so its strokes are included when the
	 * layout is captured on Next.
	 */
	private DarkenView darken_Imageview;
    private InterstitialAd mInterstitialAdMob;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView. Requesting a window feature after content has been added
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_darken);

        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        // Taken before Bind because Bind passes this bitmap to the drawing view and the compare
        // overlay.
        DarkenBit = EditingActivity.bit;
		Bind();
	}

	private void Bind()
	{
		darken_Back = (ImageView) findViewById(R.id.darken_Back);
		darken_Back.setOnClickListener(this);
        darken_Next = (ImageView) findViewById(R.id.darken_Next);
        darken_Next.setOnClickListener(this);
		darken_fl_Main = (FrameLayout) findViewById(R.id.darken_fl_Main);

		darken_Imageview = (DarkenView) findViewById(R.id.darken_Imageview);
		darken_Imageview.setImageBitmap(DarkenBit);
		darken_Imageview.setIsTouchAllow(true);
		darken_Imageview.initPaint();
		darken_Imageview.setPaintColor(getResources().getColor(R.color.darken));

		darken_iv_CompareImage = (ImageView) findViewById(R.id.darken_iv_CompareImage);
		// Shows the unedited image. The shared field changes only on Next, so during editing it
		// still holds the starting bitmap.
		darken_iv_CompareImage.setImageBitmap(EditingActivity.bit);
		darken_iv_Compare = (ImageView) findViewById(R.id.darken_iv_Compare);
		darken_iv_Compare.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1)
			{
				switch (arg1.getAction())
				{
					// Returning true for DOWN keeps the rest of this gesture coming to this
					// listener, so the overlay is hidden again on release.
					case MotionEvent.ACTION_DOWN:
						darken_iv_CompareImage.setVisibility(View.VISIBLE);
						return true;
					// A cancelled gesture also hides the overlay, so it is never left showing.
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						darken_iv_CompareImage.setVisibility(View.GONE);
						return true;
				}
				// Moves and other actions are not consumed; the overlay stays in whatever state
				// DOWN set.
				return false;
			}
		});
		darken_ll_Brush = (LinearLayout) findViewById(R.id.darken_ll_Brush);
		darken_ll_Brush.setOnClickListener(this);
		darken_ll_Erase = (LinearLayout) findViewById(R.id.darken_ll_Erase);
		darken_ll_Erase.setOnClickListener(this);
		darken_iv_Brush = (ImageView) findViewById(R.id.darken_iv_Brush);
		darken_iv_Erase = (ImageView) findViewById(R.id.darken_iv_Erase);
		darken_tv_Brush = (TextView) findViewById(R.id.darken_tv_Brush);
		darken_tv_Erase = (TextView) findViewById(R.id.darken_tv_Erase);

		// Brush is highlighted at start, with the same colour pairing the Brush click branch
		// applies.
		darken_iv_Brush.setColorFilter(getResources().getColor(R.color.custom_main));
		darken_iv_Erase.setColorFilter(getResources().getColor(R.color.white));

		darken_tv_Brush.setTextColor(getResources().getColor(R.color.custom_main));
		darken_tv_Erase.setTextColor(getResources().getColor(R.color.white));
	}

    // get bitmap image from view
    private Bitmap getbitmap(View v) {
        // Needs a laid-out view, because createBitmap rejects a width or height of 0. ARGB_8888
        // keeps transparency at 4 bytes per pixel.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.darken_Back:
				finish();
				break;
            case R.id.darken_Next:
                // Drawing the frame layout merges the photo and the darkening strokes into the
                // single bitmap that the rest of the editor reads.
                EditingActivity.bit = getbitmap(darken_fl_Main);
                finish();
                break;
			case R.id.darken_ll_Brush:
				darken_iv_Brush.setColorFilter(getResources().getColor(R.color.custom_main));
				darken_iv_Erase.setColorFilter(getResources().getColor(R.color.white));
				darken_tv_Brush.setTextColor(getResources().getColor(R.color.custom_main));
				darken_tv_Erase.setTextColor(getResources().getColor(R.color.white));
				darken_Imageview.setBrushMode();
				break;
			case R.id.darken_ll_Erase:
				// Sets the same colours as the other file's Erase branch, only in a different
				// order; the highlight ends up on Erase.
				darken_iv_Erase.setColorFilter(getResources().getColor(R.color.custom_main));
				darken_iv_Brush.setColorFilter(getResources().getColor(R.color.white));
				darken_tv_Erase.setTextColor(getResources().getColor(R.color.custom_main));
				darken_tv_Brush.setTextColor(getResources().getColor(R.color.white));
                darken_Imageview.setEraseMode();
				break;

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
                // Starts a fresh load after each close so another ad can be shown later.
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
        // Does nothing unless a loaded ad is waiting.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

}
