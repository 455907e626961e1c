/*
 * Builds a two-layer photo editor. orgImage holds a background photo that can be blurred, and a
 * swappable fragment inside frmbottle holds a second photo on top of it. A single onClick routes
 * every tap and sets the target flags and currentPIP. applyEffect and onActivityResult later read
 * these to decide which image view an effect or a gallery pick goes to. A worker thread fills the
 * shared bitmap field with a small decoded copy, which both the startup blur and the seek bar blur
 * read. Saving captures frm_Main, trims its transparent edges, writes a JPEG and then opens
 * ShareActivity.
 */
package com.elsario.dslrphotoeffect;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.elsario.dslrphotoeffect.fragment.Fragment10;
import com.elsario.dslrphotoeffect.fragment.Fragment11;
import com.elsario.dslrphotoeffect.fragment.Fragment12;
import com.elsario.dslrphotoeffect.fragment.Fragment13;
import com.elsario.dslrphotoeffect.fragment.Fragment14;
import com.elsario.dslrphotoeffect.fragment.Fragment15;
import com.elsario.dslrphotoeffect.fragment.Fragment16;
import com.elsario.dslrphotoeffect.fragment.Fragment17;
import com.elsario.dslrphotoeffect.fragment.Fragment18;
import com.elsario.dslrphotoeffect.fragment.Fragment19;
import com.elsario.dslrphotoeffect.fragment.Fragment2;
import com.elsario.dslrphotoeffect.fragment.Fragment20;
import com.elsario.dslrphotoeffect.fragment.Fragment3;
import com.elsario.dslrphotoeffect.fragment.Fragment4;
import com.elsario.dslrphotoeffect.fragment.Fragment5;
import com.elsario.dslrphotoeffect.fragment.Fragment6;
import com.elsario.dslrphotoeffect.fragment.Fragment7;
import com.elsario.dslrphotoeffect.fragment.Fragment8;
import com.elsario.dslrphotoeffect.fragment.Fragment9;
import com.elsario.dslrphotoeffect.fragment.MyFragment;
import com.elsario.dslrphotoeffect.utils.Effects;
import com.elsario.dslrphotoeffect.view.Glob;
import com.elsario.dslrphotoeffect.view.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.blurry.Blurry;

/**
 * Every view wired with setOnClickListener(this) in bindView and bindEffectIcon reports here, so
 * onClick is the one entry point for taps on buttons, panel tabs, target selectors, effect
 * thumbnails and frame thumbnails.
 */
