/*
 * Supplies the rows of a filter picker: each row shows a thumbnail decoded from its FilterModel's
 * resource id, runs one fixed Effects method on it chosen by row position, and labels it from the
 * name array. The caller marks one row through setSelectedPosition, and getView paints that row's
 * frame with one colour and every other row with another, so the highlight follows fid whenever
 * rows are rebound.
 */
package com.elsario.dslrphotoeffect.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsario.dslrphotoeffect.R;
import com.elsario.dslrphotoeffect.utils.Effects;
import com.elsario.dslrphotoeffect.view.FilterModel;

import java.util.ArrayList;

public class FilterAdpter extends BaseAdapter {

    ArrayList<FilterModel> filterModels;
    Context context;
    private LayoutInflater layoutInflater;
    /**
     * Highlighted row index; it starts at 0, so the first row is marked until setSelectedPosition
     * is called.
     */
    private int fid;
    /**
     * Labels by row position: 19 entries for positions 0 to 18, and position n always reads
     * name[n].
     */
    public String[] name = {"Original", "Greyscale", "Sepia", "Bloom", "Kakao", "Old", "Moon", "Night", "Gold", "Blue", "Charm", "Happy", "Candy", "Smoky", "Green", "Toon", "Moonrise", "Midnight", "Punch"};

    public FilterAdpter(Context context, ArrayList<FilterModel> filterModels) {
        this.context = context;
        this.filterModels = filterModels;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return filterModels.size();
    }

    @Override
    public Object getItem(int position) {
        return filterModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only a null convertView inflates item_filter; with a null root the XML root's layout
        // parameters are not applied. A recycled row is reused and its children are looked up
        // again on every bind.
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.item_filter, null);
        }
        ImageView img_thumb = (ImageView) view.findViewById(R.id.img_theme);
        TextView txtName = (TextView) view.findViewById(R.id.txt_name);
        FrameLayout layoutFilter = (FrameLayout) view.findViewById(R.id.layLinear);
        // The bitmap is decoded from the model's resource id on each bind, before the position
        // branches act on the image view.
        img_thumb.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), filterModels.get(position).FilterId()));


        // These are separate ifs, but each tests a different position, so at most one runs; a
        // position above 18 matches none and sets neither effect nor label.
        if (position == 0) {
            Effects.applyEffectNone(img_thumb);
            txtName.setText(name[0]);
        }

        if (position == 1) {
            Effects.applyEffect1(img_thumb);
            txtName.setText(name[1]);
        }


        if (position == 2) {
            Effects.applyEffect2(img_thumb);
            txtName.setText(name[2]);
        }


        // From here the Effects method number differs from the position: position 3 shows name[3],
        // "Bloom", with applyEffect4. Later branches also skip effect numbers 8, 10 and 13.
        if (position == 3) {
            Effects.applyEffect4(img_thumb);
            txtName.setText(name[3]);
        }

        if (position == 4) {
            Effects.applyEffect5(img_thumb);
            txtName.setText(name[4]);
        }


        if (position == 5) {
            Effects.applyEffect6(img_thumb);
            txtName.setText(name[5]);
        }

        if (position == 6) {
            Effects.applyEffect7(img_thumb);
            txtName.setText(name[6]);
        }


        if (position == 7) {
            Effects.applyEffect9(img_thumb);
            txtName.setText(name[7]);
        }

        if (position == 8) {
            Effects.applyEffect11(img_thumb);
            txtName.setText(name[8]);
        }


        if (position == 9) {
            Effects.applyEffect12(img_thumb);
            txtName.setText(name[9]);
        }

        if (position == 10) {
            Effects.applyEffect14(img_thumb);
            txtName.setText(name[10]);
        }


        if (position == 11) {
            Effects.applyEffect15(img_thumb);
            txtName.setText(name[11]);
        }


        if (position == 12) {
            Effects.applyEffect16(img_thumb);
            txtName.setText(name[12]);
        }


        if (position == 13) {
            Effects.applyEffect17(img_thumb);
            txtName.setText(name[13]);
        }

        if (position == 14) {
            Effects.applyEffect18(img_thumb);
            txtName.setText(name[14]);
        }


        if (position == 15) {
            Effects.applyEffect19(img_thumb);
            txtName.setText(name[15]);
        }

        if (position == 16) {
            Effects.applyEffect20(img_thumb);
            txtName.setText(name[16]);
        }


        if (position == 17) {
            Effects.applyEffect21(img_thumb);
            txtName.setText(name[17]);
        }


        if (position == 18) {
            Effects.applyEffect22(img_thumb);
            txtName.setText(name[18]);
        }


        // Both branches set the colour, so a recycled row that was highlighted loses the highlight
        // when it is bound to another position.
        if (position == fid) {
            layoutFilter.setBackgroundColor(context.getResources().getColor(R.color.custom_main));

        } else {
            layoutFilter.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));

        }

        return view;
    }

    /**
     * Only stores the index; the new highlight appears after the rows are rebound, for example
     * through notifyDataSetChanged.
     */
    public void setSelectedPosition(int fid) {
        this.fid = fid;
    }

}
