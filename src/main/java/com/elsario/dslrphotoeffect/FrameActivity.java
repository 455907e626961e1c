/*
 * Shows four frame drawables in a horizontal strip. A tap marks that item as selected in the
 * adapter and draws its frame over a copy of EditingActivity.bit through ToolActivity.showOver.
 * Each tap starts again from the shared picture, so frames replace one another rather than stack.
 */
package com.elsario.dslrphotoeffect;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elsario.dslrphotoeffect.adapter.FrameAdpter;
import com.elsario.dslrphotoeffect.view.FrameModel;
import com.elsario.dslrphotoeffect.view.HorizontalListView;

import java.util.ArrayList;

/**
 * A tap on a frame of the strip puts it over the hub's picture, stretched to its edges.
 */
public class FrameActivity extends ToolActivity {

    /**
     * The strip shows this list in this order, and a tap's position indexes straight into it.
     */
    private final ArrayList<FrameModel> frames = new ArrayList<>();
    private FrameAdpter frameAdpter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolContentView(R.layout.activity_strip);
        frames.add(new FrameModel(R.drawable.frame1));
        frames.add(new FrameModel(R.drawable.frame2));
        frames.add(new FrameModel(R.drawable.frame3));
        frames.add(new FrameModel(R.drawable.frame4));
        frameAdpter = new FrameAdpter(this, frames);
        HorizontalListView hvStrip = (HorizontalListView) findViewById(R.id.hvStrip);
        hvStrip.setAdapter(frameAdpter);
        hvStrip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                frameAdpter.setSelectedPosition(position);
                // Makes the strip rebind its items, so they are drawn again with the new selected
                // position.
                frameAdpter.notifyDataSetChanged();
                showOver(frames.get(position).Thum());
            }
        });
    }
}
