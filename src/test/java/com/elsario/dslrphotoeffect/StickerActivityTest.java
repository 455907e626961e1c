/*
 * Tests StickerActivity, opened from the editing hub that Screens.hub() builds on a 120 x 90 red,
 * blue and green photo. Stickers are picked in AddStickerActivity's grid and come back to
 * StickerActivity by hand-delivering the picker's result. They then appear as StickerImageView
 * children of fl_Sticker. StickerCategory's static lists carry the choice between the two screens:
 * addstickerlist holds what is offered and sticketlist what is picked. Tests touch the stickers
 * and their handle children, then finish through Next or Back and read the hub's static
 * EditingActivity.bit.
 */
package com.elsario.dslrphotoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.elsario.dslrphotoeffect.TextMatiral.StickerImageView;
import com.elsario.dslrphotoeffect.view.StickeModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {

    private EditingActivity hub;
    private StickerActivity stickers;
    /**
     * fl_Sticker, which holds one StickerImageView per placed sticker, in placing order.
     */
    private FrameLayout placed;

    @Before
    public void setUp() throws Exception {
        hub = Screens.hub();
        stickers = Screens.open(hub, R.id.iv_Sticker);
        placed = stickers.findViewById(R.id.fl_Sticker);
    }

    /**
     * The for-result record is dropped, and the picker is built from the plain started-activity
     * record.
     */
    private AddStickerActivity picker() throws Exception {
        stickers.findViewById(R.id.ll_Add_Sticker).performClick();
        shadowOf(stickers).getNextStartedActivityForResult();
        return Screens.next(stickers);
    }

    /**
     * Each position is clicked with id equal to position; Done must finish the picker, and the
     * layout pass gives the new stickers their sizes.
     */
    private void place(int... positions) throws Exception {
        AddStickerActivity picker = picker();
        GridView grid = picker.findViewById(R.id.gridStickerList);
        for (int position : positions) {
            grid.performItemClick(null, position, position);
        }
        picker.findViewById(R.id.iv_Done).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(stickers).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), null);
        Screens.layout();
    }

    private StickerImageView sticker(int index) {
        return (StickerImageView) placed.getChildAt(index);
    }

    /**
     * Checks only children 1 and 3; child 2 is the one tapped to delete, and child 3 is the corner
     * dragged to scale and turn.
     */
    private static boolean handlesShown(StickerImageView sticker) {
        return sticker.getChildAt(1).getVisibility() == View.VISIBLE && sticker.getChildAt(3).getVisibility() == View.VISIBLE;
    }

    @Test
    public void picksAndDonePlaceEachPickedSticker() throws Exception {
        // Position n is drawable s2_(n+1): 0, 4 and 12 give s2_1, s2_5 and s2_13.
        place(0, 4, 12);
        assertEquals(3, placed.getChildCount());
        int[] ids = {R.drawable.s2_1, R.drawable.s2_5, R.drawable.s2_13};
        for (int i = 0; i < 3; i++) {
            assertEquals(ids[i], (int) ((StickeModel) StickerCategory.sticketlist.get(i)).getStickerId());
            // Child 0 shows the drawable built from the same resource id.
            assertEquals(shadowOf(((android.widget.ImageView) sticker(i).getChildAt(0)).getDrawable()).getCreatedFromResId(), ids[i]);
        }
    }

    @Test
    public void aTenthPickIsRefusedAndAPickCanBeUndone() throws Exception {
        AddStickerActivity picker = picker();
        GridView grid = picker.findViewById(R.id.gridStickerList);
        // Ten clicks: the first nine are taken and the tenth is refused with a snackbar, leaving
        // item 9 unselected.
        for (int position = 0; position < 10; position++) {
            grid.performItemClick(null, position, position);
        }
        assertTrue(Screens.snackbar(picker, "Can't select more then 9 stickers"));
        TextView count = picker.findViewById(R.id.tv_Stickers);
        assertEquals("9/9 Stickers Selected", count.getText().toString());
        assertFalse(((StickeModel) StickerCategory.addstickerlist.get(9)).isSelected());

        // Clicking a picked item again unpicks it: the count drops to 8 and the sticker leaves
        // sticketlist.
        grid.performItemClick(null, 3, 3);
        assertEquals("8/9 Stickers Selected", count.getText().toString());
        assertFalse(StickerCategory.sticketlist.contains(StickerCategory.addstickerlist.get(3)));
    }

    @Test
    public void thePickerShowsEachStickerOnceEachTime() throws Exception {
        place(1);
        // Opening the picker a second time still gives 25 entries.
        assertEquals(25, ((GridView) picker().findViewById(R.id.gridStickerList)).getAdapter().getCount());
    }

    @Test
    public void aStickerIsDraggedScaledTurnedAndDeleted() throws Exception {
        place(2);
        StickerImageView sticker = sticker(0);
        float x = sticker.getX();
        Screens.touch(sticker, MotionEvent.ACTION_DOWN, 100, 100);
        Screens.touch(sticker, MotionEvent.ACTION_MOVE, 140, 120);
        Screens.touch(sticker, MotionEvent.ACTION_UP, 140, 120);
        // Moving from (100,100) to (140,120) shifts x by the 40 px difference.
        assertEquals(x + 40, sticker.getX(), 0.5f);

        int[] parent = new int[2];
        placed.getLocationOnScreen(parent);
        // The sticker's centre in screen coordinates: the screen position of fl_Sticker, plus the
        // sticker's offset, plus half its size.
        float cx = parent[0] + sticker.getX() + sticker.getWidth() / 2f;
        float cy = parent[1] + sticker.getY() + sticker.getHeight() / 2f;
        View size = sticker.getChildAt(3);
        Screens.touch(size, MotionEvent.ACTION_DOWN, cx + 50, cy);
        // The corner goes from 50 px right of the centre to 100 px below it, so the distance
        // doubles, giving scale 2, and the angle turns from 0 to 90 degrees.
        Screens.touch(size, MotionEvent.ACTION_MOVE, cx, cy + 100);
        assertEquals(2, sticker.getScaleX(), 0.01f);
        assertEquals(90, sticker.getRotation(), 0.5f);

        // The delete child removes the sticker from fl_Sticker.
        sticker.getChildAt(2).performClick();
        assertEquals(0, placed.getChildCount());
    }

    @Test
    public void aTapShowsAStickersHandlesAndTouchingAnotherHidesThem() throws Exception {
        place(0, 1);
        StickerImageView first = sticker(0);
        StickerImageView second = sticker(1);
        // The same value serves as both x and y of the touch.
        float middle = first.getWidth() / 2f;
        Screens.touch(first, MotionEvent.ACTION_DOWN, middle, middle);
        // A press alone shows no handles; they appear on release.
        assertFalse(handlesShown(first));
        assertFalse(handlesShown(second));
        Screens.touch(first, MotionEvent.ACTION_UP, middle, middle);
        assertTrue(handlesShown(first));

        // Pressing another sticker hides the first one's handles.
        Screens.touch(second, MotionEvent.ACTION_DOWN, middle, middle);
        assertFalse(handlesShown(first));
    }

    @Test
    public void nextFlattensWithoutHandlesAndTrimmed() throws Exception {
        place(4);
        // A newly placed sticker shows its handles.
        assertTrue(handlesShown(sticker(0)));
        stickers.findViewById(R.id.sticker_Next).performClick();
        Screens.close(hub, stickers);

        Bitmap bit = EditingActivity.bit;
        // The result keeps the photo's 4:3 shape to within 2 px, so nothing but the picture is
        // kept.
        assertEquals(4 * bit.getHeight() / 3, bit.getWidth(), 2);
        boolean purple = false;
        for (int x = 0; x < bit.getWidth(); x++) {
            for (int y = 0; y < bit.getHeight(); y++) {
                int c = bit.getPixel(x, y);
                // The colour the test looks for from sticker s2_5.
                purple |= c == Color.rgb(142, 36, 170);
                // No pixel may be pure white or pure black anywhere in the result.
                assertTrue("handles left in", c != Color.WHITE && Color.blue(c) + Color.red(c) + Color.green(c) > 0);
            }
        }
        assertTrue(purple);
    }

    @Test
    public void backKeepsThePicture() throws Exception {
        // Back must leave the very same bitmap object in the hub.
        Bitmap before = EditingActivity.bit;
        place(4);
        stickers.findViewById(R.id.sticker_Back).performClick();
        Screens.close(hub, stickers);
        assertSame(before, EditingActivity.bit);
    }
}
