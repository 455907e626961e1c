/*
 * Shows the picture at MainActivity.pipuri in frgimg3, a PorterShapeImageView from
 * fragment_fragment3, so the picture appears only where that view's siShape mask is opaque.
 * onCreateView inflates the layout, then onViewCreated finds the view and has Glide load the
 * picture into it.
 */
package com.elsario.dslrphotoeffect.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.elsario.dslrphotoeffect.MainActivity;
import com.elsario.dslrphotoeffect.R;
import com.elsario.dslrphotoeffect.mask.PorterShapeImageView;

public class Fragment3 extends Fragment {

    /**
     * Set on each onViewCreated, so it holds the view of whichever instance of this fragment was
     * created last.
     */
    public static PorterShapeImageView frgimg3;

    public Fragment3() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_fragment3, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        frgimg3 = view.findViewById(R.id.frgimg3);
        Glide.with(this)
                .load(MainActivity.pipuri)
                .into(frgimg3);
    }
}
