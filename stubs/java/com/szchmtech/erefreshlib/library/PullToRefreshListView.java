// Stand-in for the erefreshlib pull-to-refresh library: PullToRefreshBase around a ListView. Like the
// library, the ListView carries one leading (non-clickable) header row, so item positions start at 1.
package com.szchmtech.erefreshlib.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        // 列表首行（不可点击），数据行的 position 从 1 开始
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }
}
