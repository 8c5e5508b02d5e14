/*
 * Inflates the emotion layout and passes its EmotionPanel the InputPanel supplied through
 * setInputPanel, which has to be set before the view is created.
 */
package com.pelrotia.matchmaker.hongniang.view.inputpanel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelrotia.matchmaker.R;

public class EmotionFragment extends Fragment {
    private InputPanel inputPanel;

    private EmotionPanel emotionPanel;

    /**
     * The tag goes only into the arguments bundle under "tag"; nothing in this class reads it.
     */
    public static EmotionFragment newInstance(String tag) {
        EmotionFragment fragment = new EmotionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Takes effect only if called before onCreateView, which passes the current value to the
     * panel; later calls do not reach a panel that already exists.
     */
    void setInputPanel(InputPanel inputPanel) {
        this.inputPanel = inputPanel;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_emotion, null);
        emotionPanel = view.findViewById(R.id.viewstub_emotion_panel);
        emotionPanel.setGameInputPanel(inputPanel);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
