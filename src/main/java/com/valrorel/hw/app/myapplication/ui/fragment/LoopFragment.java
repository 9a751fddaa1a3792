/*
 * Supplies one pager page by inflating the fragment_loop layout in onCreateView, keeping it in
 * root and calling setData before returning it.
 */
package com.valrorel.hw.app.myapplication.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elvoza.cool.R;

public class LoopFragment extends Fragment {
    /**
     * Holds the view inflated by the most recent onCreateView call.
     */
    private View root;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_loop, null);
        setData();
        return root;
    }

    private void setData(){

    }
}
