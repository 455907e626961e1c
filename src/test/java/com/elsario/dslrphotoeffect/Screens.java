package com.elsario.dslrphotoeffect;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elsario.dslrphotoeffect.view.Glob;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Test helpers: photos to pick, screens started as the app starts them, taps and waits.
 */
public class Screens {

    /**
     * A PNG photo of the given size, its left half one colour and its right half the other.
     */
    public static Uri photo(String name, int width, int height, int left, int right) throws Exception {
        return photo(name, width, height, left, right, 0);
    }

    /**
     * The same with its bottom half in a third colour, where that isn't 0.
     */
    public static Uri photo(String name, int width, int height, int left, int right, int bottom) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        fill(bitmap, 0, 0, width / 2, height, left);
        fill(bitmap, width / 2, 0, width, height, right);
        if (bottom != 0) {
            fill(bitmap, 0, height / 2, width, height, bottom);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static void fill(Bitmap bitmap, int left, int top, int right, int bottom, int color) {
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(left, top, right, bottom);
        canvas.drawColor(color);
    }

    /**
     * The editor hub as MainActivity starts it, on a 120 x 90 photo: red top left, blue top right,
     * green bottom.
     */
    public static EditingActivity hub() throws Exception {
        Activity main = StartApp.start();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.main_Edit).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).getNextStartedActivity();
        Uri photo = photo("hub", 120, 90, Color.RED, Color.BLUE, Color.GREEN);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        return next(main);
    }

    /**
     * Opens a tool from its icon in the hub.
     */
    public static <T extends Activity> T open(EditingActivity hub, int icon) throws Exception {
        hub.findViewById(icon).performClick();
        shadowOf(hub).getNextStartedActivity();
        return start(shadowOf(hub).getNextStartedActivityForResult().intent);
    }

    /**
     * Hands the finished tool's result back to the hub, as Android does.
     */
    public static void close(EditingActivity hub, Activity tool) {
        assertTrue(tool.isFinishing());
        shadowOf(hub).receiveResult(tool.getIntent(), shadowOf(tool).getResultCode(), null);
    }

    /**
     * Builds and starts the activity that `from` started last, from its intent.
     */
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        return (T) controller.get();
    }

    /**
     * Runs the main looper until the condition holds; Glide and the blur threads post back to it.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Puts a file where the save folder goes, as on storage that can't be written, so no save
     * succeeds.
     */
    public static void blockSaves() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
        assertTrue(!folder.exists() || folder.delete());
        assertTrue(folder.createNewFile());
    }

    /**
     * Lets a frame pass, so that views added or moved since are laid out.
     */
    public static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * What the view draws, at its laid-out size.
     */
    public static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Whether a Snackbar with this text shows in the activity.
     */
    public static boolean snackbar(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView view = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return view != null && text.contentEquals(view.getText());
    }
}
