/*
 * Shows the route planning steps passed in the "data" char sequence list extra, one row per entry,
 * under a title bar whose back action closes the screen with a slide-out animation.
 */
package com.lanlatro.epark.near.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteGuideActivity extends BasisActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_route_guide;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initVariables() {

    }

    @Override
    public void initEvents() {
        TitleBarHelper.initTitleBar(getString(R.string.route_planning), this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The transition override is called right after finish so that it applies to this
                // exit.
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        Intent i = getIntent();
        ArrayList<CharSequence> data = i.getCharSequenceArrayListExtra("data");
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(new SimpleAdapter(this, buildAdapterData(data),
                R.layout.item_route_list,
                new String[]{"str"},
                new int[]{R.id.list_item_tx}));
    }

    /**
     * Each entry becomes a one-key map under "str", the key SimpleAdapter binds to list_item_tx,
     * so the rows follow the input list in order and count.
     */
    private List<Map<String, Object>> buildAdapterData(List<CharSequence> paths) {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < paths.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("str", paths.get(i));
            data.add(map);
        }

        return data;
    }
}
