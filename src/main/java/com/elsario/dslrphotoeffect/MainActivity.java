/*
 * Lets the user pick a gallery photo for either the picture-in-picture editor or the general
 * editor, and passes it on through static fields instead of intent extras. A tap checks the
 * storage permission, then opens the picker with a request code that names the editor.
 * onActivityResult either stores the picked Uri in pipuri or decodes it into Glob.bitmap and
 * Glob.bitmap1, then starts the matching editor.
 */
package com.elsario.dslrphotoeffect;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elsario.dslrphotoeffect.view.Glob;

import java.io.FileNotFoundException;

/**
 * Start screen: each button picks a photo from the gallery for one of the two editors.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The photo picked for the PIP editor; PipEditingActivity and its frames load it.
     */
    public static Uri pipuri;

    /**
     * These request codes tell onActivityResult which button started the pick.
     */
    private static final int PICK_PIP = 1;
    private static final int PICK_EDIT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        findViewById(R.id.main_Pip).setOnClickListener(this);
        findViewById(R.id.main_Edit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without the permission a tap only asks for it; WRITE covers reading too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
            return;
        }
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Any view other than main_Pip counts as the edit button.
        startActivityForResult(galleryIntent, v.getId() == R.id.main_Pip ? PICK_PIP : PICK_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the static state unchanged and stays on this
        // screen.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_PIP) {
            pipuri = data.getData();
            startActivity(new Intent(this, PipEditingActivity.class));
        } else if (requestCode == PICK_EDIT) {
            try {
                // decodeStream with no options decodes the whole image at its full size into the
                // shared field.
                Glob.bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // If the Uri cannot be opened, nothing is stored and no editor starts.
                return;
            }
            // Both fields now point at the same Bitmap object; no copy is made.
            Glob.bitmap1 = Glob.bitmap;
            startActivity(new Intent(this, EditingActivity.class));
        }
    }
}
