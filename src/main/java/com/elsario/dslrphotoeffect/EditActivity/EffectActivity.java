/*
 * Lets the user pick one of a row of photo effects for the picture held in the static
 * EditingActivity.bit, preview it and write the result back. onCreate starts an interstitial ad,
 * takes the shared bitmap, wires the views in Bind, then fills the horizontal effect list in
 * callIffact. A tap on a list row hands the working ImageView to a matching Effects method, and
 * holding the compare button shows the picture this screen started from. Next renders the main
 * frame to a new bitmap, stores it back in EditingActivity.bit and finishes; Back finishes without
 * writing.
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
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.elsario.dslrphotoeffect.EditingActivity;
import com.elsario.dslrphotoeffect.R;
import com.elsario.dslrphotoeffect.adapter.FilterAdpter;
import com.elsario.dslrphotoeffect.utils.Effects;
import com.elsario.dslrphotoeffect.view.FilterModel;
import com.elsario.dslrphotoeffect.view.HorizontalListView;

import java.util.ArrayList;

public class EffectActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView effact_Back, effact_Next, effact_iv_Original_Image, effact_iv_CompareImage, effact_iv_Compare;
    private FrameLayout effact_fl_Main, fl_ListPanel;
    /**
     * Effactbit is the same object as EditingActivity.bit when the screen opens, since only the
     * reference is assigned, so the working image view shows the shared bitmap itself until Next
     * replaces it.
     */
    private Bitmap Effactbit,Effactbit1;
    ArrayList<FilterModel> effactList;
    private HorizontalListView hvEffect;
    private FilterAdpter filteradpter;
    private InterstitialAd mInterstitialAdMob;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_effect);
        // The ad must be created and assigned before loadAdmobAd runs, because that method
        // dereferences mInterstitialAdMob; swapping these two lines would throw a
        // NullPointerException.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        showAdmobInterstitial();
        // The bitmap must be taken before Bind, which hands Effactbit to the working image view.
        Effactbit = EditingActivity.bit;
        Effactbit1 = Effactbit;
        Bind();
        // callIffact uses hvEffect, which Bind looks up, so it has to run after Bind.
        callIffact();
    }

    private void Bind() {
        effact_Back = (ImageView) findViewById(R.id.effact_Back);
        effact_Back.setOnClickListener(this);
        effact_Next = (ImageView) findViewById(R.id.effact_Next);
        effact_Next.setOnClickListener(this);
        effact_fl_Main = (FrameLayout) findViewById(R.id.effact_fl_Main);
        effact_iv_Original_Image = (ImageView) findViewById(R.id.effact_iv_Original_Image);
        effact_iv_Original_Image.setImageBitmap(Effactbit);
        effact_iv_CompareImage = (ImageView) findViewById(R.id.effact_iv_CompareImage);
        // The compare view gets EditingActivity.bit, the picture this screen started from.
        effact_iv_CompareImage.setImageBitmap(EditingActivity.bit);

        effact_iv_Compare = (ImageView) findViewById(R.id.effact_iv_Compare);
        // Returning true on ACTION_DOWN claims the gesture so this listener also receives the
        // later UP or CANCEL; ACTION_CANCEL is handled like UP so the compare image hides even
        // when the system takes the gesture away mid-press.
        effact_iv_Compare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        effact_iv_CompareImage.setVisibility(View.VISIBLE);
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        effact_iv_CompareImage.setVisibility(View.GONE);
                        return true;
                    default:
                        return false;
                }
            }
        });
        hvEffect = (HorizontalListView) findViewById(R.id.hvEffect);
    }

    /**
     * Builds the list entries, binds them through FilterAdpter to hvEffect and installs the tap
     * handler; arrylistEffact must run first so effactList is non-null when the adapter is built.
     */
    private void callIffact() {
        arrylistEffact();
        filteradpter = new FilterAdpter(this, effactList);
        hvEffect.setAdapter(filteradpter);
        hvEffect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the tapped row in the adapter, then asks the list to rebind its rows so
                // the selected state is redrawn.
                filteradpter.setSelectedPosition(position);
                filteradpter.notifyDataSetChanged();
                // List positions do not match the Effects method numbers, because some numbers are
                // skipped: position 3 calls applyEffect4 and position 18 calls applyEffect22. The
                // cases 0 to 18 must stay equal in count to the 19 entries built in
                // arrylistEffact, and a tap past 18 applies nothing.
                switch (position) {
                    case 0:
                        Effects.applyEffectNone(effact_iv_Original_Image);
                        break;
                    case 1:
                        Effects.applyEffect1(effact_iv_Original_Image);
                        break;
                    case 2:
                        Effects.applyEffect2(effact_iv_Original_Image);
                        break;
                    case 3:
                        Effects.applyEffect4(effact_iv_Original_Image);
                        break;
                    case 4:
                        Effects.applyEffect5(effact_iv_Original_Image);
                        break;
                    case 5:
                        Effects.applyEffect6(effact_iv_Original_Image);
                        break;
                    case 6:
                        Effects.applyEffect7(effact_iv_Original_Image);
                        break;
                    case 7:
                        Effects.applyEffect9(effact_iv_Original_Image);
                        break;
                    case 8:
                        Effects.applyEffect11(effact_iv_Original_Image);
                        break;
                    case 9:
                        Effects.applyEffect12(effact_iv_Original_Image);
                        break;
                    case 10:
                        Effects.applyEffect14(effact_iv_Original_Image);
                        break;
                    case 11:
                        Effects.applyEffect15(effact_iv_Original_Image);
                        break;
                    case 12:
                        Effects.applyEffect16(effact_iv_Original_Image);
                        break;
                    case 13:
                        Effects.applyEffect17(effact_iv_Original_Image);
                        break;
                    case 14:
                        Effects.applyEffect18(effact_iv_Original_Image);
                        break;
                    case 15:
                        Effects.applyEffect19(effact_iv_Original_Image);
                        break;
                    case 16:
                        Effects.applyEffect20(effact_iv_Original_Image);
                        break;
                    case 17:
                        Effects.applyEffect21(effact_iv_Original_Image);
                        break;
                    case 18:
                        Effects.applyEffect22(effact_iv_Original_Image);
                        break;
                }
            }
        });
    }

    /**
     * Fills effactList with entries that all use the same drawable; a row's index here is the
     * position onItemClick receives, so adding, removing or reordering entries changes which
     * Effects method a row runs.
     */
    private void arrylistEffact() {
        effactList = new ArrayList<>();
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
        effactList.add(new FilterModel(R.drawable.flower));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.effact_Back:
                // Back leaves EditingActivity.bit as it was.
                finish();
                break;
            case R.id.effact_Next:
                // Next replaces the shared bitmap with a rendering of the whole main frame, so the
                // image as currently displayed in that frame becomes the new picture for
                // EditingActivity.
                EditingActivity.bit = getbitmap(effact_fl_Main);
                finish();
                break;
        }
    }
    /**
     * Renders a view into a new ARGB_8888 bitmap of the view's current size by drawing it onto a
     * Canvas backed by that bitmap. It must run after layout, because Bitmap.createBitmap throws
     * IllegalArgumentException when the width or height is 0.
     */
    private Bitmap getbitmap(View here) {
        Bitmap bmp = Bitmap.createBitmap(here.getWidth(), here.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        here.draw(canvas);
        return bmp;
    }

    /**
     * Builds the interstitial with the ad unit id from resources; its listener requests a fresh ad
     * whenever one is closed, so another can be shown later.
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
     * Starts an asynchronous ad load with a default request; the outcome arrives through the
     * listener set in createAdmobFullAd.
     */
    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * Shows the interstitial only when an ad has already finished loading; otherwise it does
     * nothing.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null) {
            if (mInterstitialAdMob.isLoaded()) {
                mInterstitialAdMob.show();
            }
        }
    }


}
