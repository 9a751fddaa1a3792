/*
 * Hosts a ViewPager whose pages are LoopFragment instances. onCreateView inflates fragment_main,
 * finds the pager and a buy button, then setData fills fragmentList and binds a new
 * TestFragmentAdapter built on the child fragment manager.
 */
package com.valrorel.hw.app.myapplication.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elvoza.cool.R;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment {
    private View root;
    private ViewPager vp;
    private List<Fragment> fragmentList = new ArrayList<>();
    private Button btnBuy;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_main, null);
        // vp must be looked up before setData runs, because setData sets its adapter.
        vp = root.findViewById(R.id.vp_fragment_main);
        btnBuy = root.findViewById(R.id.btn_fragment_main_buy);
        setData();
        return root;
    }

    private void setData(){
        // Builds two pages, so the pager shows two LoopFragment instances, also when the view is
        // created again.
        fragmentList.clear();
        for (int i = 0; i < 2; i++) {
            LoopFragment fragment = new LoopFragment();
            fragmentList.add(fragment);
        }
        // The child fragment manager keeps the page fragments nested under this fragment rather
        // than under the activity.
        TestFragmentAdapter testFragmentAdapter = new TestFragmentAdapter(getChildFragmentManager(), fragmentList);
        vp.setAdapter(testFragmentAdapter);
    }
}
