/*
 * Robolectric tests of the electronic invoice flow, run as the seeded user. invoiceScreen logs in
 * and opens the invoice screen. Each test then selects rows on the parking or month-card tab,
 * fills a form whose submit button enables only for valid input, and confirms. Assertions compare
 * what the screen shows with the backend Store, read directly through openOrders and lastInvoice.
 * The parking and month-card tests depend on seeded orders that are still open, and on earlier
 * invoices only being appended to Store.invoices.
 */
package com.lanlatro.epark.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.host.Phone;
import com.lanlatro.epark.host.PhoneRunner;
import com.lanlatro.epark.host.Store;
import com.lanlatro.epark.invoice.ui.activity.ElectronicInvoiceAreaActivitySub;
import com.lanlatro.epark.invoice.ui.activity.InvoiceInputMonthCardActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceInputActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceRecordActivity;
import com.lanlatro.epark.pub.huangdao.R;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * E1–E3：电子发票。种子用户（13800000000）有已缴费的停车订单和月卡订单。
 * 从启动进入"我的"→"我的发票"（列表第 9 项），选订单、填写开票信息、确认提交，再看开票记录和详情。
 */
@RunWith(PhoneRunner.class)
public class InvoiceJobsTest {
    /**
     * The seeded account; every login here uses password 123456.
     */
    private static final String USER = "13800000000";
    /** "我的"页列表中"我的发票"的位置 */
    private static final int MINE_INVOICE = 9;

    /**
     * Checks the screen class right away, so a navigation failure is reported here and not as a
     * missing view later.
     */
    private static Phone invoiceScreen() {
        Phone phone = new Phone().toMain().login(USER, "123456");
        phone.item("mine_recycler_view", MINE_INVOICE);
        assertEquals(ElectronicInvoiceAreaActivitySub.class, phone.top().getClass());
        return phone;
    }

    private static String text(Phone phone, String id) {
        View v = phone.find(id);
        // Includes the whole screen text in the failure message, so a missing id shows what was
        // actually on screen.
        assertNotNull(id + "\n" + phone.screenText(), v);
        return ((TextView) v).getText().toString();
    }

    /** 订单列表第 pos 行的缴费时间 */
    private static String row(Phone phone, int pos) {
        // The pull-to-refresh wrapper holds the real RecyclerView, which getRefreshableView
        // returns. findViewHolderForAdapterPosition returns null for rows that are not laid out,
        // so pos must be on screen.
        RecyclerView list = (RecyclerView) ((PullToRefreshRecyclerView) phone.find("ptr_electronic_invoice")).getRefreshableView();
        View item = list.findViewHolderForAdapterPosition(pos).itemView;
        return ((TextView) item.findViewById(R.id.tx_invoice_time)).getText().toString();
    }

    private static boolean enabled(Phone phone, String id) {
        return phone.find(id).isEnabled();
    }

    /** 用户已缴费、未开票的停车订单 id */
    private static List<String> openOrders() {
        Store s = Phone.backend().store;
        String user = s.userByPhone(USER).id;
        List<String> ids = new ArrayList<>();
        for (Store.Payment p : s.payments) {
            // Calling equals on user, not on p.userId, means a payment with no user id is simply
            // skipped.
            if (user.equals(p.userId) && !p.invoiced && p.amount > 0 && !ids.contains(p.orderId)) {
                ids.add(p.orderId);
            }
        }
        return ids;
    }

