/*
 * Shows a list of room news entries handed in by the caller and opens the tapped entry's dating
 * room. start packs the list and flags into the intent. onCreate reads them back in parseIntent,
 * keeps at most the first ten entries and builds a MatchListAdapter over that list. The isHome
 * flag chooses both the event source logged on entry and the path prefix used when an item is
 * clicked.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.DynamicResponse;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.adapter.MatchListAdapter;
import com.pelrotia.matchmaker.hongniang.utils.RoomRouter;
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.ClickThrottle;

import java.util.ArrayList;
import java.util.List;

public class MarchDynamicListActivity extends GameBaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private ToolBarView toolBar;
    private MatchListAdapter adapter;
    private int index;
    private int remain;
    private int itemCount;
    private boolean isHome;
    private List<DynamicResponse.Infos> infos;


    private ArrayList<Integer> selectedPositions = new ArrayList<>();

    private void parseIntent() {
        Intent intent = getIntent();
        infos = intent.getParcelableArrayListExtra("data");
        // Keeps at most ten entries. For example, a list of 15 becomes subList(0, 10), a view over
        // the first ten of the unparcelled list.
        if (infos.size() > 10) {
            infos = infos.subList(0, 10);
        }
        index = intent.getIntExtra("index", 0);
        remain = intent.getIntExtra("remain", 0);
        isHome = intent.getBooleanExtra("isHome", false);
        EventLogger.logEventWithSource("xqdt_more", isHome ? "from_index" : "from_p_room");

    }

    private void initViews() {
        toolBar = (ToolBarView) findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view_dynamic);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MatchListAdapter(infos, isHome, this);
        recyclerView.setAdapter(adapter);
        toolBar.setOnBackClickListener(new ToolBarView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A throttled click is ignored before any logging or navigation.
                if (ClickThrottle.tryPass()) return;
                EventLogger.logEvent("c_roomnews_user");
                // The template becomes, for example, "3-2" for the third item when opened from
                // home, or "6-2" otherwise. The same string is both logged and passed to the room
                // router.
                String path = isHome ? "3-index" : "6-index";
                EventLogger.logItemClick(infos.get(position).logInfo, path.replace("index", "" + position), 4);
                RoomRouter.INSTANCE.gotoDatingRoom(getBaseActivity(), infos.get(position).roomid, infos.get(position).roomMode, "p_roomnews_list", path.replace("index", "" + position));

            }
        });


    }

    /**
     * The list travels as a parcelable extra under "data", which parseIntent expects to be
     * present.
     */
    public static void start(Context context, ArrayList<DynamicResponse.Infos> data, int index, int remains, boolean isHome) {
        Intent intent = new Intent(context, MarchDynamicListActivity.class);
        intent.putParcelableArrayListExtra("data", data);
        intent.putExtra("index", index);
        intent.putExtra("remain", remains);
        intent.putExtra("isHome", isHome);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_list);
        parseIntent();
        initViews();
        EventLogger.logEvent("p_roomnews_list");
    }


    @Override
    public void onClick(View v) {

    }


}
