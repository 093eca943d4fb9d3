/*
 * Checks the record lists — road and lot parking, payments, paid arrears and reservations — on a
 * simulated phone by comparing them with the same records filtered and sorted straight from the
 * shared Store. rows counts loaded rows in either a ListView or a RecyclerView inside a
 * pull-to-refresh view. pull scrolls to the right end, lays the window out again and swipes to
 * load the next page or reload the first. Expected order is newest first: road and lot orders by
 * intime, payments by time, arrears by paytime and reservations by booktime.
 */
package com.lanlatro.epark.parking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlatro.epark.host.Phone;
import com.lanlatro.epark.host.PhoneRunner;
import com.lanlatro.epark.host.Store;
import com.lanlatro.epark.parking.ui.activity.RecordParkLotDetailActivity;
import com.lanlatro.epark.parking.ui.activity.RecordRoadDetailActivity;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * D1–D3 与预约记录：停车记录（路边、停车场及其详情）、缴费记录、补缴记录、预约记录。
 * 种子用户的记录多于一页（每页 20 条）；列表新的在前，上拉加载下一页，下拉重新加载；没有记录的用户看到空视图。
 */
@RunWith(PhoneRunner.class)
public class RecordJobsTest {

    private static final String PHONE = "13800000000";

    private final Store store = Phone.backend().store;
    private final Store.User user = store.userByPhone(PHONE);

    private static String text(Phone p, String id) {
        return String.valueOf(((TextView) p.find(id)).getText());
    }