    /** E1：停车订单按月列出，选两笔，填写抬头和邮箱，确认后开票，这两笔不再可开票 */
    @Test
    public void parkingOrdersAreInvoiced() {
        Phone phone = invoiceScreen();
        // The first group header is a month label: a four-digit year, then a one- or two-digit
        // month.
        assertTrue(text(phone, "tx_invoice_group_month").matches("\\d{4}年\\d{1,2}月"));
        List<String> before = openOrders();

        // 没选订单不能下一步
        phone.tap("btn_invoice_next");
        assertEquals(ElectronicInvoiceAreaActivitySub.class, phone.top().getClass());
        assertEquals("请选择开票所需记录", ShadowToast.getTextOfLatestToast());

        // 第 0 行是月份，1、2 是该月的前两笔
        phone.item("ptr_electronic_invoice", 1);
        phone.item("ptr_electronic_invoice", 2);
        String[] times = {row(phone, 1), row(phone, 2)};
        assertEquals("2", text(phone, "tx_check_info_count"));
        assertNotNull(phone.find("已选订单")); // 底栏说明数字是什么
        assertNotNull(phone.find("合计金额（元）"));
        // The displayed total is kept as a string so it can be compared with the form's price
        // field and with the stored invoice amount.
        String sum = text(phone, "tx_check_info_money");

        phone.tap("btn_invoice_next");
        assertEquals(ElectronicInvoiceInputActivity.class, phone.top().getClass());
        assertEquals(sum + "元", text(phone, "et_invoice_price"));
        // 表单自己的检查：抬头为空或邮箱不对时提交按钮不可用（先清掉上次开票留下的抬头）
        phone.type("et_invoice_company", "");
        phone.type("et_invoice_email", "zhang@example.com");
        assertFalse(enabled(phone, "btn_invoice_input"));
        phone.type("et_invoice_company", "张三");
        // An address with no dot in the domain must keep the button disabled, just like an empty
        // title.
        phone.type("et_invoice_email", "zhang@example");
        assertFalse(enabled(phone, "btn_invoice_input"));
        phone.type("et_invoice_email", "zhang@example.com");
        assertTrue(enabled(phone, "btn_invoice_input"));

        phone.tap("btn_invoice_input");
        assertEquals("张三", text(phone, "tx_invoice_sec_company"));
        phone.tap("btn_sec_sub");
        // The confirmation message repeats the receiving email address.
        assertNotNull(phone.screenText(), phone.find("开票申请已提交，电子发票将发送至zhang@example.com"));
        phone.tap("确定");

        // 回到列表：已开票的两笔不再列出
        assertEquals(ElectronicInvoiceAreaActivitySub.class, phone.top().getClass());
        // Back on the list, the selection count is reset to 0 and neither invoiced row's time
        // appears on screen.
        assertEquals("0", text(phone, "tx_check_info_count"));
        assertFalse(phone.screenText().contains(times[0]));
        assertFalse(phone.screenText().contains(times[1]));
        List<String> after = openOrders();
        // Exactly the two selected orders stop being open; the loop below then checks that each id
        // in the invoice is among them.
        assertEquals(before.size() - 2, after.size());
        Store.Invoice invoice = lastInvoice();
        assertEquals("张三", invoice.title);
        assertEquals(2, invoice.items.size());
        // The amount is stored in hundredths: BigDecimal.valueOf(1850, 2) gives "18.50", the same
        // format as the displayed total.
        assertEquals(sum, BigDecimal.valueOf(invoice.amount, 2).toString());
        for (String id : invoice.items) {
            assertFalse(after.contains(id));
        }
    }

    /** 全选后逐笔取消：不能下一步；再点全选，所有订单重新选中。停车和月卡两页各一次 */
    @Test
    public void untickingEveryOrderAfterSelectAllLeavesNothingToInvoice() {
        Phone phone = invoiceScreen();
        // The same check runs on both tabs, with a pause for the page-change animation between
        // them.
        untickEveryOrderAfterSelectAll(phone);
        phone.tap("月卡");
        phone.waitFor(500); // 翻页动画
        untickEveryOrderAfterSelectAll(phone);
    }

    private static void untickEveryOrderAfterSelectAll(Phone phone) {
        // Selects every row and records the full count, so it can be compared after everything is
        // reselected.
        phone.tap("cb_invoice_all");
        String all = text(phone, "tx_check_info_count");
        RecyclerView.Adapter<?> rows = ((PullToRefreshRecyclerView) phone.find("ptr_electronic_invoice")).getRefreshableView().getAdapter();
        // 第 0 行是分组标题，类型不同的行是订单
        for (int pos = 1; pos < rows.getItemCount(); pos++) {
            if (rows.getItemViewType(pos) != rows.getItemViewType(0)) {
                phone.item("ptr_electronic_invoice", pos);
            }
        }
        // With nothing ticked, the next button must refuse with the same toast as an untouched
        // list.
        assertEquals("0", text(phone, "tx_check_info_count"));
        phone.tap("btn_invoice_next");
        assertEquals(ElectronicInvoiceAreaActivitySub.class, phone.top().getClass());
        assertEquals("请选择开票所需记录", ShadowToast.getTextOfLatestToast());
        // Selecting all again must restore the original count, not toggle from the partial state.
        phone.tap("cb_invoice_all");
        assertEquals(all, text(phone, "tx_check_info_count"));
    }

