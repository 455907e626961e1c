/*
 * Robolectric tests that drive the editing hub and its tool screens by clicks and touches, then
 * check the shared EditingActivity.bit, the bitmap the hub shows, the undo history and the saved
 * file. As the flip assertions imply, the picture is red at top left, blue at top right and green
 * along the bottom, so turns and flips show as colours moving between sampled points. Saving is
 * checked through the file on external storage, the share intent and the permission flow.
 */
package com.elsario.dslrphotoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.elsario.dslrphotoeffect.EditActivity.BrightenActivity;
import com.elsario.dslrphotoeffect.EditActivity.DarkenActivity;
import com.elsario.dslrphotoeffect.EditActivity.EffectActivity;
import com.elsario.dslrphotoeffect.EditActivity.RotateActivity;
import com.elsario.dslrphotoeffect.view.Glob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EditingActivityTest {

    private EditingActivity hub;

    @Before
    public void setUp() throws Exception {
        hub = Screens.hub();
    }

    /**
     * Reads the bitmap the hub currently displays; the casts assume the view holds a
     * BitmapDrawable, so assertSame can compare instances with EditingActivity.bit.
     */
    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) hub.findViewById(R.id.iv_Original_Image)).getDrawable()).getBitmap();
    }

    /**
     * The colour at a fraction of the picture's width and height.
     */
    private static int at(Bitmap bitmap, float fx, float fy) {
        // Fractions are truncated to pixel indices, e.g. 0.25 of a 40-pixel width is x 10; a
        // fraction of 1 would index one past the edge, so callers stay below 1.
        return bitmap.getPixel((int) (fx * bitmap.getWidth()), (int) (fy * bitmap.getHeight()));
    }

    @Test
    public void rotateTurnsByTheSeekBar() throws Exception {
        RotateActivity rotate = Screens.open(hub, R.id.iv_Rotate);
        ((SeekBar) rotate.findViewById(R.id.Rotate_seek)).setProgress(90);
        rotate.findViewById(R.id.rotate_Next).performClick();
        Screens.close(hub, rotate);

        // Turning by 90 swaps the sides, so a picture wider than tall comes back taller than wide;
        // the undo list then holds two entries.
        assertTrue(EditingActivity.bit.getHeight() > EditingActivity.bit.getWidth());
        // A quarter turn clockwise brings the green bottom to the left.
        assertEquals(Color.GREEN, at(EditingActivity.bit, 0.25f, 0.5f));
        assertSame(EditingActivity.bit, shown());
        assertEquals(2, EditingActivity.undoarraylist.size());
    }

    @Test
    public void rotateFlipsHorizontallyAndVertically() throws Exception {
        RotateActivity rotate = Screens.open(hub, R.id.iv_Rotate);
        rotate.findViewById(R.id.lll_H_Flip).performClick();
        rotate.findViewById(R.id.lll_V_Flip).performClick();
        rotate.findViewById(R.id.rotate_Next).performClick();
        Screens.close(hub, rotate);

        // Flipping both ways is a half turn: green moves from the bottom to the top, blue from top
        // right to bottom left, and red from top left to bottom right.
        assertEquals(Color.GREEN, at(EditingActivity.bit, 0.5f, 0.25f));
        assertEquals(Color.BLUE, at(EditingActivity.bit, 0.25f, 0.75f));
        assertEquals(Color.RED, at(EditingActivity.bit, 0.75f, 0.75f));
    }

    private EffectActivity effect(int position) throws Exception {
        EffectActivity effect = Screens.open(hub, R.id.iv_Effact);
        AdapterView<?> strip = effect.findViewById(R.id.hvEffect);
        // Clicks the strip item at the given position as if tapped, with no item view; the id
        // passed equals the position.
        strip.performItemClick(null, position, position);
        return effect;
    }

    @Test
    public void effectAppliesTheChosenFilter() throws Exception {
        EffectActivity effect = effect(1);
        effect.findViewById(R.id.effact_Next).performClick();
        Screens.close(hub, effect);

        // The filter at position 1 must turn the red corner into a grey with equal channels, and
        // the hub must show the new picture.
        int grey = at(EditingActivity.bit, 0.25f, 0.25f);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.red(grey), Color.blue(grey));
        assertSame(EditingActivity.bit, shown());
    }

    @Test
    public void eachOfTheNineteenFiltersIsItsOwn() throws Exception {
        EffectActivity effect = Screens.open(hub, R.id.iv_Effact);
        AdapterView<?> strip = effect.findViewById(R.id.hvEffect);
        Set<String> looks = new HashSet<>();
        // Each of the 19 positions is drawn and sampled at three points; the set keeps one string
        // per distinct look, so a size of 19 means no two filters render those points alike.
        for (int position = 0; position < 19; position++) {
            strip.performItemClick(null, position, position);
            Bitmap drawn = Screens.drawn(effect.findViewById(R.id.effact_fl_Main));
            looks.add(at(drawn, 0.25f, 0.5f) + " " + at(drawn, 0.75f, 0.4f) + " " + at(drawn, 0.5f, 0.7f));
        }
        assertEquals(19, looks.size());
    }

    private static void stroke(View view, int action) {
        // Draws a horizontal line at 70% of the height from 10% to 90% of the width, so the
        // sampled point at 0.3, 0.7 lies on it; the last action lets a test choose how the stroke
        // ends.
        float y = view.getHeight() * 0.7f;
        Screens.touch(view, MotionEvent.ACTION_DOWN, view.getWidth() * 0.1f, y);
        Screens.touch(view, MotionEvent.ACTION_MOVE, view.getWidth() * 0.5f, y);
        Screens.touch(view, action, view.getWidth() * 0.9f, y);
    }

    @Test
    public void brightenPaintsLighterAndEraseRestores() throws Exception {
        BrightenActivity brighten = Screens.open(hub, R.id.iv_Brighten);
        View canvas = brighten.findViewById(R.id.brighten_Imageview);
        stroke(canvas, MotionEvent.ACTION_UP);
        // Translucent white over green.
        int painted = at(Screens.drawn(brighten.findViewById(R.id.brighten_fl_Main)), 0.3f, 0.7f);
        // Red rises from 0 but stays below 255, so the paint is partly see-through; green was
        // already 255.
        assertTrue(Color.red(painted) > 50 && Color.red(painted) < 255);
        assertEquals(255, Color.green(painted));

        // Erase mode wipes the painted stroke along the same line, so after saving the point is
        // plain green again.
        brighten.findViewById(R.id.brighten_ll_Erase).performClick();
        stroke(canvas, MotionEvent.ACTION_UP);
        brighten.findViewById(R.id.brighten_Next).performClick();
        Screens.close(hub, brighten);
        assertEquals(Color.GREEN, at(EditingActivity.bit, 0.3f, 0.7f));
    }

    @Test
    public void darkenPaintsDarker() throws Exception {
        DarkenActivity darken = Screens.open(hub, R.id.iv_Darken);
        stroke(darken.findViewById(R.id.darken_Imageview), MotionEvent.ACTION_UP);
        darken.findViewById(R.id.darken_Next).performClick();
        Screens.close(hub, darken);

        // Translucent black over green.
        int painted = at(EditingActivity.bit, 0.3f, 0.7f);
        // Green falls from 255 but stays above 50, so the paint is partly see-through; red stays
        // 0.
        assertTrue(Color.green(painted) < 200 && Color.green(painted) > 50);
        assertEquals(0, Color.red(painted));
    }

    @Test
    public void backInAToolKeepsThePicture() throws Exception {
        Bitmap before = EditingActivity.bit;
        RotateActivity rotate = Screens.open(hub, R.id.iv_Rotate);
        ((SeekBar) rotate.findViewById(R.id.Rotate_seek)).setProgress(45);
        // Back discards the 45-degree setting, so neither the shared picture nor the shown bitmap
        // may change instance.
        rotate.findViewById(R.id.rotate_Back).performClick();
        Screens.close(hub, rotate);

        assertSame(before, EditingActivity.bit);
        assertSame(before, shown());
    }

    @Test
    public void undoAndRedoStepThroughTheEdits() throws Exception {
        hub.findViewById(R.id.undo).performClick();
        assertTrue(Screens.snackbar(hub, "No Task to undo"));
        hub.findViewById(R.id.redo).performClick();
        assertTrue(Screens.snackbar(hub, "No Task to redo"));

        EffectActivity effect = effect(1);
        effect.findViewById(R.id.effact_Next).performClick();
        Screens.close(hub, effect);
        Bitmap edited = EditingActivity.bit;

        hub.findViewById(R.id.undo).performClick();
        // Undo past the only edit shows Glob.bitmap1, the start picture; redo brings the edited
        // bitmap back, both on screen and as bit.
        assertSame(Glob.bitmap1, shown());
        hub.findViewById(R.id.redo).performClick();
        assertSame(edited, shown());
        assertSame(edited, EditingActivity.bit);

        // A new edit after an undo leaves nothing to redo.
        hub.findViewById(R.id.undo).performClick();
        EffectActivity again = effect(2);
        again.findViewById(R.id.effact_Next).performClick();
        Screens.close(hub, again);
        Bitmap newer = EditingActivity.bit;
        // Redo must do nothing here: the picture shown and bit stay the second edit's result.
        hub.findViewById(R.id.redo).performClick();
        assertSame(newer, shown());
        assertSame(newer, EditingActivity.bit);
    }

    @Test
    public void holdingCompareShowsTheOriginal() {
        View compare = hub.findViewById(R.id.iv_Compare);
        View original = hub.findViewById(R.id.iv_CompareImage);
        // The original shows only while the compare button is held: visible on press, gone on
        // release.
        Screens.touch(compare, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(View.VISIBLE, original.getVisibility());
        Screens.touch(compare, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(View.GONE, original.getVisibility());
    }

    @Test
    public void nextSavesAJpegAndSharesIt() throws Exception {
        hub.findViewById(R.id.editing_Next).performClick();

        // Glob.shareuri holds the saved file's path; the file must sit directly in the edit folder
        // under external storage and decode to the size of Glob.finalBitmap.
        File saved = new File(Glob.shareuri);
        assertEquals(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name), saved.getParentFile());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(Glob.finalBitmap.getWidth(), jpeg.getWidth());
        // The width may differ from 4/3 of the height by up to 2 pixels: a height of 300 accepts
        // widths 398 to 402.
        assertEquals(Glob.finalBitmap.getHeight(), jpeg.getHeight());
        // The container's transparent margins are trimmed: the picture is 4:3.
        assertEquals(4 * jpeg.getHeight() / 3, jpeg.getWidth(), 2);

        // The share screen must show the very bitmap that was saved, and its share button must
        // start an intent that carries, in EXTRA_INTENT as a chooser does, a send of that JPEG
        // file's Uri.
        SaveShare share = Screens.next(hub);
        assertSame(Glob.finalBitmap, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.share_iv_Image)).getDrawable()).getBitmap());
        share.findViewById(R.id.share_Share).performClick();
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void nextThatCannotSaveSaysSoAndSharesNothing() throws Exception {
        // With saves blocked, Next must start nothing and only show the failure toast.
        Screens.blockSaves();
        hub.findViewById(R.id.editing_Next).performClick();

        assertNull(shadowOf(hub).getNextStartedActivity());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheHubStopsItsAdTimer() throws Exception {
        // Threads alive before the hub is built are left out, so only those its setup started are
        // checked; each gets 5 seconds after destroy to end, and one still running fails the test
        // under its name.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<EditingActivity> visit = Robolectric.buildActivity(EditingActivity.class).setup();
        Set<Thread> started = new HashSet<>(Thread.getAllStackTraces().keySet());
        started.removeAll(before);
        visit.pause().stop().destroy();
        for (Thread thread : started) {
            thread.join(5000);
            assertFalse(thread.getName(), thread.isAlive());
        }
    }

    @Test
    public void nextWithoutPermissionAsksForItAndSavesOnceGranted() {
        shadowOf(hub.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clearing shareuri first lets the next assertion show that nothing was saved before
        // permission was granted.
        Glob.shareuri = null;
        hub.findViewById(R.id.editing_Next).performClick();

        assertNull(Glob.shareuri);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(hub).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as a started activity with this action; no
        // other launch may follow it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(hub).getNextStartedActivity().getAction());
        assertNull(shadowOf(hub).getNextStartedActivity());

        shadowOf(hub.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Passing a granted result, with request code 5, must save a non-empty file and open
        // SaveShare.
        hub.onRequestPermissionsResult(5, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertTrue(new File(Glob.shareuri).length() > 0);
        assertEquals(SaveShare.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}
