/*
 * Builds a detached footer view for the recommendation list: the first text shows a message, and
 * the second acts as a link that reports onResult(0, null) to the callback when tapped. A null
 * callback makes the link do nothing.
 */
package com.pelrotia.matchmaker.hongniang.adapter.recommend;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.callback2.ResultCallback;

public class RecommendFootViewFactory {
    public static View createFootView(Context context, String tvEnd, String tvEndBtn, final ResultCallback callback) {
        View view = View.inflate(context, R.layout.view_recommend_foot_view, null);
        TextView endTV = view.findViewById(R.id.tv_end);
        TextView endLinkTV = view.findViewById(R.id.tv_end_btn);

        endTV.setText(tvEnd);
        endLinkTV.setText(tvEndBtn);
        endLinkTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != callback) {
                    callback.onResult(0, null);
                }
            }
        });
        return view;
    }
}
