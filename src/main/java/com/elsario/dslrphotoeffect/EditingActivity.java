/*
 * Runs the main editing screen: it shows a working bitmap, opens one tool screen per button with
 * startActivityForResult, and keeps undo and redo history as two static lists of bitmaps. The
 * static field bit is the working image; onCreate seeds it from Glob.bitmap, and each tool result
 * pushes whatever bit then holds onto the undo list and displays it. Next renders the image
 * container to a bitmap, trims fully transparent borders, writes it as a JPEG to external storage
 * and, if that worked, opens SaveShare. A single-thread scheduler tries to show a loaded
 * interstitial every 20 seconds until onDestroy shuts it down.
 */
package com.elsario.dslrphotoeffect;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.elsario.dslrphotoeffect.EditActivity.AdjustActivity;
import com.elsario.dslrphotoeffect.EditActivity.BrightenActivity;
import com.elsario.dslrphotoeffect.EditActivity.DarkenActivity;
import com.elsario.dslrphotoeffect.EditActivity.EffectActivity;
import com.elsario.dslrphotoeffect.EditActivity.RotateActivity;
import com.elsario.dslrphotoeffect.view.Glob;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class EditingActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * History of working images, newest last. The bottom entry is the starting image, and callundo
     * never removes it, so a size of 1 means there is nothing to undo.
     */
    public static ArrayList undoarraylist = new ArrayList();


    /**
     * Filled only by callundo and drained by callredo; a new tool edit empties it.
     */
    public static ArrayList redoarraylist = new ArrayList();


    /**
     * The working image shown in iv_Original_Image. It is static, so code outside this instance
     * can read or replace it before a tool result arrives.
     */
    public static Bitmap bit;

    private ImageView editing_Back, editing_Next;


    private TextView tt_rotate, tt_Adjust, tt_Effact, tt_Blur, tt_Brighten, tt_Darken, tt_OverLay, tt_Frame, tt_Text, tt_Sticker;


    private ImageView iv_Rotate, iv_Adjust, iv_Effact, iv_Blur, iv_Brighten, iv_Darken, iv_OverLay, iv_Frame, iv_Text, iv_Sticker, undo, redo;


    private int bitheight, bitwidth;


    private ImageView iv_Original_Image, iv_CompareImage;
    private ImageView iv_Compare;


    Handler handler = new Handler();
    boolean fbshow = true;


    /**
     * Its drawn contents are what gets saved, and it anchors the undo and redo snackbars.
     */
    private FrameLayout fl_Image_Container;

    private ScheduledExecutorService scheduledExecutorService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_editing);


        // The working image starts as Glob.bitmap, the same bitmap the compare view shows.
        bit = Glob.bitmap;


        // The lists are static and survive an earlier instance of this screen, so they are emptied
        // to keep history from one session out of the next.
        undoarraylist.clear();
        redoarraylist.clear();

        // Seeds the bottom entry that callundo refuses to pop.
        undoarraylist.add(bit);

        Bind();

        // The ad is created before loading because loadAdmobAd works on the mInterstitialAdMob
        // field.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        Runnable periodicTask = new Runnable() {
            public void run() {
                // invoke method(s) to do the work
                Log.i("hello", "world");

                // The task runs on the executor's thread, so the ad is shown through the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAdmobInterstitial();
                    }
                });

            }
        };

        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // First run after 20 seconds, then every 20 seconds, until onDestroy. Shows only happen
        // when an ad is loaded.
        scheduledExecutorService.scheduleAtFixedRate(periodicTask, 20, 20, TimeUnit.SECONDS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 5 comes from Next, so once granted the save it was tapped for goes ahead;
        // create_Save_Image shows the interstitial itself.
        if (requestCode == 5 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            create_Save_Image();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the periodic task so it no longer tries to show ads once the screen is gone, and
        // ends the executor's thread.
        scheduledExecutorService.shutdownNow();
        super.onDestroy();
    }

    private void Bind() {
        editing_Next = (ImageView) findViewById(R.id.editing_Next);
        editing_Next.setOnClickListener(this);
        editing_Back = (ImageView) findViewById(R.id.editing_Back);
        editing_Back.setOnClickListener(this);


        redo = (ImageView) findViewById(R.id.redo);
        redo.setOnClickListener(this);


        undo = (ImageView) findViewById(R.id.undo);
        undo.setOnClickListener(this);

        fl_Image_Container = (FrameLayout) findViewById(R.id.fl_Image_Container);

        // At start both views hold the same pixels; they differ once bit is replaced by an edit.
        iv_Original_Image = (ImageView) findViewById(R.id.iv_Original_Image);
        iv_Original_Image.setImageBitmap(bit);
        iv_CompareImage = (ImageView) findViewById(R.id.iv_CompareImage);
        iv_CompareImage.setImageBitmap(Glob.bitmap);

        iv_Compare = (ImageView) findViewById(R.id.iv_Compare);
        // Pressing shows Glob.bitmap over the edited image and releasing, or a cancelled gesture,
        // hides it. Only DOWN, UP and CANCEL are consumed.
        iv_Compare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        iv_CompareImage.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        iv_CompareImage.setVisibility(View.GONE);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });


        tt_Adjust = (TextView) findViewById(R.id.tt_Adjust);

        tt_rotate = (TextView) findViewById(R.id.tt_rotate);

        tt_Effact = (TextView) findViewById(R.id.tt_Effact);
        tt_Blur = (TextView) findViewById(R.id.tt_Blur);
        tt_Brighten = (TextView) findViewById(R.id.tt_Brighten);
        tt_Darken = (TextView) findViewById(R.id.tt_Darken);
        tt_OverLay = (TextView) findViewById(R.id.tt_OverLay);
        tt_Frame = (TextView) findViewById(R.id.tt_Frame);
        tt_Text = (TextView) findViewById(R.id.tt_Text);
        tt_Sticker = (TextView) findViewById(R.id.tt_Sticker);


        iv_Sticker = (ImageView) findViewById(R.id.iv_Sticker);
        iv_Sticker.setOnClickListener(this);

        iv_Text = (ImageView) findViewById(R.id.iv_Text);
        iv_Text.setOnClickListener(this);
        iv_Frame = (ImageView) findViewById(R.id.iv_Frame);
        iv_Frame.setOnClickListener(this);
        iv_OverLay = (ImageView) findViewById(R.id.iv_OverLay);
        iv_OverLay.setOnClickListener(this);
        iv_Darken = (ImageView) findViewById(R.id.iv_Darken);
        iv_Darken.setOnClickListener(this);

        iv_Blur = (ImageView) findViewById(R.id.iv_Blur);
        iv_Blur.setOnClickListener(this);


        iv_Effact = (ImageView) findViewById(R.id.iv_Effact);

        iv_Effact.setOnClickListener(this);
        iv_Adjust = (ImageView) findViewById(R.id.iv_Adjust);

        iv_Adjust.setOnClickListener(this);
        iv_Rotate = (ImageView) findViewById(R.id.iv_Rotate);

        iv_Rotate.setOnClickListener(this);
        iv_Brighten = (ImageView) findViewById(R.id.iv_Brighten);

        iv_Brighten.setOnClickListener(this);
        // Resets every tool to white, then marks Rotate as the highlighted tool at start.
        Callallothers();
        iv_Rotate.setColorFilter(getResources().getColor(R.color.custom_main));
        tt_rotate.setTextColor(getResources().getColor(R.color.custom_main));


    }

    /**
     * Tints all ten tool icons and labels white. Each tool case calls this first and then tints
     * its own pair custom_main, so only one tool is highlighted at a time.
     */
    private void Callallothers() {
        iv_Blur.setColorFilter(getResources().getColor(R.color.white));
        iv_Rotate.setColorFilter(getResources().getColor(R.color.white));
        iv_Adjust.setColorFilter(getResources().getColor(R.color.white));
        iv_Effact.setColorFilter(getResources().getColor(R.color.white));
        iv_Brighten.setColorFilter(getResources().getColor(R.color.white));
        iv_Darken.setColorFilter(getResources().getColor(R.color.white));
        iv_OverLay.setColorFilter(getResources().getColor(R.color.white));
        iv_Frame.setColorFilter(getResources().getColor(R.color.white));
        iv_Text.setColorFilter(getResources().getColor(R.color.white));
        iv_Sticker.setColorFilter(getResources().getColor(R.color.white));

        tt_Sticker.setTextColor(getResources().getColor(R.color.white));
        tt_Text.setTextColor(getResources().getColor(R.color.white));
        tt_Frame.setTextColor(getResources().getColor(R.color.white));
        tt_OverLay.setTextColor(getResources().getColor(R.color.white));
        tt_Darken.setTextColor(getResources().getColor(R.color.white));
        tt_Brighten.setTextColor(getResources().getColor(R.color.white));
        tt_Blur.setTextColor(getResources().getColor(R.color.white));
        tt_Effact.setTextColor(getResources().getColor(R.color.white));
        tt_rotate.setTextColor(getResources().getColor(R.color.white));
        tt_Adjust.setTextColor(getResources().getColor(R.color.white));


    }

    @Override
    public void onClick(View v) {
        // Runs on every click, so bit must be non-null here even for Back.
        bitheight = bit.getHeight();
        bitwidth = bit.getWidth();

        switch (v.getId()) {
            case R.id.editing_Back:
                finish();
                break;
            case R.id.editing_Next:

                // Below API 23 storage permission is granted at install time, so the image is
                // saved at once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                    create_Save_Image();
                    showAdmobInterstitial();

                } else { // 23 and above


                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {

                        create_Save_Image();
                        showAdmobInterstitial();

                    } else {


                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // This tap saves nothing until onRequestPermissionsResult sees the grant.
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
                        }
                    }
                }
                break;

            // Tools use request codes 1 to 10, all handled alike in onActivityResult. Brighten's 5
            // goes to onActivityResult and the storage request's 5 to onRequestPermissionsResult,
            // so they don't clash.
            case R.id.iv_Rotate:
                Callallothers();
                iv_Rotate.setColorFilter(getResources().getColor(R.color.custom_main));

                tt_rotate.setTextColor(getResources().getColor(R.color.custom_main));


                startActivityForResult(new Intent(EditingActivity.this, RotateActivity.class), 1);

                break;
            case R.id.iv_Adjust:
                Callallothers();
                iv_Adjust.setColorFilter(getResources().getColor(R.color.custom_main));
                tt_Adjust.setTextColor(getResources().getColor(R.color.custom_main));

                startActivityForResult(new Intent(EditingActivity.this, AdjustActivity.class), 2);
                break;
            case R.id.iv_Effact:
                Callallothers();
                iv_Effact.setColorFilter(getResources().getColor(R.color.custom_main));
                tt_Effact.setTextColor(getResources().getColor(R.color.custom_main));


                startActivityForResult(new Intent(EditingActivity.this, EffectActivity.class), 3);


                break;
            case R.id.iv_Blur:
                Callallothers();
                iv_Blur.setColorFilter(getResources().getColor(R.color.custom_main));
                tt_Blur.setTextColor(getResources().getColor(R.color.custom_main));

                startActivityForResult(new Intent(EditingActivity.this, BlurActivity.class), 4);

                // Blur, Frame and Text also try to show the interstitial right after opening their
                // tool screen.
                showAdmobInterstitial();
                break;
            case R.id.iv_Brighten:
                Callallothers();
                iv_Brighten.setColorFilter(getResources().getColor(R.color.custom_main));
                tt_Brighten.setTextColor(getResources().getColor(R.color.custom_main));

                startActivityForResult(new Intent(EditingActivity.this, BrightenActivity.class), 5);

                break;
            case R.id.iv_Darken:
                Callallothers();

                iv_Darken.setColorFilter(getResources().getColor(R.color.custom_main));
                tt_Darken.setTextColor(getResources().getColor(R.color.custom_main));


                startActivityForResult(new Intent(EditingActivity.this, DarkenActivity.class), 6);

                break;

            case R.id.iv_OverLay:
                Callallothers();
                iv_OverLay.setColorFilter(getResources().getColor(R.color.custom_main));
                tt_OverLay.setTextColor(getResources().getColor(R.color.custom_main));


                startActivityForResult(new Intent(EditingActivity.this, OverLayActivity.class), 7);

                break;
            case R.id.iv_Frame:
                Callallothers();
                iv_Frame.setColorFilter(getResources().getColor(R.color.custom_main));
                tt_Frame.setTextColor(getResources().getColor(R.color.custom_main));

                startActivityForResult(new Intent(EditingActivity.this, FrameActivity.class), 8);
                showAdmobInterstitial();
                break;
            case R.id.iv_Text:
                Callallothers();
                iv_Text.setColorFilter(getResources().getColor(R.color.custom_main));
                tt_Text.setTextColor(getResources().getColor(R.color.custom_main));


                startActivityForResult(new Intent(EditingActivity.this, TextActivity.class), 9);
                showAdmobInterstitial();
                break;
            case R.id.iv_Sticker:
                Callallothers();
                iv_Sticker.setColorFilter(getResources().getColor(R.color.custom_main));
                tt_Sticker.setTextColor(getResources().getColor(R.color.custom_main));


                startActivityForResult(new Intent(EditingActivity.this, StickerActivity.class), 10);


                break;

            case R.id.redo:
                callredo();
                break;

            case R.id.undo:
                callundo();
                break;

        }
    }

    /**
     * Moves the newest redo entry back onto the undo list and makes it the working image. Example:
     * undo [A, B] and redo [C] become undo [A, B, C] and redo [], with C shown.
     */
    private void callredo() {
        if (redoarraylist.size() == 0) {

            Snackbar snackbar = Snackbar.make(fl_Image_Container, "No Task to redo", Snackbar.LENGTH_SHORT);

            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();

        } else {

            // The entry is added before it is removed from redo, and the top of undo is then read
            // back as bit.
            undoarraylist.add(redoarraylist.get(redoarraylist.size() - 1));
            redoarraylist.remove(redoarraylist.size() - 1);

            bit = (Bitmap) undoarraylist.get(undoarraylist.size() - 1);
            iv_Original_Image.setImageBitmap(bit);
        }

    }

    /**
     * Moves the newest undo entry to redo and shows the one beneath it. Example: undo [A, B, C]
     * becomes [A, B] with C on redo, and B is shown.
     */
    private void callundo() {
        if (undoarraylist.size() == 1) {

            Snackbar snackbar = Snackbar.make(fl_Image_Container, "No Task to undo", Snackbar.LENGTH_LONG);

            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();

        } else {

            redoarraylist.add(undoarraylist.get(undoarraylist.size() - 1));
            undoarraylist.remove(undoarraylist.size() - 1);

            // When only the bottom entry is left, e.g. [A, B] popped to [A], bit becomes
            // Glob.bitmap1 rather than the stored A.
            if (undoarraylist.size() == 1) {
                bit = Glob.bitmap1;
            } else {
                bit = (Bitmap) undoarraylist.get(undoarraylist.size() - 1);
            }
            iv_Original_Image.setImageBitmap(bit);
        }
    }


    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap, then trims it. The view must
     * be laid out, because createBitmap throws on a zero width or height. The result is null when
     * every pixel is transparent.
     */
    public static Bitmap getbitmap(View mView) {
        Bitmap returnedBitmap = Bitmap.createBitmap(mView.getWidth(), mView.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Draw the view inside the canvas
        mView.draw(canvas);

        return CropBitmapTransparency(returnedBitmap);
    }


    /**
     * Crops to the bounding box of pixels whose alpha is above zero, reading every pixel with
     * getPixel. Example: in a 10x10 bitmap with visible pixels only at (2,3) and (5,7), the box is
     * x 2..5 and y 3..7, giving a 4x5 crop at (2,3).
     */
    static Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {

        int minimumAlpha = 0;
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Shifting the ARGB int right by 24 and masking with 255 leaves the alpha byte.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > minimumAlpha) {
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

        // With no visible pixel, max stays -1 and min stays at the full size, so this test catches
        // it.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }


    /**
     * Glob.finalBitmap is set before SaveShare starts. saveImage is called first, so the file is
     * written before SaveShare opens, and SaveShare opens only when it was.
     */
    private void create_Save_Image() {


        // This may be null for a fully transparent container; saveImage then fails inside its try
        // and returns false.
        Glob.finalBitmap = getbitmap(fl_Image_Container);

        if (saveImage(Glob.finalBitmap)) {
            startActivity(new Intent(EditingActivity.this, SaveShare.class));
        }

        // The ad attempt runs whether or not the save worked.
        showAdmobInterstitial();
    }


    /**
     * Same bounding-box crop as CropBitmapTransparency, as an instance method.
     */
    Bitmap bitmapsize(Bitmap sourceBitmap) {


        int minimumAlpha = 0;
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > minimumAlpha) {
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
     * Writes the bitmap as a JPEG named by the current time to the second, under
     * Glob.Edit_Folder_name on external storage. It returns true only after the file is written
     * and the media scanner is notified. Two saves in the same second get the same name, and the
     * second overwrites the first.
     */
    private boolean saveImage(Bitmap finalBitmap) {

        Log.v("TAG", "saveImageInCache is called");


        File storageDir = Environment
                .getExternalStorageDirectory();
        File file = new File(storageDir.getAbsolutePath() + "/" + Glob.Edit_Folder_name);

        // The mkdirs result is not checked; if the folder can't be made, opening the stream throws
        // and the catch reports the failure.
        file.mkdirs();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String currentDateandTime = sdf.format(new Date());
        String croppedImageName = currentDateandTime + ".jpeg";

        File newImage = new File(file, croppedImageName);
        newImage.renameTo(newImage);


        String cacheUri = "file://" + storageDir.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + croppedImageName;
        Glob.shareuri = storageDir.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + croppedImageName;
        Log.d("cache uri=", cacheUri);
        // Try-with-resources closes the stream on success and on failure.
        try (OutputStream fOut = new FileOutputStream(newImage)) {
            // Quality 100. A false result is turned into an exception so it takes the same failure
            // path as a thrown error.
            if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)) {
                throw new IOException("JPEG not written");
            }
            fOut.flush();

            // Tells the media scanner about the new file so gallery apps can list it.
            sendBroadcast(

                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newImage)));
            return true;

        } catch (Exception e) {
            // Every failure lands here, including a null bitmap from the crop. SaveShare is then
            // not opened.
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return false;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // resultCode is not checked, so a tool closed without a result still pushes an undo entry.
        // Each entry pushed is a new edit, after which nothing undone can be redone.
        redoarraylist.clear();
        switch (requestCode) {
            // Request code 111 finishes this screen with RESULT_OK for its caller.
            case 111:
                setResult(RESULT_OK);
                finish();
                break;
            // Codes 1 to 10 each push the current bit onto the undo list and display it, so the
            // undo list grows by one per returned tool.
            case 1:
                undoarraylist.add(bit);
                iv_Original_Image.setImageBitmap(bit);
                break;
            case 2:
                undoarraylist.add(bit);
                iv_Original_Image.setImageBitmap(bit);
                break;
            case 3:
                undoarraylist.add(bit);
                iv_Original_Image.setImageBitmap(bit);
                break;
            case 4:
                undoarraylist.add(bit);
                iv_Original_Image.setImageBitmap(bit);
                break;
            case 5:
                undoarraylist.add(bit);
                iv_Original_Image.setImageBitmap(bit);
                break;
            case 6:
                undoarraylist.add(bit);
                iv_Original_Image.setImageBitmap(bit);
                break;
            case 7:
                undoarraylist.add(bit);
                iv_Original_Image.setImageBitmap(bit);
                break;
            case 8:
                undoarraylist.add(bit);
                iv_Original_Image.setImageBitmap(bit);
                break;
            case 9:
                undoarraylist.add(bit);
                iv_Original_Image.setImageBitmap(bit);
                break;
            case 10:
                undoarraylist.add(bit);
                iv_Original_Image.setImageBitmap(bit);
                break;
        }
    }


    /**
     * Set once in onCreate, before the scheduler starts, and reused for every show.
     */
    private InterstitialAd mInterstitialAdMob;

    /**
     * The ad unit id comes from a string resource. Closing an ad loads the next one, so later show
     * calls find an ad ready; the first load is in onCreate.
     */
    private InterstitialAd createAdmobFullAd() {
        InterstitialAd interstitialAdMob = new InterstitialAd(this);
        interstitialAdMob.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAdMob.setAdListener(new AdListener() {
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
        return interstitialAdMob;
    }

    private void loadAdmobAd() {
        AdRequest interstitialRequestAdMob = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(interstitialRequestAdMob);
    }

    /**
     * Scheduler ticks and button calls do nothing while no ad has loaded, so they can safely
     * repeat.
     */
    private void showAdmobInterstitial() {
        // Show the ad if it's ready
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
