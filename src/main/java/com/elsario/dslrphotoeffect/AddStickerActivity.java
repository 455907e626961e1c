/*
 * Lets the user pick up to nine stickers from a grid. The choice is kept in the shared static list
 * StickerCategory.sticketlist, which outlives this screen. onCreate runs StickerCategory's setup
 * calls and then builds the grid's adapter over StickerCategory.addstickerlist. Each tap toggles
 * the tapped model's selected flag and its place in sticketlist, then refreshes the counter text
 * and the grid. Done only finishes the screen, so the selection stays in the static list for later
 * readers.
 */
package com.elsario.dslrphotoeffect;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsario.dslrphotoeffect.adapter.StickerAdpter;
import com.elsario.dslrphotoeffect.view.StickeModel;

public class AddStickerActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    private TextView tv_Stickers;
    private StickerAdpter stickertadpter;
    private GridView gridStickerList;
    private DrawerLayout drawer_layout;
    private RelativeLayout iv_Drawer_Open;
    private ImageView iv_Done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_add_sticker);


        tv_Stickers = (TextView) findViewById(R.id.tv_Stickers);
        // The counter starts from the list's current size, so stickers picked on an earlier visit
        // are already counted, e.g. "3/9 Stickers Selected".
        tv_Stickers.setText(StickerCategory.sticketlist.size() + "/9 Stickers Selected");

        iv_Done = (ImageView) findViewById(R.id.iv_Done);
        iv_Done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // These run before Adptersetcall below, so the adapter is built over addstickerlist as it
        // stands after them.
        StickerCategory.stickermarket();
        StickerCategory.Stickertoollist(StickerCategory.taglist);


        gridStickerList = (GridView) findViewById(R.id.gridStickerList);
        Adptersetcall();
        gridStickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes addstickerlist, the same list the adapter was given, so the
                // grid cell and the model match.
                final StickeModel model = (StickeModel) StickerCategory.addstickerlist.get(position);

                // Deselecting is always allowed, even when nine are chosen, so the user can free a
                // slot.
                if (model.isSelected()) {
                    model.setSelected(false);
                    // The selected flag and sticketlist membership are changed together to stay in
                    // step.
                    StickerCategory.sticketlist.remove(model);
                } else if (StickerCategory.sticketlist.size() == 9) {

                    // The cap is nine: at nine, a tap on an unselected sticker only shows this
                    // message and changes neither the flag nor the list.
                    Snackbar snackbar = Snackbar.make(iv_Done, "Can't select more then 9 stickers", Snackbar.LENGTH_SHORT);

                    // snackbar_text is the design library's message view, looked up so its colour
                    // and size can be restyled.
                    TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.colorAccent));
                    textView.setTextSize(16);
                    snackbar.show();

                } else {
                    model.setSelected(true);

                    StickerCategory.sticketlist.add(model);
                }

                tv_Stickers.setText(StickerCategory.sticketlist.size() + "/9 Stickers Selected");
                // Redraws the grid so each cell reflects its model's new selected flag.
                stickertadpter.notifyDataSetChanged();
            }
        });


    }

    @Override
    public void onBackPressed() {

        // The drawer is optional; without one, back behaves as usual
        if (drawer_layout != null && drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * The adapter is kept in a field so the click handler can call notifyDataSetChanged on it.
     */
    private void Adptersetcall() {
        stickertadpter = new StickerAdpter(AddStickerActivity.this, StickerCategory.addstickerlist);
        gridStickerList.setAdapter(stickertadpter);
    }

    /**
     * Returning false means no drawer item is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

}
