/*
 * Hosts a plain ImageView from fragment_fragment2 and fills it with the image that
 * MainActivity.pipuri refers to through Glide once the view exists, keeping the view in a static
 * field.
 */
package com.elsario.dslrphotoeffect.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elsario.dslrphotoeffect.MainActivity;
import com.elsario.dslrphotoeffect.R;

public class Fragment2 extends Fragment {

    /**
     * Public static, so it holds the view from the most recent onViewCreated.
     */
    public static ImageView image11;


    public Fragment2() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        return inflater.inflate(R.layout.fragment_fragment2, container, false);
    }

    /**
     * The annotation marks this method as needing API 21, the level at which
     * View.isNestedScrollingEnabled was added.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        image11 = view.findViewById(R.id.image11);
        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this)
                .load(MainActivity.pipuri)
                .into(image11);
        image11.isNestedScrollingEnabled();
    }
}
