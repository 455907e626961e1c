/*
 * Drives PipEditingActivity under Robolectric on a two-colour 120 x 90 photo handed in through the
 * static MainActivity.pipuri. setUp clears MyFragment.image1, builds the activity and runs the
 * main looper until both the frame image and the org_Img background have drawables, because both
 * fill in asynchronously. The tests then tap frame thumbnails, target toggles, effect buttons, the
 * blur bar, the gallery dialog and save. They check the pixels the views draw or the bitmaps they
 * hold. Statics such as pipuri, image1 and urlForShareImage are shared between activity and test,
 * so pipuri must be set before each activity is built.
 */
package com.elsario.dslrphotoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.elsario.dslrphotoeffect.fragment.MyFragment;
import com.elsario.dslrphotoeffect.view.Glob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PipEditingActivityTest {

    // Mid tones, which no effect clips to the same colour.
    private static final int LEFT = Color.rgb(150, 100, 60);
    private static final int RIGHT = Color.rgb(60, 120, 170);

    /**
     * The activity under test, built afresh for each test in setUp.
     */
    private PipEditingActivity pip;
    /**
     * The background view org_Img, whose drawable holds the blurred copy of the photo.
     */
    private ImageView org;
    /**
     * Kept so that the gallery test can put the two-colour photo back into pipuri.
     */
    private Uri photo;

    @Before
    public void setUp() throws Exception {
        // Clears what an earlier test's activity left in this static, so the wait below passes
        // only once this activity has set it.
        MyFragment.image1 = null;
        // Left half is LEFT at columns 0 to 59 and right half is RIGHT at columns 60 to 119,
        // across all 90 rows.
        photo = Screens.photo("pip", 120, 90, LEFT, RIGHT);
        // The activity reads its photo from this static, so it is set before the build.
        MainActivity.pipuri = photo;
        pip = Robolectric.buildActivity(PipEditingActivity.class).setup().get();
        org = pip.findViewById(R.id.org_Img);
        // waitFor idles the main looper every 20 ms and fails after 20 s.
        Screens.waitFor(() -> MyFragment.image1 != null && MyFragment.image1.getDrawable() != null
                && org.getDrawable() instanceof BitmapDrawable);
    }

    /**
     * Reads the current drawable on each call, so after a blur change it returns the new bitmap;
     * needs org to hold a BitmapDrawable, which setUp waits for.
     */
    private Bitmap background() {
        return ((BitmapDrawable) org.getDrawable()).getBitmap();
    }

    @Test
    public void eachFrameShowsThePhotoInItsThumbnailsShape() throws Exception {
        // Twenty thumbnails, whose ids are imgbottle and imgbottle1 to imgbottle19, found by
        // reflection on R.id; a missing name throws and fails the test.
        for (int i = 0; i < 20; i++) {
            ImageView thumb = pip.findViewById(R.id.class.getField(i == 0 ? "imgbottle" : "imgbottle" + i).getInt(null));
            thumb.performClick();
            // Waits for layout as well, since drawn() sizes its bitmap from the view's width and
            // height.
            Screens.waitFor(() -> pip.currentPIPImageView() != null && pip.currentPIPImageView().getDrawable() != null
                    && pip.currentPIPImageView().getWidth() > 0);
            // The thumbnail's alpha serves as the mask the frame should follow.
            Bitmap shape = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
            Bitmap frame = Screens.drawn(pip.currentPIPImageView());
            // Samples a 5 x 5 grid, with fx and fy taking about 0.1, 0.3, 0.5, 0.7 and 0.9, at the
            // same fractions of each bitmap whatever their sizes.
            for (float fx = 0.1f; fx < 1; fx += 0.2f) {
                for (float fy = 0.1f; fy < 1; fy += 0.2f) {
                    int x = (int) (fx * shape.getWidth());
                    int y = (int) (fy * shape.getHeight());
                    int mask = Color.alpha(shape.getPixel(x, y));
                    // Compared only away from the shape's edge.
                    boolean clear = true;
                    // d takes only -4 and 4, checking the four diagonal neighbours 4 px away; x -
                    // 4 stays inside only if the thumbnail is at least 40 px wide.
                    for (int d = -4; d <= 4; d += 8) {
                        clear &= Color.alpha(shape.getPixel(x + d, y + d)) == mask && Color.alpha(shape.getPixel(x + d, y - d)) == mask;
                    }
                    int shown = Color.alpha(frame.getPixel((int) (fx * frame.getWidth()), (int) (fy * frame.getHeight())));
                    if (clear) {
                        // Only transparent against not transparent is compared, so scaling and
                        // blending inside the shape don't matter.
                        assertEquals("frame " + (i + 1) + " at " + fx + "," + fy, mask > 0, shown > 0);
                    }
                }
            }
        }
    }

    @Test
    public void backgroundStartsBlurredAtTenAndTheSeekBarSetsTheRadius() throws Exception {
        // 120 px wide: LEFT up to column 59, RIGHT from 60. Radius 10 reaches 10 columns.
        assertEquals(120, background().getWidth());
        // Column 57 is 3 columns from the boundary at 60, inside radius 10, so RIGHT has bled in.
        assertNotEquals(LEFT, background().getPixel(57, 45));
        // Column 45 is 15 columns from the boundary, beyond radius 10, so it keeps the exact
        // colour.
        assertEquals(LEFT, background().getPixel(45, 45));

        SeekBar seek = pip.findViewById(R.id.seek_brightness);
        Bitmap blurredAtTen = background();
        seek.setProgress(1);
        // Progress 1 leaves the background as it was at radius ten.
        assertEquals(blurredAtTen, background());
        seek.setProgress(20);
        // At 20 the blur reaches 20 columns, so column 45, 15 away, is now mixed, while column 30,
        // 30 away, stays pure.
        assertNotEquals(LEFT, background().getPixel(45, 45));
        assertEquals(LEFT, background().getPixel(30, 45));
    }

    @Test
    public void blurBarDraggedBeforeTheCopyLoadsLeavesTheBackground() throws Exception {
        // The copy of a photo that can't be decoded never loads, so the bar is dragged before it.
        File broken = new File(pip.getCacheDir(), "broken.png");
        // Bytes that decode as no image.
        Files.write(broken.toPath(), "not a picture".getBytes());
        MainActivity.pipuri = Uri.fromFile(broken);
        // A second activity, built after pipuri points at the broken file.
        PipEditingActivity early = Robolectric.buildActivity(PipEditingActivity.class).setup().get();
        ((SeekBar) early.findViewById(R.id.seek_brightness)).setProgress(20);
        // Dragging the bar with no copy loaded leaves the background empty, and the test passes
        // only if nothing throws.
        assertNull(((ImageView) early.findViewById(R.id.org_Img)).getDrawable());
    }

    /**
     * target is foreground, background or bothimage, or 0 for no target; ef1 is tapped in every
     * case.
     */
    private void chooseEffectOne(int target) {
        if (target != 0) {
            pip.findViewById(target).performClick();
        }
        pip.findViewById(R.id.ef1).performClick();
    }

    @Test
    public void effectGoesToTheChosenTargetAndNowhereBeforeOne() {
        pip.findViewById(R.id.done).performClick();
        // Before any target is chosen, ef1 reaches neither view.
        chooseEffectOne(0);
        assertNull(MyFragment.image1.getColorFilter());
        assertNull(org.getColorFilter());

        chooseEffectOne(R.id.foreground);
        assertTrue(pip.findViewById(R.id.foreground).isSelected());
        assertNotNull(MyFragment.image1.getColorFilter());
        assertNull(org.getColorFilter());

        // ef_original removes the frame's filter, so the background check that follows starts from
        // a frame with none.
        pip.findViewById(R.id.ef_original).performClick();
        assertNull(MyFragment.image1.getColorFilter());
        chooseEffectOne(R.id.background);
        assertNull(MyFragment.image1.getColorFilter());
        assertNotNull(org.getColorFilter());

        // The background's filter is removed by hand so that the bothimage step must set it again.
        org.clearColorFilter();
        chooseEffectOne(R.id.bothimage);
        // Choosing both turns the background toggle off.
        assertFalse(pip.findViewById(R.id.background).isSelected());
        assertNotNull(MyFragment.image1.getColorFilter());
        assertNotNull(org.getColorFilter());
    }

    @Test
    public void eachOfTheTwentyThreeEffectsIsItsOwn() throws Exception {
        pip.findViewById(R.id.done).performClick();
        // Targets the frame, so that every effect lands on image1.
        pip.findViewById(R.id.foreground).performClick();
        Set<String> looks = new HashSet<>();
        // 23 buttons: ef_original and ef1 to ef22.
        for (int i = 0; i <= 22; i++) {
            pip.findViewById(i == 0 ? R.id.ef_original : R.id.class.getField("ef" + i).getInt(null)).performClick();
            Bitmap drawn = Screens.drawn(MyFragment.image1);
            // One pixel from each colour half, joined into a key; two effects giving the same pair
            // would collapse into one entry and leave fewer than 23.
            looks.add(drawn.getPixel(drawn.getWidth() / 4, drawn.getHeight() / 2) + " " + drawn.getPixel(drawn.getWidth() * 3 / 4, drawn.getHeight() / 2));
        }
        assertEquals(23, looks.size());
    }

    /**
     * Picks a green photo through the gallery dialog's choice and returns it.
     */
    private Uri pickThrough(int choice) throws Exception {
        // Grants read access before the gallery tap that starts the pick.
        shadowOf(pip.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        pip.findViewById(R.id.ll_gallery).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // choice is one of the dialog's text, text1 or text2 entries.
        dialog.findViewById(choice).performClick();
        Intent pick = shadowOf(pip).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri green = Screens.photo("green", 60, 60, Color.GREEN, Color.GREEN);
        // Delivers a 60 x 60 all-green photo as the picked result.
        shadowOf(pip).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(green));
        return green;
    }

    /**
     * True only when the centre pixel is exactly GREEN.
     */
    private boolean showsGreen(ImageView view) {
        Bitmap drawn = Screens.drawn(view);
        return drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2) == Color.GREEN;
    }

    @Test
    public void galleryChoicePutsNewPhotoIntoFrameBackgroundOrBoth() throws Exception {
        // text sends the new photo to the frame alone and stores its Uri in pipuri.
        Uri green = pickThrough(R.id.text);
        Screens.waitFor(() -> showsGreen(MyFragment.image1));
        assertFalse(showsGreen(org));
        assertEquals(green, MainActivity.pipuri);

        // Puts back the two-colour photo that the pick replaced in pipuri, then chooses the second
        // frame and waits for it.
        MainActivity.pipuri = photo;
        pip.findViewById(R.id.imgbottle1).performClick();
        Screens.waitFor(() -> pip.currentPIPImageView() != null && pip.currentPIPImageView().getDrawable() != null);
        // text1 sends the photo to the background alone.
        pickThrough(R.id.text1);
        Screens.waitFor(() -> showsGreen(org));
        assertFalse(showsGreen(pip.currentPIPImageView()));

        // text2 sends it to both; the background is already green from the last pick.
        pickThrough(R.id.text2);
        Screens.waitFor(() -> showsGreen(pip.currentPIPImageView()));
        assertTrue(showsGreen(org));
    }

    @Test
    public void saveWritesTheTrimmedFrameAndSharesIt() throws Exception {
        pip.findViewById(R.id.done).performClick();
        pip.findViewById(R.id.save).performClick();

        // Static path of the file that save wrote.
        File saved = new File(PipEditingActivity.urlForShareImage);
        // The file goes in Glob.Edit_Folder_name under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name), saved.getParentFile());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // The photo fills frm_Main, so nothing is trimmed off.
        assertEquals(pip.findViewById(R.id.frm_Main).getWidth(), jpeg.getWidth());
        assertEquals(pip.findViewById(R.id.frm_Main).getHeight(), jpeg.getHeight());

        // Builds the activity that save started, a ShareActivity.
        ShareActivity share = Screens.next(pip);
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.share_iv_Image)).getDrawable()).getBitmap();
        assertEquals(jpeg.getWidth(), shown.getWidth());
        share.findViewById(R.id.share_Share).performClick();
        // The share tap starts an intent wrapping the send intent in EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // Streams the saved file through its file Uri.
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void saveThatCannotWriteSaysSoAndSharesNothing() throws Exception {
        // A plain file takes the save folder's place, so the folder can't be made.
        Screens.blockSaves();
        pip.findViewById(R.id.save).performClick();

        // A failed save opens no share screen.
        assertNull(shadowOf(pip).getNextStartedActivity());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }
}
