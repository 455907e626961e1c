/*
 * Robolectric tests of the start screen: a button tapped without write-storage permission only
 * asks for it; with permission it opens the gallery picker, and a successful pick leads to
 * PipEditingActivity through MainActivity.pipuri, or to EditingActivity through Glob.bitmap.
 */
package com.elsario.dslrphotoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.elsario.dslrphotoeffect.view.Glob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Activity main;

    @Before
    public void setUp() throws Exception {
        // These statics outlive each test, so they are cleared before the screen starts, and later
        // null checks reflect this test alone.
        MainActivity.pipuri = null;
        Glob.bitmap = null;
        main = StartApp.start();
    }

    private ShadowActivity.IntentForResult pick(int button) {
        main.findViewById(button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // A launch for result is also queued as a plain started activity; taking it here keeps
        // later getNextStartedActivity checks to launches that follow the pick.
        shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        return pick;
    }

    @Test
    public void launcherIntentStartsMainActivity() {
        assertTrue(main instanceof MainActivity);
    }

    @Test
    public void pickForPipStartsPipEditorWithThePhoto() throws Exception {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Uri photo = Screens.photo("pick", 40, 30, Color.RED, Color.BLUE);
        shadowOf(main).receiveResult(pick(R.id.main_Pip).intent, Activity.RESULT_OK, new Intent().setData(photo));

        // A successful pick from the Pip button must store its Uri and open PipEditingActivity
        // next.
        assertEquals(photo, MainActivity.pipuri);
        assertEquals(PipEditingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickForEditorStartsEditorWithThePhoto() throws Exception {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Uri photo = Screens.photo("pick", 40, 30, Color.RED, Color.BLUE);
        shadowOf(main).receiveResult(pick(R.id.main_Edit).intent, Activity.RESULT_OK, new Intent().setData(photo));

        // The photo is decoded at its full width of 40, with blue at x 30, y 10, and Glob.bitmap1
        // must equal it.
        assertEquals(40, Glob.bitmap.getWidth());
        assertEquals(Color.BLUE, Glob.bitmap.getPixel(30, 10));
        assertEquals(Glob.bitmap, Glob.bitmap1);
        // The editor opened next must take Glob.bitmap as its working picture bit.
        EditingActivity editor = Screens.next(main);
        assertEquals(Glob.bitmap, EditingActivity.bit);
    }

    @Test
    public void tapWithoutPermissionOnlyRequestsIt() {
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.main_Edit).performClick();

        // Without permission, the click only records the permission request, queued as a started
        // activity with this action; nothing else is launched.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void cancelledPickChangesNothing() {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A cancelled result with no data must leave pipuri null and start nothing.
        shadowOf(main).receiveResult(pick(R.id.main_Pip).intent, Activity.RESULT_CANCELED, null);

        assertNull(MainActivity.pipuri);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
