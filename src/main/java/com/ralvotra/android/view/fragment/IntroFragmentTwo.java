package com.ralvotra.android.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;

/**
 * Second intro slide: boards for each class, with posts, files, attendance and grades. The image
 * and texts come from its layout.
 */
public class IntroFragmentTwo extends Fragment {

    public IntroFragmentTwo() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro_two, container, false);
        Context context = inflater.getContext();
        TextView textViewIntroTitle = view.findViewById(R.id.textViewIntroTitle);
        TextView textViewIntroText = view.findViewById(R.id.textViewIntroText);
        RefrenceWrapper.getRefrenceWrapper(context).getFontTypeFace().setRobotoBoldTypeFace(context, textViewIntroTitle);
        RefrenceWrapper.getRefrenceWrapper(context).getFontTypeFace().setRobotoRegularTypeFace(context, textViewIntroText);
        return view;
    }
}
