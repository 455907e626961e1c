/*
 * Shows the picture at MainActivity.pipuri, unmasked, in image1, a plain ImageView from
 * fragment_my. onCreateView inflates the layout, then onViewCreated finds the view and has Glide
 * load the picture into it, the request tied to this fragment's lifecycle.
 */
package com.elsario.dslrphotoeffect.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elsario.dslrphotoeffect.MainActivity;
import com.elsario.dslrphotoeffect.R;

public class MyFragment extends Fragment {

    /**
     * Set on each onViewCreated, so it holds the view of whichever instance of this fragment was
     * created last.
     */
    public static ImageView image1;

    public MyFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        image1 = view.findViewById(R.id.image1);
        Glide.with(this)
                .load(MainActivity.pipuri)
                .into(image1);
    }
}
