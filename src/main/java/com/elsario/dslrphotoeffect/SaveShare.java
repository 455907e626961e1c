/*
 * Shows the finished picture and offers a share chooser for the file it was saved to. Both come
 * from savedPicture and savedPath, which read Glob.finalBitmap and Glob.shareuri here;
 * ShareActivity overrides them to read another source. onCreate calls savedPicture once, and every
 * Share tap calls savedPath again.
 */
package com.elsario.dslrphotoeffect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.elsario.dslrphotoeffect.view.Glob;

import java.io.File;

/**
 * Opened after the editor saves: shows the saved picture and shares its JPEG.
 */
public class SaveShare extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_save_share);
        ((ImageView) findViewById(R.id.share_iv_Image)).setImageBitmap(savedPicture());
        findViewById(R.id.share_Back).setOnClickListener(this);
        findViewById(R.id.share_Share).setOnClickListener(this);
    }

    /**
     * This is a hook for subclasses; the bitmap it returns is shown as it is, without further
     * decoding.
     */
    protected Bitmap savedPicture() {
        return Glob.finalBitmap;
    }

    protected String savedPath() {
        return Glob.shareuri;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_Back:
                finish();
                break;
            case R.id.share_Share:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                // savedPath is taken as a file-system path and wrapped as a file Uri, with the
                // type fixed to JPEG.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(savedPath())));
                // The chooser asks the user for the receiving app on every share.
                startActivity(Intent.createChooser(share, "Share image"));
                break;
        }
    }
}
