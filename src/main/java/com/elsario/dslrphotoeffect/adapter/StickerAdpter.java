/*
 * Lays out stickers in square grid cells a quarter of the screen width wide, showing each
 * StickeModel's image and a selection mark. Selection is read from each item's isSelected rather
 * than from one stored index, so any number of cells can show the mark at once.
 */
package com.elsario.dslrphotoeffect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elsario.dslrphotoeffect.R;
import com.elsario.dslrphotoeffect.view.StickeModel;

import java.util.ArrayList;

public class StickerAdpter extends BaseAdapter {


    Context context;
    ArrayList arrayList;

    private LayoutInflater inflater = null;
    private int bg;

    public StickerAdpter(Context context, ArrayList arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Display width in pixels, read on every bind; on a 1080-pixel-wide screen each cell
        // becomes 270 by 270.
        bg = context.getResources().getDisplayMetrics().widthPixels;

        ViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.sticker_grid_item, parent, false);
            holder = new ViewHolder();

            holder.fl_Main = (FrameLayout) view.findViewById(R.id.fl_Main);
            holder.iv_Sticker = (ImageView) view.findViewById(R.id.iv_Sticker);
            holder.iv_Selected = (ImageView) view.findViewById(R.id.iv_Selected);
            // The size is set only when a cell is inflated; recycled cells keep the size they were
            // given then.
            holder.fl_Main.setLayoutParams(new FrameLayout.LayoutParams(bg / 4, bg / 4));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Each element must be a StickeModel; getStickerId supplies the drawable resource that is
        // shown.
        holder.iv_Sticker.setImageResource(((StickeModel) arrayList.get(position)).getStickerId());

        if (((StickeModel) arrayList.get(position)).isSelected()) {
            holder.iv_Selected.setVisibility(View.VISIBLE);
        } else {
            // The mark must be hidden explicitly, since a recycled cell may still show it from a
            // sticker that was selected.
            holder.iv_Selected.setVisibility(View.GONE);
        }
        System.gc();

        return view;
    }

    private class ViewHolder {
        private FrameLayout fl_Main;
        private ImageView iv_Sticker;
        private ImageView iv_Selected;
    }


}
