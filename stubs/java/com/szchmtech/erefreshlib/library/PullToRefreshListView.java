// Stand-in for the erefreshlib pull-to-refresh library: PullToRefreshBase around a ListView. Like the
// library, the ListView carries one leading (non-clickable) header row, so item positions start at 1.
package com.szchmtech.erefreshlib.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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

    /**
     * 像库里一样：首行（position 0 或其后的第一条数据）在顶部时可下拉。高度为 0 的首行滚出后不会再被排回，
     * 只看 canScrollVertically 就再也拉不动了
     */
    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        if (list.getAdapter() == null || list.getAdapter().isEmpty()) {
            return true;
        }
        View first = list.getChildAt(0);
        return list.getFirstVisiblePosition() <= 1 && first != null && first.getTop() >= 0;
    }
}
