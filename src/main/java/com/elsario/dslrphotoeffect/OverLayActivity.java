/*
 * Shows four overlay drawables in a horizontal strip. A tap marks that item as selected in the
 * adapter and draws the overlay over a fresh copy of EditingActivity.bit through
 * ToolActivity.showOver. Each tap starts from the shared picture, so a new choice replaces the
 * previous one instead of layering on it.
 */
package com.elsario.dslrphotoeffect;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elsario.dslrphotoeffect.adapter.OverlayAdpter;
import com.elsario.dslrphotoeffect.view.HorizontalListView;
import com.elsario.dslrphotoeffect.view.overlayModel;

import java.util.ArrayList;

/**
 * A tap on an overlay of the strip lays it, translucent, over the hub's picture.
 */
public class OverLayActivity extends ToolActivity {

    /**
     * Tap positions index straight into this list, so its order is the strip's order.
     */
    private final ArrayList<overlayModel> overlays = new ArrayList<>();
    private OverlayAdpter overlayAdpter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolContentView(R.layout.activity_strip);
        overlays.add(new overlayModel(R.drawable.overlay1));
        overlays.add(new overlayModel(R.drawable.overlay2));
        overlays.add(new overlayModel(R.drawable.overlay3));
        overlays.add(new overlayModel(R.drawable.overlay4));
        overlayAdpter = new OverlayAdpter(this, overlays);
        HorizontalListView hvStrip = (HorizontalListView) findViewById(R.id.hvStrip);
        hvStrip.setAdapter(overlayAdpter);
        hvStrip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                overlayAdpter.setSelectedPosition(position);
                // Makes the strip rebind its items, so they are drawn again with the new selected
                // position.
                overlayAdpter.notifyDataSetChanged();
                showOver(overlays.get(position).thum());
            }
        });
    }
}