    private static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    private static void layout(View root) {
        // The root is measured and laid out again at its current size, so a scroll position set
        // just before takes effect before the swipe is sent.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    /** 列表已加载的行数 */
    private static int rows(Phone p, String id) {
        View list = ((PullToRefreshBase<?>) p.find(id)).getRefreshableView();
        if (list instanceof ListView) {
            ListView l = (ListView) list;
            // ListView.getCount includes header views, so they are subtracted to count only
            // records.
            return l.getCount() - l.getHeaderViewsCount();
        }
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** 手指拉列表：down 先回到顶部再下拉（刷新），否则先滚到底再上拉（下一页） */
    private static void pull(Phone p, String id, boolean down) {
        PullToRefreshBase<?> v = (PullToRefreshBase<?>) p.find(id);
        View list = v.getRefreshableView();
        if (list instanceof ListView) {
            ((ListView) list).setSelection(down ? 0 : ((ListView) list).getCount() - 1);
        } else {
            ((RecyclerView) list).scrollToPosition(down ? 0 : ((RecyclerView) list).getAdapter().getItemCount() - 1);
        }
        layout(v.getRootView());
        p.swipe(id, down ? "down" : "up");
    }

    /** 用户的停车订单，新的在前 */
    private List<Store.Order> orders(int kind) {
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : store.orders) {
            // Deleted orders are excluded, and road (1) and lot (2) orders are kept apart, as on
            // the two tabs.
            if (user.id.equals(o.userId) && o.kind == kind && !o.deleted) {
                list.add(o);
            }
        }
        // Sorted by intime descending to match the list's newest-first order.
        list.sort(Comparator.comparingLong((Store.Order o) -> o.intime).reversed());
        return list;
    }

    private Store.Order order(String id) {
        for (Store.Order o : store.orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    @Test
    public void parkingRecordsPageReloadAndOpenTheirDetails() {
        Phone p = new Phone().toMain().login(PHONE, "123456");
        p.tap("首页").tap("停车记录");
        List<Store.Order> road = orders(1);
        assertEquals(road.get(0).berthcode, text(p, "record_berth_code"));
        // The first page holds 20 rows. One pull-up must then load all of the user's road orders.
        assertEquals(20, rows(p, "stop_ptr_listview"));
        pull(p, "stop_ptr_listview", false);
        assertEquals(road.size(), rows(p, "stop_ptr_listview"));

        // 这时又结束了一次路边停车：下拉重新加载第一页，它在最前
        Store.Order o = new Store.Order();
        o.id = store.newId();
        o.userId = user.id;
        o.kind = 1;
        o.carplate = "鲁B12345";
        o.place = "香江路";
        o.berthcode = "HD0319";
        o.outtime = System.currentTimeMillis();
        o.intime = o.outtime - 3600000L;
        o.shouldpay = 300;
        o.actualpay = 300;
        store.orders.add(o);
        // Reloading drops the extra pages, back to 20 rows, and puts the order just added at the
        // top.
        pull(p, "stop_ptr_listview", true);
        assertEquals("HD0319", text(p, "record_berth_code"));
        assertEquals(20, rows(p, "stop_ptr_listview"));
        // Position 1 opens the top record, HD0319, which suggests position 0 is a header row.
        p.item("stop_ptr_listview", 1);
        assertEquals(RecordRoadDetailActivity.class, p.top().getClass());
        assertEquals("HD0319", text(p, "record_details_berth_code"));
        assertEquals("3.00元", text(p, "record_details_actually_amount"));
        p.back();

        // 停车场标签（页面滑过去）：最新的一条及其详情
        p.tap("停车场").waitFor(1000);
        Store.Order lot = orders(2).get(0);
        assertEquals(lot.place, text(p, "record_place"));
        assertEquals(lot.carplate, text(p, "record_car_plate"));
        p.item("stop_ptr_listview", 1);
        assertEquals(RecordParkLotDetailActivity.class, p.top().getClass());
        assertEquals(lot.place, text(p, "record_details_place"));
    }

    @Test
    public void paymentRecordsNewestFirstInPages() {
        List<Store.Payment> paid = new ArrayList<>();
        for (Store.Payment x : store.payments) {
            if (user.id.equals(x.userId)) {
                paid.add(x);
            }
        }
        // Sorted newest first by payment time, so element 0 is the first row.
        paid.sort(Comparator.comparingLong((Store.Payment x) -> x.time).reversed());
        Store.Order first = order(paid.get(0).orderId);

        Phone p = new Phone().toMain().login(PHONE, "123456");
        p.tap("首页").tap("缴费记录");
        assertEquals(first.place + "(" + first.berthcode + ")", text(p, "tv_contribute_history_businesstype"));
        assertEquals(yuan(paid.get(0).amount) + "元", text(p, "tv_money_amount"));
        // Pages are 20 rows, so the list shows 20, or fewer if the user has fewer payments, and 40
        // after one more page.
        assertEquals(Math.min(20, paid.size()), rows(p, "record_ptr_recyclerview"));
        pull(p, "record_ptr_recyclerview", false);
        assertEquals(Math.min(40, paid.size()), rows(p, "record_ptr_recyclerview"));
    }

    @Test
    public void arrearsPaidRecordsNewestFirst() {
        List<Store.Arrear> paid = new ArrayList<>();
        for (Store.Arrear a : store.arrears) {
            if (user.id.equals(a.userId) && a.paid) {
                paid.add(a);
            }
        }
        paid.sort(Comparator.comparingLong((Store.Arrear a) -> a.paytime).reversed());
        Store.Order first = order(paid.get(0).orderId);

        Phone p = new Phone().toMain().login(PHONE, "123456");
        p.tap("首页").tap("欠费记录");
        assertEquals(first.place + "(" + first.berthcode + ")", text(p, "item_arrears_title"));
        assertEquals(yuan(paid.get(0).amount) + "元", text(p, "item_arrears_amount"));
        // All paid arrears are expected on the first page.
        assertEquals(paid.size(), rows(p, "record_ptr_recyclerview"));
    }

    @Test
    public void reservationRecordsNewestFirst() {
        Store.Reservation newest = null;
        int count = 0;
        for (Store.Reservation r : store.reservations) {
            if (user.id.equals(r.userId)) {
                count++;
                // The strict > keeps the first record seen when two have the same booktime.
                newest = newest == null || r.booktime > newest.booktime ? r : newest;
            }
        }
        Phone p = new Phone().toMain().login(PHONE, "123456");
        p.tap("我的").tap("预约记录");
        assertEquals(newest.place + "(" + newest.berthcode + ")", text(p, "item_reserved_area"));
        assertEquals(count, rows(p, "record_ptr_recyclerview"));
    }

    @Test
    public void aUserWithNoRecordsSeesTheEmptyView() {
        // The seeded user's stored password is reused, so the same login password works.
        store.addUser("13900000011", user.pwd);
        Phone p = new Phone().toMain().login("13900000011", "123456");
        p.tap("首页").tap("park_sec_iv_close").tap("first_stop_cancel"); // 还没有绑定车牌的提示、首次停车的优惠
        p.tap("停车记录");
        assertNotNull(p.find("暂无数据"));
        // Swiping left moves to the lot tab, which must also be empty.
        p.swipe("view_pager_stop", "left");
        assertNotNull(p.find("暂无数据"));
        p.back().tap("缴费记录");
        assertNotNull(p.find("暂无数据"));
        p.back().tap("欠费记录");
        assertNotNull(p.find("暂无数据"));
        p.back().tap("我的").tap("预约记录");
        assertNotNull(p.find("暂无数据"));
    }
}
