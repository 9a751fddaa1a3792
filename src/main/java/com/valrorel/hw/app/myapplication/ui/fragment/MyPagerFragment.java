/*
 * Shows a message string in the fragment_loop layout. newInstance stores the message in the
 * arguments Bundle under EXTRA_MESSAGE and keeps the item number and a DialogFragment reference as
 * plain fields. onCreateView later reads the message back from the arguments and puts it in
 * tv_fragment_loop.
 */
package com.valrorel.hw.app.myapplication.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.elvoza.cool.R;

public class MyPagerFragment extends Fragment {
    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    private Button mBtnCancel;
    private TextView mTvMsg;
    private int item;
    private DialogFragment dialogFragment;
    /**
     * 设置数据
     */
    public static final MyPagerFragment newInstance(DialogFragment dialogFragment, String message, int item) {
        MyPagerFragment f = new MyPagerFragment();
        // The int constructor of Bundle takes an initial capacity, so item only sizes the bundle
        // here and is not stored as an argument.
        Bundle bundle = new Bundle(item);
        f.item = item;
        f.dialogFragment=dialogFragment;
        bundle.putString(EXTRA_MESSAGE, message);
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing container with attachToRoot false takes layout params from the parent and leaves
        // attaching to the fragment manager.
        View v = inflater.inflate(R.layout.fragment_loop, container, false);
        // Arguments are set only by newInstance, so a fragment built any other way has none to
        // read here.
        String message = getArguments().getString(EXTRA_MESSAGE);
        mTvMsg = v.findViewById(R.id.tv_fragment_loop);
        mTvMsg.setText(message);
        return v;
    }
}