    private static Store.Invoice lastInvoice() {
        List<Store.Invoice> all = Phone.backend().store.invoices;
        // Checking that the list is not empty gives a clear failure instead of an
        // IndexOutOfBoundsException when no invoice was stored.
        assertFalse(all.isEmpty());
        return all.get(all.size() - 1);
    }

    /** E2：月卡标签下选一笔月卡订单，以企业单位开票（要填税号），之后它不再可开票 */
    @Test
    public void monthCardOrderIsInvoiced() {
        Phone phone = invoiceScreen();
        phone.tap("月卡");
        phone.waitFor(500); // 翻页动画
        // On the month-card tab, rows are grouped by card type and not by month.
        assertEquals("路边月卡", text(phone, "tx_invoice_group_month"));
        phone.item("ptr_electronic_invoice", 1);
        // The address is kept so the test can check that the invoiced card order is no longer
        // listed.
        String place = text(phone, "tx_invoice_address");
        String sum = text(phone, "tx_check_info_money");

        phone.tap("btn_invoice_next");
        assertEquals(InvoiceInputMonthCardActivity.class, phone.top().getClass());
        phone.type("et_invoice_company", "青岛某某有限公司");
        phone.type("et_invoice_email", "fp@example.cn");
        assertTrue(enabled(phone, "btn_invoice_input"));
        // Choosing the company option adds the tax number as a required field, so the button turns
        // off again until one is typed.
        phone.tap("rb_company");
        assertFalse("企业单位要有税号", enabled(phone, "btn_invoice_input"));
        phone.type("et_invoice_code", "91370211MA3C0001");
        assertTrue(enabled(phone, "btn_invoice_input"));
        phone.tap("btn_invoice_input");
        assertEquals("91370211MA3C0001", text(phone, "tx_company_code"));
        phone.tap("btn_sec_sub");
        phone.tap("确定");

        assertEquals(ElectronicInvoiceAreaActivitySub.class, phone.top().getClass());
        // Appending a newline matches the address only where it ends a line of screen text.
        assertFalse(phone.screenText(), phone.screenText().contains(place + "\n"));
        Store.Invoice invoice = lastInvoice();
        // The invoice records kind 2 and the typed tax number.
        assertEquals(2, invoice.kind);
        assertEquals("91370211MA3C0001", invoice.taxpayernum);
        assertEquals(sum, BigDecimal.valueOf(invoice.amount, 2).toString());
        // Each card order must be invoiced exactly when its id is in this invoice, so no card
        // order outside it may already have been invoiced.
        for (Store.CardOrder c : Phone.backend().store.cardOrders) {
            assertEquals(invoice.items.contains(c.id), c.invoiced);
        }
    }

    /** E3：开票记录列出用户的发票和金额，点开看详情 */
    @Test
    public void historyShowsInvoiceAndDetail() {
        // Seeds an invoice directly in the Store, bypassing the UI, so the history screen has a
        // known record to show.
        Store s = Phone.backend().store;
        Store.Invoice i = new Store.Invoice();
        i.id = s.newId();
        i.userId = s.userByPhone(USER).id;
        i.kind = 1;
        i.title = "李四";
        i.email = "lisi@example.com";
        i.content = "停车费";
        i.taxpayernum = "";
        // 1850 hundredths is displayed as 18.50元 in both the list and the detail view.
        i.amount = 1850;
        i.createtime = System.currentTimeMillis() + 60000; // 最新的一张
        // Three item ids make the detail show an order count of 3.
        i.items.add("order-a");
        i.items.add("order-b");
        i.items.add("order-c");
        s.invoices.add(i);

        Phone phone = invoiceScreen();
        phone.tap("开票记录");
        assertEquals(ElectronicInvoiceRecordActivity.class, phone.top().getClass());
        assertEquals("18.50元", text(phone, "tx_invoice_record_price"));
        assertEquals("停车费", text(phone, "tx_invoice_record_park_type"));

        // Opening the record's row shows a detail screen whose text is checked line by line below.
        phone.item("ptr_invoice_record", 1);
        String detail = phone.screenText();
        assertTrue(detail, detail.contains("发票抬头：李四"));
        assertTrue(detail, detail.contains("接收邮箱：lisi@example.com"));
        assertTrue(detail, detail.contains("开票金额：18.50元"));
        assertTrue(detail, detail.contains("订单数：3"));
    }
}
