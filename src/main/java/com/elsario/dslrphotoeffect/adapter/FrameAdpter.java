/*
 * Feeds a list of frame thumbnails, each decoded from a FrameModel's resource id, and tints the
 * row whose position matches the index stored by setSelectedPosition. Row views are recycled with
 * a ViewHolder kept in the view tag, so the child lookups run only when a row is first inflated.
 */
package com.elsario.dslrphotoeffect.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elsario.dslrphotoeffect.R;
import com.elsario.dslrphotoeffect.view.FrameModel;

import java.util.ArrayList;

public class FrameAdpter extends BaseAdapter {
    Context context;
    ArrayList arrayList;

    private LayoutInflater inflater = null;

    public FrameAdpter(Context context, ArrayList arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Starts at 0, so the first frame is highlighted until the caller sets another index.
     */
    private int selectedPosition;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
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

        final ViewHolder holder;

        if (view == null) {
            // Inflating with the parent and false applies the parent's layout parameters without
            // attaching the row, which the list does itself.
            view = LayoutInflater.from(context).inflate(R.layout.item_overlay, parent, false);
            holder = new ViewHolder();
            holder.img_editing = (ImageView) view.findViewById(R.id.overlay_img);
            holder.fl_Main = (LinearLayout) view.findViewById(R.id.ll_main);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The list is raw, so each element must be a FrameModel or this cast throws.
        FrameModel models = (FrameModel) arrayList.get(position);

        holder.img_editing.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), models.Thum()));
        if (selectedPosition == position) {
            holder.fl_Main.setBackgroundResource(R.color.custom_main);
        } else {
            // Resource 0 clears the background, removing a highlight left on a recycled row.
            holder.fl_Main.setBackgroundResource(0);
        }

        return view;
    }

    static class ViewHolder {
        ImageView img_editing;
        LinearLayout fl_Main;
    }
}
