/*
 * Builds the dialog's view from a layout and fills its ViewPager with two pages made from the
 * "first" and "second" arguments, in that order. The pages are managed by the child fragment
 * manager, so they belong to this dialog rather than to its activity.
 */
package com.valrorel.hw.app.myapplication.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elvoza.cool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog whose pager shows the "first" and "second" arguments as two MyPagerFragment pages.
 */
public class DialogFragmentWindow extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_test, container, false);
        ViewPager viewPager = root.findViewById(R.id.viewPager);
        List<Fragment> fragmentList = new ArrayList<>();
        // Arguments must be set before the view is created; a missing key hands the page a null
        // string.
        fragmentList.add(MyPagerFragment.newInstance(this, getArguments().getString("first"), 0));
        fragmentList.add(MyPagerFragment.newInstance(this, getArguments().getString("second"), 1));
        viewPager.setAdapter(new TestFragmentAdapter(getChildFragmentManager(), fragmentList));
        return root;
    }
}