public class PipEditingActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Request code for the gallery pick. It is kept apart from 2, the storage permission request,
     * and 3, the share screen, so onActivityResult acts only on picks.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Full path of the latest JPEG from saveImage. It is static, so it can be read through the
     * class name without a reference to this instance.
     */
    public static String urlForShareImage;
    /**
     * Uri of the latest gallery pick. It is static and is assigned in onActivityResult before the
     * worker threads started there read it.
     */
    public static Uri Imagepath;
    /**
     * Untrimmed capture of frm_Main from the latest save; only the cropped copy is written to
     * disk.
     */
    public static Bitmap finalEditedImage;
    TextView nav_text1;
    private ImageView back;
    LinearLayout background;
    /**
     * Blur source: a 400x400 copy of the background photo, written from worker threads and read by
     * the seek bar listener on the UI thread; null until the first copy has loaded.
     */
    volatile Bitmap bitmap;
    LinearLayout bothimage;
    ImageView done;
    private ImageView ef1;
    private ImageView ef10;
    private ImageView ef11;
    private ImageView ef12;
    private ImageView ef13;
    private ImageView ef14;
    private ImageView ef15;
    private ImageView ef16;
    private ImageView ef17;
    private ImageView ef18;
    private ImageView ef19;
    private ImageView ef2;
    private ImageView ef20;
    private ImageView ef21;
    private ImageView ef22;
    private ImageView ef3;
    private ImageView ef4;
    private ImageView ef5;
    private ImageView ef6;
    private ImageView ef7;
    private ImageView ef8;
    private ImageView ef9;
    private ImageView ef_original;
    LinearLayout foreground;
    FrameLayout frm_Main;
    FrameLayout frmbottle;
    ImageView imgbottle;
    ImageView imgbottle1;
    ImageView imgbottle10;
    ImageView imgbottle11;
    ImageView imgbottle12;
    ImageView imgbottle13;
    ImageView imgbottle14;
    ImageView imgbottle15;
    ImageView imgbottle16;
    ImageView imgbottle17;
    ImageView imgbottle18;
    ImageView imgbottle19;
    ImageView imgbottle2;
    ImageView imgbottle3;
    ImageView imgbottle4;
    ImageView imgbottle5;
    ImageView imgbottle6;
    ImageView imgbottle7;
    ImageView imgbottle8;
    ImageView imgbottle9;
    private LinearLayout llBrightness;
    private LinearLayout llFilter;
    private LinearLayout llOverView;
    private LinearLayout ll_bottlelist;
    private LinearLayout ll_detail;
    private LinearLayout ll_effect_list;
    private LinearLayout ll_gallery;
    LinearLayout ll_frist;
    LinearLayout ll_second;
    /**
     * Gallery target flags. Each dialog option sets exactly one of both, btnbackground and btnpipe
     * to true before the picker opens, and onActivityResult reads them to place the pick. The
     * field both is separate from bothEffect and from applyEffect's parameter of the same name.
     */
    boolean both = false;
    /**
     * Effect target. onClick keeps at most one of bothEffect, backgroundEffect and
     * foregroundEffect true. All three start false, so effect taps change nothing until
     * foreground, background or bothimage is tapped.
     */
    private boolean bothEffect = false;
    boolean btnbackground = false;
    /**
     * Two-state switch for the done button; the done case in onClick flips it on every tap.
     */
    Boolean btnclick = false;
    boolean btnpipe = false;
    /**
     * Activity used as the Context for the gallery dialog.
     */
    final Context context = this;
    /**
     * Number of the fragment now in frmbottle: 1 for MyFragment, and N for FragmentN up to 20. It
     * must change together with the fragment transaction, because currentPIPImageView and
     * onActivityResult rely on it to find the right image view.
     */
    int currentPIP =1;
    private boolean foregroundEffect = false;
    private ArrayList<Integer> frmList;
    private ArrayList<Integer> frmThumbList;
    /**
     * Panel flags for the brightness, filter and frame panels. Each toggle method sets its own
     * flag and clears the other two, so at most one panel counts as open at a time.
     */
    private boolean isBrightness = false;
    private boolean isFilerOpen = false;
    private boolean isFrm = false;
    private boolean isLight = false;
    /**
     * A 4x5 color matrix in row-major order that starts as the identity. Entries 4, 9 and 14 are
     * the constant offsets added to red, green and blue. setBlackAndWhite rewrites those three and
     * keeps the rest.
     */
    public float[] mainMatrix = {1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
    /**
     * Interstitial created once in onCreate and reused; its listener starts a fresh load after
     * each close.
     */
    private InterstitialAd mInterstitialAdMob;
    /**
     * Sticker being edited, if any. Both the frm_Main tap and the save tap take it out of edit
     * mode when it is set.
     */
    private StickerView mCurrentView;
    private ArrayList<View> mViews;
    private ImageView orgImage;
    private ImageView save;
    private SeekBar seekBrightness;
    private FrameLayout fl_Sticker;
    Typeface type;
    int textColor = Color.BLACK;
    int textSize = 0;
    private boolean backgroundEffect=false;

    /**
     * The title feature and full-screen flags are set before setContentView, because window
     * features must be requested before content is added. mViews is created before bindView runs,
     * and createDir runs last.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pip_editing);
        // createAdmobFullAd must run before loadAdmobAd, which calls loadAd on mInterstitialAdMob.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        this.mViews = new ArrayList<>();
        bindView();
        createDir();
    }

    /**
     * Makes sure the folder named by Glob.Edit_Folder_name exists at startup. saveImage also calls
     * mkdirs on its own path before writing.
     */
    private void createDir() {
        Glob.createDirIfNotExists(Glob.Edit_Folder_name);
    }

    /**
     * Looks up and wires every view, puts MyFragment in frmbottle, and starts the sharp load of
     * MainActivity.pipuri into orgImage. It then starts the background decode for the blur and
     * finally binds the effect thumbnails.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void bindView(){
        this.back = (ImageView) findViewById(R.id.back);
        this.back.setOnClickListener(this);
        this.save = (ImageView) findViewById(R.id.save);
        this.save.setOnClickListener(this);
        this.ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
        // INVISIBLE rather than GONE keeps ll_detail laid out, so getHeight returns its real
        // height when the close animations slide it down by that distance.
        this.ll_detail.setVisibility(View.INVISIBLE);
        this.ll_effect_list = (LinearLayout) findViewById(R.id.ll_effect_list);
        // The effect strip stays hidden until the done button switches the screen to the second
        // stage.
        this.ll_effect_list.setVisibility(View.GONE);
        this.llOverView = (LinearLayout) findViewById(R.id.ll_overview);
        this.llOverView.setOnClickListener(this);
        this.ll_gallery = (LinearLayout) findViewById(R.id.ll_gallery);
        this.ll_gallery.setOnClickListener(this);
        this.seekBrightness = (SeekBar) findViewById(R.id.seek_brightness);
        this.seekBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 and 1 never blur. The gallery dialog resets the bar with
                // setProgress(1), which fires this listener but falls below the threshold, so a
                // reset never re-blurs the new image. From 2 upward the progress value is used
                // directly as the blur radius. Before the copy has loaded there is nothing to blur.
                Bitmap source = PipEditingActivity.this.bitmap;
                if (progress >= 2 && source != null) {
                    Blurry.with(PipEditingActivity.this).radius(progress).from(source).into(orgImage);

                    // Keeps the bar on screen after a blur; the panel toggles hide it again when
                    // they close or switch panels.
                    PipEditingActivity.this.seekBrightness.setVisibility(View.VISIBLE);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Tapping the composed frame itself only ends sticker editing; see the frm_Main case.
        frm_Main = (FrameLayout) findViewById(R.id.frm_Main);
        frm_Main.setOnClickListener(this);
        this.llFilter = (LinearLayout) findViewById(R.id.ll_filter);
        this.llFilter.setOnClickListener(this);
        this.llBrightness = (LinearLayout) findViewById(R.id.ll_brightness);
        this.llBrightness.setOnClickListener(this);

        this.orgImage = (ImageView) findViewById(R.id.org_Img);

        // currentPIP is set to 1 to match the MyFragment committed next. commit only schedules the
        // replacement, so the fragment's views exist after this method has returned, not at this
        // point.
        currentPIP=1;
        MyFragment myfragment=new MyFragment();
        FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frmbottle, myfragment);
        fragmentTransaction.commit();

        // Shows the sharp image at once. The thread started next decodes a small copy and then
        // swaps the view to a blurred version.
        Glide.with(this).load(MainActivity.pipuri).into(this.orgImage);
        // PipBitmapLoader runs off the UI thread because its Glide get() call blocks until
        // decoding ends.
        new Thread(new PipBitmapLoader()).start();

        this.fl_Sticker = (FrameLayout) findViewById(R.id.fl_Sticker);
        this.frmbottle = (FrameLayout) findViewById(R.id.frmbottle);
        this.foreground = (LinearLayout) findViewById(R.id.foreground);
        this.foreground.setOnClickListener(this);
        this.background = (LinearLayout) findViewById(R.id.background);
        this.background.setOnClickListener(this);
        this.bothimage = (LinearLayout) findViewById(R.id.bothimage);
        this.bothimage.setOnClickListener(this);
        this.done = (ImageView) findViewById(R.id.done);
        this.done.setOnClickListener(this);
        this.ll_second = (LinearLayout) findViewById(R.id.ll_second);
        this.ll_frist = (LinearLayout) findViewById(R.id.ll_frist);
        this.imgbottle = (ImageView) findViewById(R.id.imgbottle);
        this.imgbottle.setOnClickListener(this);
        this.imgbottle1 = (ImageView) findViewById(R.id.imgbottle1);
        this.imgbottle1.setOnClickListener(this);
        this.imgbottle2 = (ImageView) findViewById(R.id.imgbottle2);
        this.imgbottle2.setOnClickListener(this);
        this.imgbottle3 = (ImageView) findViewById(R.id.imgbottle3);
        this.imgbottle3.setOnClickListener(this);
        this.imgbottle4 = (ImageView) findViewById(R.id.imgbottle4);
        this.imgbottle4.setOnClickListener(this);
        this.imgbottle5 = (ImageView) findViewById(R.id.imgbottle5);
        this.imgbottle5.setOnClickListener(this);
        this.imgbottle6 = (ImageView) findViewById(R.id.imgbottle6);
        this.imgbottle6.setOnClickListener(this);
        this.imgbottle7 = (ImageView) findViewById(R.id.imgbottle7);
        this.imgbottle7.setOnClickListener(this);
        this.imgbottle8 = (ImageView) findViewById(R.id.imgbottle8);
        this.imgbottle8.setOnClickListener(this);
        this.imgbottle9 = (ImageView) findViewById(R.id.imgbottle9);
        this.imgbottle9.setOnClickListener(this);
        this.imgbottle10 = (ImageView) findViewById(R.id.imgbottle10);
        this.imgbottle10.setOnClickListener(this);
        this.imgbottle11 = (ImageView) findViewById(R.id.imgbottle11);
        this.imgbottle11.setOnClickListener(this);
        this.imgbottle12 = (ImageView) findViewById(R.id.imgbottle12);
        this.imgbottle12.setOnClickListener(this);
        this.imgbottle13 = (ImageView) findViewById(R.id.imgbottle13);
        this.imgbottle13.setOnClickListener(this);
        this.imgbottle14 = (ImageView) findViewById(R.id.imgbottle14);
        this.imgbottle14.setOnClickListener(this);
        this.imgbottle15 = (ImageView) findViewById(R.id.imgbottle15);
        this.imgbottle15.setOnClickListener(this);
        this.imgbottle16 = (ImageView) findViewById(R.id.imgbottle16);
        this.imgbottle16.setOnClickListener(this);
        this.imgbottle17 = (ImageView) findViewById(R.id.imgbottle17);
        this.imgbottle17.setOnClickListener(this);
        this.imgbottle18 = (ImageView) findViewById(R.id.imgbottle18);
        this.imgbottle18.setOnClickListener(this);
        this.imgbottle19 = (ImageView) findViewById(R.id.imgbottle19);
        this.imgbottle19.setOnClickListener(this);
        this.ll_bottlelist = (LinearLayout) findViewById(R.id.ll_bottlelist);
        // Called last. The thumbnails take MainActivity.pipuri as it stands now, and later gallery
        // picks do not reload them.
        bindEffectIcon();
    }

    /**
     * Returns true only when an active network exists and is connected or connecting. With no
     * active network, getActiveNetworkInfo gives null and the result is false.
     */
    public boolean isOnline() {
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Applies the same offset, value minus 255, to red, green and blue. For example, a value of
     * 255 gives 0 and leaves colors unchanged, while 155 gives -100 and lowers every channel by
     * 100. The change stays in mainMatrix, so any later filter built from it carries the same
     * offsets.
     */
    private void setBlackAndWhite(ImageView view, int value) {
        int newValue = value - 255;
        this.mainMatrix[4] = newValue;
        this.mainMatrix[9] = newValue;
        this.mainMatrix[14] = newValue;
        view.setColorFilter(new ColorMatrixColorFilter(this.mainMatrix));
    }

    /**
     * Slides ll_detail up by 70 pixels into place over 300 ms, measured from llOverView's y;
     * fillAfter keeps it at the end position. Each panel toggle calls this when it opens a panel.
     */
    void openDetail()
    {
        this.ll_detail.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, this.llOverView.getY() + 70.0f, this.llOverView.getY());
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        this.ll_detail.startAnimation(translateAnimation);
    }

    /**
     * Toggles the filter panel. Closing slides ll_detail down by its own height and hides it only
     * when the animation ends. Opening clears the brightness and frame flags, hides the frame list
     * and the seek bar, and slides the panel in.
     */
    void FilterList()
    {
        if (isFilerOpen)
        {
            isFilerOpen = false;
            // Made visible first so the slide-out is drawn, even though the panel ends up hidden.
            ll_detail.setVisibility(View.VISIBLE);
            TranslateAnimation ta = new TranslateAnimation(0.0f, 0.0f, llOverView.getY(), llOverView.getY() + ll_detail.getHeight());
            ta.setDuration(300);
            ta.setFillAfter(true);
            ll_detail.startAnimation(ta);
            ta.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {
                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    ll_detail.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        else
        {
            isFilerOpen = true;
            this.isBrightness = false;
            this.isFrm = false;
            this.ll_bottlelist.setVisibility(View.GONE);
            seekBrightness.setVisibility(View.GONE);
            openDetail();
        }
    }

    /**
     * Toggles the panel that holds seekBrightness, whose listener drives the background blur.
     * Closing hides the bar only once the slide-out ends. Opening clears the filter and frame
     * flags, hides the effect strip and shows the bar.
     */
    void brightness()
    {
        if (isBrightness)
        {
            isBrightness = false;
            ll_detail.setVisibility(View.VISIBLE);
            TranslateAnimation ta = new TranslateAnimation(0.0f, 0.0f, llOverView.getY(), llOverView.getY() + ll_detail.getHeight());
            ta.setDuration(300);
            ta.setFillAfter(true);
            ll_detail.startAnimation(ta);
            ta.setAnimationListener(new Animation.AnimationListener()
            {
                public void onAnimationStart(Animation animation)
                {
                }

                public void onAnimationEnd(Animation animation)
                {
                    ll_detail.setVisibility(View.INVISIBLE);
                    seekBrightness.setVisibility(View.GONE);
                }
                public void onAnimationRepeat(Animation animation)
                {}
            });
        }
        else
        {
            isBrightness = true;
            this.isFilerOpen = false;
            this.isFrm = false;
            this.ll_effect_list.setVisibility(View.GONE);
            seekBrightness.setVisibility(View.VISIBLE);
            openDetail();
        }
    }

    /**
     * Toggles the frame list. The list is made visible first on either path, so when closing it
     * stays on screen until the slide-out ends, when onAnimationEnd hides it along with the panel
     * and the seek bar.
     */
    void overViewList() {
        this.ll_bottlelist.setVisibility(View.VISIBLE);
        if (this.isFrm) {
            this.isFrm = false;
            this.ll_detail.setVisibility(View.VISIBLE);
            TranslateAnimation ta = new TranslateAnimation(0.0f, 0.0f, this.llOverView.getY(), this.llOverView.getY() + this.ll_detail.getHeight());
            ta.setDuration(300);
            ta.setFillAfter(true);
            this.ll_detail.startAnimation(ta);
            ta.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    PipEditingActivity.this.ll_detail.setVisibility(View.INVISIBLE);
                    PipEditingActivity.this.ll_bottlelist.setVisibility(View.GONE);
                    seekBrightness.setVisibility(View.GONE);
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });
            return;
        }
        this.isFrm = true;
        this.isFilerOpen = false;
        this.isBrightness = false;
        seekBrightness.setVisibility(View.GONE);
        this.ll_effect_list.setVisibility(View.GONE);
        openDetail();
    }

    /**
     * Single dispatch for all taps, keyed by view id. Every case returns, so at most one action
     * runs per tap. isLight is cleared on each tap before the switch.
     */
    public void onClick(View view)
    {
        this.isLight = false;
        switch (view.getId()) {
            // The visibility reset runs before finish, which then closes this screen.
            case R.id.back:
                save.setVisibility(View.GONE);
                done.setVisibility(View.VISIBLE);
                ll_frist.setVisibility(View.VISIBLE);
                ll_effect_list.setVisibility(View.GONE);
                ll_second.setVisibility(View.GONE);
                ll_bottlelist.setVisibility(View.VISIBLE);
                finish();
                return;

            // Marks bothimage as the chosen target by drawing it selected and the other two not,
            // so later effect taps change both the fragment image and the background.
            case R.id.bothimage:
                foreground.setSelected(false);
                background.setSelected(false);
                bothimage.setSelected(true);

                this.bothEffect = true;
                this.backgroundEffect = false;
                this.foregroundEffect = false;
                return;

            // When btnclick is false, the tap hides the first-stage rows and the detail panel,
            // shows the effect strip and the save button, hides the seek bar and sets btnclick to
            // true. When it is true, nearly the same layout is applied, the flag returns to false,
            // and an interstitial is shown if one has loaded.
            case R.id.done:
                if (btnclick) {

                    btnclick = false;
                    ll_effect_list.setVisibility(View.VISIBLE);
                    ll_detail.setVisibility(View.GONE);
                    ll_frist.setVisibility(View.GONE);
                    ll_bottlelist.setVisibility(View.GONE);
                    ll_second.setVisibility(View.VISIBLE);
                    save.setVisibility(View.VISIBLE);
                    done.setVisibility(View.GONE);
                    showAdmobInterstitial();
                } else {
                    btnclick = true;
                    ll_detail.setVisibility(View.GONE);
                    ll_second.setVisibility(View.VISIBLE);
                    ll_bottlelist.setVisibility(View.GONE);
                    ll_frist.setVisibility(View.GONE);
                    ll_effect_list.setVisibility(View.VISIBLE);
                    seekBrightness.setVisibility(View.GONE);
                    done.setVisibility(View.GONE);
                    save.setVisibility(View.VISIBLE);
                }
                return;

            // Foreground target: later effect taps change only the image in the current fragment.
            case R.id.foreground:
                foreground.setSelected(true);
                background.setSelected(false);
                bothimage.setSelected(false);

                this.foregroundEffect = true;
                this.backgroundEffect = false;
                this.bothEffect = false;
                return;

            // A tap on the composed frame takes the current sticker out of edit mode; without a
            // sticker it does nothing.
            case R.id.frm_Main:
                if (this.mCurrentView != null) {
                    this.mCurrentView.setInEdit(false);
                }
                return;

            // Hides the frame list before toggling, and asks for an interstitial on every tap,
            // whether the panel is opening or closing.
            case R.id.ll_brightness:
                this.ll_bottlelist.setVisibility(View.GONE);
                brightness();
                showAdmobInterstitial();
                return;

            case R.id.ll_filter:
                FilterList();
                return;

            // Opens the dialog that chooses where the next picked image goes.
            case R.id.ll_gallery:
                gallerydialog();
                return;

            case R.id.ll_overview:
                overViewList();
                return;

            // The save sequence runs in a fixed order: the current sticker leaves edit mode, then
            // the frame is captured and written, then, once written, the share screen opens.
            // urlForShareImage is assigned during saveImage, before shareActivity runs.
            case R.id.save:
                if (this.mCurrentView != null) {
                    this.mCurrentView.setInEdit(false);
                }
                if (saveImage(getMainFrameBitmap())) {
                    shareActivity();
                }
                return;

            // Each ef tap passes its own number along with the three target flags. For example,
            // ef7 with only backgroundEffect set becomes applyEffect(7, false, true, false), which
            // changes only orgImage.
            case R.id.ef1:
                applyEffect(1,bothEffect,backgroundEffect,foregroundEffect);
                return;
            case R.id.ef2:
                applyEffect(2,bothEffect,backgroundEffect,foregroundEffect);
                return;
            case R.id.ef3:
                applyEffect(3,bothEffect,backgroundEffect,foregroundEffect);
                return;
            case R.id.ef4:
                applyEffect(4,bothEffect,backgroundEffect,foregroundEffect);
                return;
            case R.id.ef5:
                applyEffect(5,bothEffect,backgroundEffect,foregroundEffect);
                return;
            case R.id.ef6:
                applyEffect(6,bothEffect,backgroundEffect,foregroundEffect);
                return;
            case R.id.ef7:
                applyEffect(7,bothEffect,backgroundEffect,foregroundEffect);
                return;
            case R.id.ef8:
                applyEffect(8,bothEffect,backgroundEffect,foregroundEffect);
                return;
            case R.id.ef9:
                applyEffect(9,bothEffect,backgroundEffect,foregroundEffect);
                return;
            case R.id.ef10:
                applyEffect(10,bothEffect,backgroundEffect,foregroundEffect);
                return;
            case R.id.ef11:
                applyEffect(11,bothEffect,backgroundEffect,foregroundEffect);
                return;
            case R.id.ef12:
                applyEffect(12,bothEffect,backgroundEffect,foregroundEffect);
                return;
            case R.id.ef13:
                applyEffect(13,bothEffect,backgroundEffect,foregroundEffect);
                return;
            case R.id.ef14:
                applyEffect(14,bothEffect,backgroundEffect,foregroundEffect);
                return;
            case R.id.ef15:
                applyEffect(15,bothEffect,backgroundEffect,foregroundEffect);
                return;
            case R.id.ef16:
                applyEffect(16,bothEffect,backgroundEffect,foregroundEffect);
                return;
            case R.id.ef17:
                applyEffect(17,bothEffect,backgroundEffect,foregroundEffect);
                return;
            case R.id.ef18:
                applyEffect(18,bothEffect,backgroundEffect,foregroundEffect);
                return;
            case R.id.ef19:
                applyEffect(19,bothEffect,backgroundEffect,foregroundEffect);
                return;
            case R.id.ef20:
                applyEffect(20,bothEffect,backgroundEffect,foregroundEffect);
                return;
            case R.id.ef21:
                applyEffect(21,bothEffect,backgroundEffect,foregroundEffect);
                return;
            case R.id.ef22:
                applyEffect(22,bothEffect,backgroundEffect,foregroundEffect);
                return;
            // The original thumbnail maps to effect 0, which calls Effects.applyEffectNone.
            case R.id.ef_original:
                applyEffect(0,bothEffect,backgroundEffect,foregroundEffect);
                return;

            // Background target: later effect taps change only orgImage.
            case R.id.background:
                foreground.setSelected(false);
                background.setSelected(true);
                bothimage.setSelected(false);

                this.backgroundEffect = true;
                this.foregroundEffect = false;
                this.bothEffect = false;
                return;

            // Frame choices shown in the PIP container
            case R.id.imgbottle:
            {
                // Each frame thumbnail sets currentPIP before swapping the fragment, and
                // imgbottleN gives N + 1. For example, imgbottle4 sets 5 and commits Fragment5,
                // after which currentPIPImageView returns Fragment5.frgimg5. replace removes
                // whatever fragment frmbottle held before.
                currentPIP=1;
                MyFragment myfragment=new MyFragment();
                FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frmbottle, myfragment);
                fragmentTransaction.commit();
                return;
            }
            case R.id.imgbottle1:
            {
                // Fragment2 exposes its view as image11 rather than frgimg2, and MyFragment as
                // image1; currentPIPImageView and onActivityResult use these names.
                currentPIP=2;
                Fragment2 fragment2=new Fragment2();
                FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frmbottle, fragment2);
                fragmentTransaction.commit();

            return;
            }

            case R.id.imgbottle2:
            {
                currentPIP=3;
                Fragment3 fragment=new Fragment3();
                FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frmbottle, fragment);
                fragmentTransaction.commit();
                return;
            }

            case R.id.imgbottle3:
            {
                currentPIP=4;
            Fragment4 fragment4=new Fragment4();
            FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frmbottle, fragment4);
            fragmentTransaction.commit();
            return;
            }

            case R.id.imgbottle4:
            {
                currentPIP=5;
            Fragment5 fragment5=new Fragment5();
            FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frmbottle, fragment5);
            fragmentTransaction.commit();
            return;
            }

            case R.id.imgbottle5:
            {
                currentPIP=6;
                Fragment6 fragment6=new Fragment6();
            FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frmbottle, fragment6);
            fragmentTransaction.commit();
            return;
            }

            case R.id.imgbottle6:
            {
                currentPIP=7;
            Fragment7 fragment7=new Fragment7();
            FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frmbottle, fragment7);
            fragmentTransaction.commit();
            return;
            }

            case R.id.imgbottle7:
            {
                currentPIP=8;
            Fragment8 fragment8=new Fragment8();
            FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frmbottle, fragment8);
            fragmentTransaction.commit();
            return;
            }

            case R.id.imgbottle8:
            {
                currentPIP=9;
            Fragment9 fragment9=new Fragment9();
            FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frmbottle, fragment9);
            fragmentTransaction.commit();
            return;
            }

            case R.id.imgbottle9:
            {
                currentPIP=10;
            Fragment10 fragment10=new Fragment10();
            FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frmbottle, fragment10);
            fragmentTransaction.commit();
            return;
            }

            case R.id.imgbottle10:
            {
                currentPIP=11;
            Fragment11 fragment11 = new Fragment11();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frmbottle, fragment11);
            fragmentTransaction.commit();
            return;
            }

            case R.id.imgbottle11:
            {
                currentPIP=12;
            Fragment12 fragment12 = new Fragment12();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frmbottle, fragment12);
            fragmentTransaction.commit();
                return;
            }

            case R.id.imgbottle12:
            {
                currentPIP=13;
                Fragment13 fragment13 = new Fragment13();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frmbottle, fragment13);
                fragmentTransaction.commit();
                return;
            }
            case R.id.imgbottle13:
            {
                currentPIP=14;
                Fragment14 fragment14 = new Fragment14();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frmbottle, fragment14);
                fragmentTransaction.commit();
                return;
            }
            case R.id.imgbottle14:
            {
                currentPIP=15;
                Fragment15 fragment15 = new Fragment15();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frmbottle, fragment15);
                fragmentTransaction.commit();
                return;
            }
            case R.id.imgbottle15:
            {
                currentPIP=16;
                Fragment16 fragment16 = new Fragment16();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frmbottle, fragment16);
                fragmentTransaction.commit();
                return;
            }
            case R.id.imgbottle16:
            {
                currentPIP=17;
                Fragment17 fragment17 = new Fragment17();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frmbottle, fragment17);
                fragmentTransaction.commit();
                return;
            }
            case R.id.imgbottle17:
            {
                currentPIP=18;
                Fragment18 fragment18 = new Fragment18();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frmbottle, fragment18);
                fragmentTransaction.commit();
                return;
            }
            case R.id.imgbottle18:
            {
                currentPIP=19;
                Fragment19 fragment19 = new Fragment19();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frmbottle, fragment19);
                fragmentTransaction.commit();
                return;
            }
            case R.id.imgbottle19:
            {
                currentPIP=20;
                Fragment20 fragment20 = new Fragment20();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frmbottle, fragment20);
                fragmentTransaction.commit();
                return;
            }
        }
    }


    /**
     * Maps currentPIP to the image view of the fragment now in frmbottle by reading a static field
     * on that fragment's class, not by asking the fragment manager, so it returns whatever that
     * field holds. Any number outside 1 to 20 gives null.
     */
    public  ImageView currentPIPImageView(){
        if (currentPIP ==1){
            return MyFragment.image1;
        }else if (currentPIP ==2){
            return Fragment2.image11;
        }else if (currentPIP ==3){
            return Fragment3.frgimg3;
        }else if (currentPIP ==4){
            return Fragment4.frgimg4;
        }else if (currentPIP ==5){
            return Fragment5.frgimg5;
        }else if (currentPIP ==6){
            return Fragment6.frgimg6;
        }else if (currentPIP ==7){
            return Fragment7.frgimg7;
        }else if (currentPIP ==8){
            return Fragment8.frgimg8;
        }else if (currentPIP ==9){
            return Fragment9.frgimg9;
        }else if (currentPIP ==10){
            return Fragment10.frgimg10;
        }else if (currentPIP ==11){
            return Fragment11.frgimg11;
        }else if (currentPIP ==12){
            return Fragment12.frgimg12;
        }else if (currentPIP ==13){
            return Fragment13.frgimg13;
        }else if (currentPIP ==14){
            return Fragment14.frgimg14;
        }else if (currentPIP ==15){
            return Fragment15.frgimg15;
        }else if (currentPIP ==16){
            return Fragment16.frgimg16;
        }else if (currentPIP ==17){
            return Fragment17.frgimg17;
        }else if (currentPIP ==18){
            return Fragment18.frgimg18;
        }else if (currentPIP ==19){
            return Fragment19.frgimg19;
        }else if (currentPIP ==20){
            return Fragment20.frgimg20;
        }
        return null;
    }

    /**
     * Applies effect number 0 to 22 through Effects. The flags are checked in the order both,
     * background, foreground, so if more than one were true, both would win. With all flags false,
     * or a number outside 0 to 22, nothing changes. For both, the fragment image is changed before
     * orgImage. The parameter both hides the field of the same name and here carries bothEffect.
     */
    private void applyEffect(int effect, boolean both, boolean background, boolean forground) {

        switch (effect){

            case 1:
                if (both){
                    Effects.applyEffect1(currentPIPImageView());
                    Effects.applyEffect1(orgImage);
                }else if (background){
                    Effects.applyEffect1(orgImage);
                }else if (forground){
                    Effects.applyEffect1(currentPIPImageView());
                }
                break;
            case 0:
              if (both) {
                  Effects.applyEffectNone(currentPIPImageView());
                  Effects.applyEffectNone(orgImage);
              }else if (background){
                  Effects.applyEffectNone(orgImage);
              }else if (forground){
                  Effects.applyEffectNone(currentPIPImageView());
              }
                break;
            case 2:
               if (both) {
                   Effects.applyEffect2(currentPIPImageView());
                   Effects.applyEffect2(orgImage);
               }else if (background){
                   Effects.applyEffect2(orgImage);
               }else if (forground){
                   Effects.applyEffect2(currentPIPImageView());
               }
                break;

            case 3:
                if (both) {
                    Effects.applyEffect3(currentPIPImageView());
                    Effects.applyEffect3(orgImage);
                }else if (background){
                    Effects.applyEffect3(orgImage);
                }else if (forground){
                    Effects.applyEffect3(currentPIPImageView());
                }
                break;
            case 4:
                if (both) {
                    Effects.applyEffect4(currentPIPImageView());
                    Effects.applyEffect4(orgImage);
                }else if (background){
                    Effects.applyEffect4(orgImage);
                }else if (forground){
                    Effects.applyEffect4(currentPIPImageView());
                }
                break;
            case 5:
                if (both) {
                    Effects.applyEffect5(currentPIPImageView());
                    Effects.applyEffect5(orgImage);
                }else if (background){
                    Effects.applyEffect5(orgImage);
                }else if (forground){
                    Effects.applyEffect5(currentPIPImageView());
                }
                break;
            case 6:
                if (both) {
                    Effects.applyEffect6(currentPIPImageView());
                    Effects.applyEffect6(orgImage);
                }else if (background){
                    Effects.applyEffect6(orgImage);
                }else if (forground){
                    Effects.applyEffect6(currentPIPImageView());
                }
                break;
            case 7:
                if (both) {
                    Effects.applyEffect7(currentPIPImageView());
                    Effects.applyEffect7(orgImage);
                }else if (background){
                    Effects.applyEffect7(orgImage);
                }else if (forground){
                    Effects.applyEffect7(currentPIPImageView());
                }
                break;
            case 8:
                if (both) {
                    Effects.applyEffect8(currentPIPImageView());
                    Effects.applyEffect8(orgImage);
                }else if (background){
                    Effects.applyEffect8(orgImage);
                }else if (forground){
                    Effects.applyEffect8(currentPIPImageView());
                }
                break;
            case 9:
                if (both) {
                    Effects.applyEffect9(currentPIPImageView());
                    Effects.applyEffect9(orgImage);
                }else if (background){
                    Effects.applyEffect9(orgImage);
                }else if (forground){
                    Effects.applyEffect9(currentPIPImageView());
                }
                break;
            case 10:
                if (both) {
                    Effects.applyEffect10(currentPIPImageView());
                    Effects.applyEffect10(orgImage);
                }else if (background){
                    Effects.applyEffect10(orgImage);
                }else if (forground){
                    Effects.applyEffect10(currentPIPImageView());
                }
                break;
            case 11:
                if (both) {
                    Effects.applyEffect11(currentPIPImageView());
                    Effects.applyEffect11(orgImage);
                }else if (background){
                    Effects.applyEffect11(orgImage);
                }else if (forground){
                    Effects.applyEffect11(currentPIPImageView());
                }
                break;
            case 12:
                if (both) {
                    Effects.applyEffect12(currentPIPImageView());
                    Effects.applyEffect12(orgImage);
                }else if (background){
                    Effects.applyEffect12(orgImage);
                }else if (forground){
                    Effects.applyEffect12(currentPIPImageView());
                }
                break;
            case 13:
                if (both) {
                    Effects.applyEffect13(currentPIPImageView());
                    Effects.applyEffect13(orgImage);
                }else if (background){
                    Effects.applyEffect13(orgImage);
                }else if (forground){
                    Effects.applyEffect13(currentPIPImageView());
                }
                break;
            case 14:
                if (both) {
                    Effects.applyEffect14(currentPIPImageView());
                    Effects.applyEffect14(orgImage);
                }else if (background){
                    Effects.applyEffect14(orgImage);
                }else if (forground){
                    Effects.applyEffect14(currentPIPImageView());
                }
                break;
            case 15:
                if (both) {
                    Effects.applyEffect15(currentPIPImageView());
                    Effects.applyEffect15(orgImage);
                }else if (background){
                    Effects.applyEffect15(orgImage);
                }else if (forground){
                    Effects.applyEffect15(currentPIPImageView());
                }
                break;
            case 16:
                if (both) {
                    Effects.applyEffect16(currentPIPImageView());
                    Effects.applyEffect16(orgImage);
                }else if (background){
                    Effects.applyEffect16(orgImage);
                }else if (forground){
                    Effects.applyEffect16(currentPIPImageView());
                }
                break;
            case 17:
                if (both) {
                    Effects.applyEffect17(currentPIPImageView());
                    Effects.applyEffect17(orgImage);
                }else if (background){
                    Effects.applyEffect17(orgImage);
                }else if (forground){
                    Effects.applyEffect17(currentPIPImageView());
                }
                break;
            case 18:
                if (both) {
                    Effects.applyEffect18(currentPIPImageView());
                    Effects.applyEffect18(orgImage);
                }else if (background){
                    Effects.applyEffect18(orgImage);
                }else if (forground){
                    Effects.applyEffect18(currentPIPImageView());
                }
                break;
            case 19:
                if (both) {
                    Effects.applyEffect19(currentPIPImageView());
                    Effects.applyEffect19(orgImage);
                }else if (background){
                    Effects.applyEffect19(orgImage);
                }else if (forground){
                    Effects.applyEffect19(currentPIPImageView());
                }
                break;
            case 20:
                if (both) {
                    Effects.applyEffect20(currentPIPImageView());
                    Effects.applyEffect20(orgImage);
                }else if (background){
                    Effects.applyEffect20(orgImage);
                }else if (forground){
                    Effects.applyEffect20(currentPIPImageView());
                }
                break;
            case 21:
                if (both) {
                    Effects.applyEffect21(currentPIPImageView());
                    Effects.applyEffect21(orgImage);
                }else if (background){
                    Effects.applyEffect21(orgImage);
                }else if (forground){
                    Effects.applyEffect21(currentPIPImageView());
                }
                break;
            case 22:
                if (both) {
                    Effects.applyEffect22(currentPIPImageView());
                    Effects.applyEffect22(orgImage);
                }else if (background){
                    Effects.applyEffect22(orgImage);
                }else if (forground){
                    Effects.applyEffect22(currentPIPImageView());
                }
                break;
        }
    }
    /**
     * Shows a dialog with three options. Each option resets the blur bar, sets exactly one gallery
     * target flag, then opens the picker or asks for storage permission. The dialog closes in
     * every case, and onActivityResult later reads the flag to place the pick.
     */
    private void gallerydialog(){
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.gallery_dialog);


        // The three options are found by the ids text1, text2 and text, and each is bound to one
        // target below.
        TextView text_pip =(TextView)dialog.findViewById(R.id.text1);
        TextView text_both =(TextView)dialog.findViewById(R.id.text2);
        TextView text_bac =(TextView)dialog.findViewById(R.id.text);

        // The option with id text sets btnpipe, so the pick replaces MainActivity.pipuri and loads
        // into the current fragment's image.
        text_bac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnpipe = true;
               seekBrightness.setProgress(1);
                btnbackground=false;
                both=false;
                // Below API 23, storage permission is granted at install time and the gallery
                // opens directly. From API 23 without the permission, this call requests it with
                // request code 2, and onRequestPermissionsResult opens the gallery once granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    openGallery();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                }
                // Dismissed even while a permission prompt is pending; in that case the gallery
                // opens from onRequestPermissionsResult, not from here.
                dialog.dismiss();
            }
        });
        // The option with id text1 sets btnbackground, so the pick goes only to orgImage and to
        // the blur source.
        text_pip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seekBrightness.setProgress(1);
                btnbackground = true;
                btnpipe=false;
                both=false;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    openGallery();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                }
                dialog.dismiss();
            }
        });
        // The option with id text2 sets both, so the pick goes to orgImage, the blur source and
        // the current fragment's image.
        text_both.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seekBrightness.setProgress(1);
                both = true;
                btnbackground = false;
                btnpipe = false;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    openGallery();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks for one image from the shared external image collection. The chosen Uri comes back in
     * onActivityResult under RESULT_LOAD_IMAGE.
     */
    private void openGallery(){  Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
    }

    /**
     * Captures what frm_Main currently draws, then crops away edge rows and columns in which every
     * pixel is 0.
     */
    private Bitmap getMainFrameBitmap() {
        this.frm_Main.setDrawingCacheEnabled(true);
        Bitmap bit = Bitmap.createBitmap(this.frm_Main.getDrawingCache());
        // setConfig exists only from API 19, so older devices keep the config of the cache copy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bit.setConfig(Bitmap.Config.ARGB_8888);
        }
        this.frm_Main.setDrawingCacheEnabled(false);
        finalEditedImage = bit;
        int height = bit.getHeight();
        int width = bit.getWidth();
        // Each bound starts at the full size, meaning no content has been seen yet; each pixel
        // that is not 0 can only make a bound smaller.
        int top = height;
        int bottom = top;
        int left = width;
        int right = left;
        // Find the margins of the non-transparent content
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (bit.getPixel(x, y) != 0) {
                    // left and top keep the smallest x and y seen among content pixels.
                    int fromLeft = x;
                    if (fromLeft < left) {
                        left = fromLeft;
                    }
                    // Measured from the right edge, so the pixel in the last column (x = width -
                    // 1) gives a right margin of 0.
                    int fromRight = width - 1 - x;
                    if (fromRight < right) {
                        right = fromRight;
                    }
                    int fromTop = y;
                    if (fromTop < top) {
                        top = fromTop;
                    }
                    // The bottom margin works the same way: a pixel in the last row, y = height -
                    // 1, gives 0.
                    int fromBottom = height - 1 - y;
                    if (fromBottom < bottom) {
                        bottom = fromBottom;
                    }
                }
            }
        }
        Log.d("Trimed bitmap", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);
        // The four bounds are margins, not coordinates, so the crop size is the full size minus
        // both margins. For example, width 100 with content in columns 10 to 89 gives left 10,
        // right 100 - 1 - 89 = 10, and a crop width of 100 - 10 - 10 = 80.
        return Bitmap.createBitmap(bit, left, top, width - left - right, height - top - bottom);
    }

    /**
     * Returns whether the JPEG was written; on failure it says so and the caller shares nothing.
     */
    private boolean saveImage(Bitmap finalBitmap) {
        // Writes the bitmap as a JPEG at quality 100 into the edit folder under external storage,
        // then asks the media scanner to index it.
        Log.v("TAG", "saveImageInCache is called");
        File root = Environment.getExternalStorageDirectory();
        // The folder path is built from the storage root and the Glob folder name. mkdirs returns
        // false and changes nothing when the folder already exists.
        File myDir = new File(root.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        myDir.mkdirs();
        // The name is the year, month, day, an underscore, then hours, minutes and seconds, plus
        // .jpeg. Two saves within one second therefore get the same name, and FileOutputStream
        // overwrites the first file.
        String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File file = new File(myDir, date);
        file.renameTo(file);
        // uri is only logged; the path stored for sharing is the plain one on the next line.
        String uri = "file://" + root.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + date;
        // Set before the write is attempted, and not cleared if the write fails.
        urlForShareImage = root.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + date;
        Log.d("cache pipuri=", uri);
        // try-with-resources closes the stream on success and on failure alike.
        try (OutputStream fout = new FileOutputStream(file)) {
            // compress reports failure by returning false rather than throwing, so the false
            // result is turned into an exception to reach the same catch path.
            if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout)) {
                throw new IOException("JPEG not written");
            }
            fout.flush();
            // The broadcast is sent only after a successful write, so the gallery index picks up
            // the new image.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Request code 3 is not handled in onActivityResult, so returning from the share screen
     * changes nothing here. The interstitial is requested right after the share screen starts.
     */
    private void shareActivity() {
        startActivityForResult(new Intent(getApplicationContext(), ShareActivity.class), 3);
        showAdmobInterstitial();
    }
    /**
     * Loads MainActivity.pipuri into ef_original and ef1 to ef22, registers each one for clicks,
     * then sets each thumbnail's own effect. Glide loads asynchronously, so the Effects calls act
     * on the views before their images arrive.
     */
    private void bindEffectIcon() {
        ef_original = (ImageView) findViewById(R.id.ef_original);
        Glide.with(this).load(MainActivity.pipuri).into(ef_original);
        ef_original.setOnClickListener(this);
        ef1 = (ImageView) findViewById(R.id.ef1);
        Glide.with(this).load(MainActivity.pipuri).into(ef1);
        ef1.setOnClickListener(this);
        ef2 = (ImageView) findViewById(R.id.ef2);
        Glide.with(this).load(MainActivity.pipuri).into(ef2);
        ef2.setOnClickListener(this);
        ef3 = (ImageView) findViewById(R.id.ef3);
        Glide.with(this).load(MainActivity.pipuri).into(ef3);
        ef3.setOnClickListener(this);
        ef4 = (ImageView) findViewById(R.id.ef4);
        Glide.with(this).load(MainActivity.pipuri).into(ef4);
        ef4.setOnClickListener(this);
        ef5 = (ImageView) findViewById(R.id.ef5);
        Glide.with(this).load(MainActivity.pipuri).into(ef5);
        ef5.setOnClickListener(this);
        ef6 = (ImageView) findViewById(R.id.ef6);
        Glide.with(this).load(MainActivity.pipuri).into(ef6);
        ef6.setOnClickListener(this);
        ef7 = (ImageView) findViewById(R.id.ef7);
        Glide.with(this).load(MainActivity.pipuri).into(ef7);
        ef7.setOnClickListener(this);
        ef8 = (ImageView) findViewById(R.id.ef8);
        Glide.with(this).load(MainActivity.pipuri).into(ef8);
        ef8.setOnClickListener(this);
        ef9 = (ImageView) findViewById(R.id.ef9);
        Glide.with(this).load(MainActivity.pipuri).into(ef9);
        ef9.setOnClickListener(this);
        ef10 = (ImageView) findViewById(R.id.ef10);
        Glide.with(this).load(MainActivity.pipuri).into(ef10);
        ef10.setOnClickListener(this);
        ef11 = (ImageView) findViewById(R.id.ef11);
        Glide.with(this).load(MainActivity.pipuri).into(ef11);
        ef11.setOnClickListener(this);
        ef12 = (ImageView) findViewById(R.id.ef12);
        Glide.with(this).load(MainActivity.pipuri).into(ef12);
        ef12.setOnClickListener(this);
        ef13 = (ImageView) findViewById(R.id.ef13);
        Glide.with(this).load(MainActivity.pipuri).into(ef13);
        ef13.setOnClickListener(this);
        ef14 = (ImageView) findViewById(R.id.ef14);
        Glide.with(this).load(MainActivity.pipuri).into(ef14);
        ef14.setOnClickListener(this);
        ef15 = (ImageView) findViewById(R.id.ef15);
        Glide.with(this).load(MainActivity.pipuri).into(ef15);
        ef15.setOnClickListener(this);
        ef16 = (ImageView) findViewById(R.id.ef16);
        Glide.with(this).load(MainActivity.pipuri).into(ef16);
        ef16.setOnClickListener(this);
        ef17 = (ImageView) findViewById(R.id.ef17);
        Glide.with(this).load(MainActivity.pipuri).into(ef17);
        ef17.setOnClickListener(this);
        ef18 = (ImageView) findViewById(R.id.ef18);
        Glide.with(this).load(MainActivity.pipuri).into(ef18);
        ef18.setOnClickListener(this);
        ef19 = (ImageView) findViewById(R.id.ef19);
        Glide.with(this).load(MainActivity.pipuri).into(ef19);
        ef19.setOnClickListener(this);
        ef20 = (ImageView) findViewById(R.id.ef20);
        Glide.with(this).load(MainActivity.pipuri).into(ef20);
        ef20.setOnClickListener(this);
        ef21 = (ImageView) findViewById(R.id.ef21);
        Glide.with(this).load(MainActivity.pipuri).into(ef21);
        ef21.setOnClickListener(this);
        ef22 = (ImageView) findViewById(R.id.ef22);
        Glide.with(this).load(MainActivity.pipuri).into(ef22);
        ef22.setOnClickListener(this);
        // ef_original gets effect 0 and efN gets effect N, matching the numbers onClick passes to
        // applyEffect, so each thumbnail previews the effect its tap applies.
        Effects.applyEffectNone(ef_original);
        Effects.applyEffect1(ef1);
        Effects.applyEffect2(ef2);
        Effects.applyEffect3(ef3);
        Effects.applyEffect4(ef4);
        Effects.applyEffect5(ef5);
        Effects.applyEffect6(ef6);
        Effects.applyEffect7(ef7);
        Effects.applyEffect8(ef8);
        Effects.applyEffect9(ef9);
        Effects.applyEffect10(ef10);
        Effects.applyEffect11(ef11);
        Effects.applyEffect12(ef12);
        Effects.applyEffect13(ef13);
        Effects.applyEffect14(ef14);
        Effects.applyEffect15(ef15);
        Effects.applyEffect16(ef16);
        Effects.applyEffect17(ef17);
        Effects.applyEffect18(ef18);
        Effects.applyEffect19(ef19);
        Effects.applyEffect20(ef20);
        Effects.applyEffect21(ef21);
        Effects.applyEffect22(ef22);
    }


    /**
     * Acts only on request code 2 with a first result of granted. A denial, or the empty result
     * array of an interrupted request, leaves the gallery closed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The gallery dialog has already set the flag for the chosen target.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        }
    }

    /**
     * Handles only gallery picks that returned OK with data; a cancel leaves every image and flag
     * as it was. The target flags are tested in the order btnbackground, btnpipe, both.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
            // Stored before any branch runs, because the worker threads below read the static
            // field rather than a local.
            Imagepath = data.getData();
            // Background pick: orgImage shows the sharp image, and bitmap is refreshed for later
            // blurs. No blur is applied here, and the dialog left the bar at 1, so the new image
            // stays sharp until the bar is moved to 2 or above.
            if (btnbackground) {
                Glide.with(this).load(Imagepath).into(orgImage);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // get() blocks this worker until Glide has decoded the pick at a 400
                            // by 400 target, and the result replaces the blur source.
                            bitmap = Glide.with(PipEditingActivity.this).load(Imagepath).asBitmap().into(400, 400).get();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e2) {
                            e2.printStackTrace();
                        }
                    }
                }).start();
            }
            else if (btnpipe) {
                // Fragment pick: MainActivity.pipuri is replaced, and the image goes into the view
                // chosen by currentPIP. bitmap is not touched, so later blurs still use the
                // background copy.
                MainActivity.pipuri = Imagepath;
                // Uses the same numbering as currentPIPImageView; a value outside 1 to 20 loads
                // nothing.
                if (currentPIP == 1) {
                    Glide.with(this).load(Imagepath).into(MyFragment.image1);
                }else if (currentPIP == 2){
                    Glide.with(this).load(Imagepath).into(Fragment2.image11);
                }
                else if (currentPIP == 3){
                    Glide.with(this).load(Imagepath).into(Fragment3.frgimg3);
                }
                else if (currentPIP == 4){
                    Glide.with(this).load(Imagepath).into(Fragment4.frgimg4);
                }
                else if (currentPIP == 5){
                    Glide.with(this).load(Imagepath).into(Fragment5.frgimg5);
                }
                else if (currentPIP == 6){
                    Glide.with(this).load(Imagepath).into(Fragment6.frgimg6);
                }
                else if (currentPIP == 7){
                    Glide.with(this).load(Imagepath).into(Fragment7.frgimg7);
                }
                else if (currentPIP == 8){
                    Glide.with(this).load(Imagepath).into(Fragment8.frgimg8);
                }
                else if (currentPIP == 9){
                    Glide.with(this).load(Imagepath).into(Fragment9.frgimg9);
                }
                else if (currentPIP == 10){
                    Glide.with(this).load(Imagepath).into(Fragment10.frgimg10);
                }
                else if (currentPIP == 11){
                    Glide.with(this).load(Imagepath).into(Fragment11.frgimg11);
                }
                else if (currentPIP == 12){
                    Glide.with(this).load(Imagepath).into(Fragment12.frgimg12);
                }
                else if (currentPIP == 13){
                    Glide.with(this).load(Imagepath).into(Fragment13.frgimg13);
                }
                else if (currentPIP == 14){
                    Glide.with(this).load(Imagepath).into(Fragment14.frgimg14);
                }
                else if (currentPIP == 15){
                    Glide.with(this).load(Imagepath).into(Fragment15.frgimg15);
                }
                else if (currentPIP == 16){
                    Glide.with(this).load(Imagepath).into(Fragment16.frgimg16);
                }
                else if (currentPIP == 17){
                    Glide.with(this).load(Imagepath).into(Fragment17.frgimg17);
                }
                else if (currentPIP == 18){
                    Glide.with(this).load(Imagepath).into(Fragment18.frgimg18);
                }
                else if (currentPIP == 19){
                    Glide.with(this).load(Imagepath).into(Fragment19.frgimg19);
                }
                else if (currentPIP == 20){
                    Glide.with(this).load(Imagepath).into(Fragment20.frgimg20);
                }
            }
            else if (both) {
                // Pick for both layers: MainActivity.pipuri, orgImage, the blur source and the
                // current fragment's view all take the new image.
                MainActivity.pipuri = Imagepath;
                Glide.with(this).load(Imagepath).into(orgImage);
                // The decode runs on its own thread and may finish after the views update; until
                // it does, a blur uses the previous copy.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            bitmap = Glide.with(PipEditingActivity.this).load(Imagepath).asBitmap().into(400, 400).get();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e2) {
                            e2.printStackTrace();
                        }
                    }
                }).start();
                if (currentPIP == 1) {
                    Glide.with(this).load(Imagepath).into(MyFragment.image1);
                }else if (currentPIP == 2){
                    Glide.with(this).load(Imagepath).into(Fragment2.image11);
                }
                else if (currentPIP == 3){
                    Glide.with(this).load(Imagepath).into(Fragment3.frgimg3);
                }
                else if (currentPIP == 4){
                    Glide.with(this).load(Imagepath).into(Fragment4.frgimg4);
                }
                else if (currentPIP == 5){
                    Glide.with(this).load(Imagepath).into(Fragment5.frgimg5);
                }
                else if (currentPIP == 6){
                    Glide.with(this).load(Imagepath).into(Fragment6.frgimg6);
                }
                else if (currentPIP == 7){
                    Glide.with(this).load(Imagepath).into(Fragment7.frgimg7);
                }
                else if (currentPIP == 8){
                    Glide.with(this).load(Imagepath).into(Fragment8.frgimg8);
                }
                else if (currentPIP == 9){
                    Glide.with(this).load(Imagepath).into(Fragment9.frgimg9);
                }
                else if (currentPIP == 10){
                    Glide.with(this).load(Imagepath).into(Fragment10.frgimg10);
                }
                else if (currentPIP == 11){
                    Glide.with(this).load(Imagepath).into(Fragment11.frgimg11);
                }
                else if (currentPIP == 12){
                    Glide.with(this).load(Imagepath).into(Fragment12.frgimg12);
                }
                else if (currentPIP == 13){
                    Glide.with(this).load(Imagepath).into(Fragment13.frgimg13);
                }
                else if (currentPIP == 14){
                    Glide.with(this).load(Imagepath).into(Fragment14.frgimg14);
                }
                else if (currentPIP == 15){
                    Glide.with(this).load(Imagepath).into(Fragment15.frgimg15);
                }
                else if (currentPIP == 16){
                    Glide.with(this).load(Imagepath).into(Fragment16.frgimg16);
                }
                else if (currentPIP == 17){
                    Glide.with(this).load(Imagepath).into(Fragment17.frgimg17);
                }
                else if (currentPIP == 18){
                    Glide.with(this).load(Imagepath).into(Fragment18.frgimg18);
                }
                else if (currentPIP == 19){
                    Glide.with(this).load(Imagepath).into(Fragment19.frgimg19);
                }
                else if (currentPIP == 20){
                    Glide.with(this).load(Imagepath).into(Fragment20.frgimg20);
                }
            }
        }
    }
    /**
     * Builds the interstitial with the ad unit id from the string resource. Only onAdClosed does
     * any work, starting a new load so the next show has an ad ready.
     */
    private InterstitialAd createAdmobFullAd() {
        InterstitialAd admobInterstitialAd = new InterstitialAd(this);
        admobInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        admobInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // An interstitial can be shown only once, so a new request follows each close.
                loadAdmobAd();
            }
        });
        return admobInterstitialAd;
    }

    /**
     * Starts an asynchronous load. The ad is ready only after it finishes, which
     * showAdmobInterstitial checks with isLoaded.
     */
    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the ad only when one has finished loading and otherwise does nothing, so callers such
     * as done, ll_brightness and shareActivity never wait for an ad.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
    /**
     * Startup decode for the blur. Started once from bindView, it fills bitmap from
     * MainActivity.pipuri and then posts BlurBitmapRunnable to the UI thread. If the load is
     * interrupted or fails, the trace is printed, bitmap is left as it was, orgImage stays sharp
     * and nothing is posted.
     */
    class PipBitmapLoader implements Runnable
    {
        PipBitmapLoader()
        {
        }

        public void run() {
            try {
                PipEditingActivity.this.bitmap = Glide.with(PipEditingActivity.this).load(MainActivity.pipuri).asBitmap().into(400, 400).get();
                // Posting is needed because orgImage may only be changed on the UI thread, and the
                // blur must run after bitmap has been set.
                PipEditingActivity.this.runOnUiThread(new BlurBitmapRunnable());
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e2) {
                e2.printStackTrace();
            }
        }

        /**
         * Blurs the startup copy into orgImage at a fixed radius of 10, regardless of the seek
         * bar's progress.
         */
        class BlurBitmapRunnable implements Runnable {
            BlurBitmapRunnable() {
            }

            public void run() {
                // A sharp load still pending would land after the blur and replace it.
                Glide.clear(PipEditingActivity.this.orgImage);
                Blurry.with(PipEditingActivity.this).radius(10).from(PipEditingActivity.this.bitmap).into(PipEditingActivity.this.orgImage);
            }
        }
    }
}
