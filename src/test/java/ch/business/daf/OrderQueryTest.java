/*
 * Robolectric tests that drive the order screens against a server reached over HTTP, whose data
 * the tests set up and inspect directly through server.data(). Each test creates users under the
 * top account and orders in chosen statuses, signs in, opens a screen from the orders fragment,
 * and waits on the list adapters until the expected rows appear; row actions go through the
 * confirm dialog. The helpers count rows through the wrapped adapter, skip the header child when
 * turning positions into child views, and call the server directly for the shipping and tracking
 * steps. The tall screen qualifier leaves room for every row to be laid out as a child.
 */
package ch.business.daf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Date;
import java.util.Scanner;

import ch.business.daf.activity.MAuditOrderActivity;
import ch.business.daf.activity.MCheckOrderActivity;
import ch.business.daf.activity.MLogisticsActivity;
import ch.business.daf.activity.MRefundCauseActivity;
import ch.business.daf.activity.MTrackingNumberActivity;
import ch.business.daf.activity.MainActivity;
import ch.business.daf.entity.MCheckOrderActivityInfo;
import ch.business.daf.utils_json.MLogisticsJson;
import ch.business.daf.utils_operation.MSharedPreferencesUtils;
import standin.StandInData;
import standin.StandInData.Order;
import standin.StandInData.ReturnRequest;
import standin.StandInData.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order query and row actions, order audit, tracking numbers and logistics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class OrderQueryTest extends ServerTestSupport {

    /**
     * View ids used across the tests: the query list, a row's status and consignee texts, and the
     * audit list.
     */
    private static final int LIST = R.id.pull_MCheckOrderActivity_listview;
    private static final int STATE = R.id.TextView_checkOrderActivity_listviewItem_state;
    private static final int CONS = R.id.TextView_checkOrderActivity_listviewItem_shouhuoren;
    private static final int AUDIT = R.id.pull_MAuditOrderActivity_listview;

    @Test
    public void queryPagesNewestFirstAndFiltersByPickedDate() throws Exception {
        // The distributor's own orders are one dated a day earlier and five new ones; one order of
        // the top user's must not show.
        User d = distributor(top(), "分销商");
        Order old = order(d, "旧单", 1);
        // One day in ms earlier, so this order sorts last and the date filter drops it.
        old.createTime = new Date(old.createTime.getTime() - 86400000L);
        Order newest = null;
        for (int i = 1; i <= 5; i++) {
            newest = order(d, "收货人" + i, 1);
        }
        order(top(), "别人", 4);
        MCheckOrderActivity query = query(signIn(d.mobile, "123456"));
        // The first page holds five rows, newest first; the sixth arrives only on pull-up.
        ListView list = rows(query, LIST, 5);
        assertEquals("收货人5", text(list, 0, CONS));
        assertEquals("待审核", text(list, 0, STATE));
        assertEquals("总代理", text(list, 0, R.id.TextView_checkOrderActivity_listviewItem_DirectlyProxyName));
        pullUp(query);
        assertEquals("旧单", text(rows(query, LIST, 6), 5, CONS));
        // The row still shows the old state, but the server now holds status 2, so cancelling it
        // brings the refusal toast.
        newest.status = 2;
        confirm(list, 0, R.id.Button_checkOrderActivity_listviewItem_cancel);
        waitForToast("该订单不能取消");
        // A second pull-up with nothing left gives the end-of-list toast and keeps six rows.
        pullUp(query);
        waitForToast("没有更多订单了");
        rows(query, LIST, 6);
        // Confirming the picker's preset date and searching leaves five rows, because the day-old
        // order falls out.
        click(query, R.id.EditText_checkOrderActivity_calendar);
        View picker = shadowOf(query.getApplication()).getLatestPopupWindow().getContentView();
        picker.findViewById(R.id.Button_dialogDateSelect_ok).performClick();
        click(query, R.id.TextView_checkOrderActivity_check);
        rows(query, LIST, 5);
        // No consignee matches, so the list empties.
        type(query, R.id.EditText_checkOrderActivity_shr, "无人");
        click(query, R.id.TextView_checkOrderActivity_check2);
        rows(query, LIST, 0);
    }

    @Test
    public void eachSearchSendsWhatTheFieldsShowAndFindsByRemarkOrAgentName() throws Exception {
        User d = distributor(top(), "分销商");
        order(d, "李四", 1);
        order(d, "王五", 1).remark = "送礼";
        MCheckOrderActivity query = query(signIn(d.mobile, "123456"));
        ListView list = rows(query, LIST, 2);
        // check2 searches by the consignee field; check searches by the other field, which matches
        // a remark or an agent name.
        type(query, R.id.EditText_checkOrderActivity_shr, "李四");
        click(query, R.id.TextView_checkOrderActivity_check2);
        rows(query, LIST, 1);
        type(query, R.id.EditText_checkOrderActivity_shr, "");
        type(query, R.id.EditText_checkOrderActivity_dat, "送礼");
        click(query, R.id.TextView_checkOrderActivity_check);
        // Waits on both count and text, because the count is already 1 from the previous search.
        waitFor(() -> count(list) == 1 && "王五".equals(text(list, 0, CONS)));
        type(query, R.id.EditText_checkOrderActivity_dat, "分销商");
        click(query, R.id.TextView_checkOrderActivity_check);
        // Both orders belong to the agent named 分销商, so both come back.
        rows(query, LIST, 2);
        type(query, R.id.EditText_checkOrderActivity_shr, "李四");
        click(query, R.id.TextView_checkOrderActivity_check2);
        rows(query, LIST, 1);
        // Advancing the main looper 600 ms lets the posted refresh work run; the full list of two
        // returns and the consignee field is emptied.
        query.onPullDownToRefresh(query.findViewById(LIST));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        rows(query, LIST, 2);
        assertEquals("", ((TextView) query.findViewById(R.id.EditText_checkOrderActivity_shr)).getText().toString());
    }

    @Test
    public void rowActionsCancelConfirmDeleteAndAskRefund() throws Exception {
        User d = distributor(top(), "分销商");
        Order pending = order(d, "甲", 1);
        Order vetoed = order(d, "乙", 3);
        Order cancelled = order(d, "丙", 5);
        Order approved = order(d, "丁", 4);
        MCheckOrderActivity query = query(signIn(d.mobile, "123456"));
        ListView list = rows(query, LIST, 4);
        // Rows are newest first, so position 3 is 甲 (status 1) and position 0 is 丁 (status 4).
        confirm(list, 3, R.id.Button_checkOrderActivity_listviewItem_cancel);
        waitFor(() -> "已取消".equals(text(list, 3, STATE)) && pending.status == 5);
        confirm(list, 2, R.id.Button_checkOrderActivity_listviewItem_Ok);
        waitFor(() -> "审核失败".equals(text(list, 2, STATE)) && vetoed.status == 0);
        confirm(list, 1, R.id.Button_checkOrderActivity_listviewItem_deleteOrder);
        waitFor(() -> count(list) == 3);
        assertNull(server.data().order(cancelled.id));
        confirm(list, 0, R.id.Button_checkOrderActivity_listviewItem_RequestRefund);
        MRefundCauseActivity cause = next(query, MRefundCauseActivity.class);
        type(cause, R.id.EditText_refundCauseActivity_inputRefundCause, "包装破损");
        click(cause, R.id.TextView_refundCauseActivity_submit);
        waitFor(() -> "退款审核中".equals(text(list, 0, STATE)));
        ReturnRequest request = server.data().returnOf(approved.id);
        // The refund request waits for the top user with status 1, and the order itself moves to
        // status 6.
        assertTrue(approved.status == 6 && request.status == 1 && request.waitingFor == top().id);
        assertEquals("包装破损", request.remark);
    }

    @Test
    public void auditPassesOrdersUpTheLineAndVetoes() throws Exception {
        top().name = null;
        User a = distributor(top(), "省代");
        User b = distributor(a, "市代");
        Order b1 = order(b, "一", 1);
        Order b2 = order(b, "二", 1);
        Order b3 = order(b, "三", 1);
        // A fourth order under a sibling of b, so a's audit list shows four rows and the search
        // for 市代 keeps only b's three.
        order(distributor(a, "另一个"), "四", 1);
        MainActivity main = signIn(a.mobile, "123456");
        MAuditOrderActivity audit = audit(main);
        ListView list = rows(audit, AUDIT, 4);
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.LinearLayout_AuditOrderActivity_listviewItem_Base).getVisibility());
        type(audit, R.id.EditText_auditOrderActivity_dat, "市代");
        click(audit, R.id.TextView_auditOrderActivity_check);
        rows(audit, AUDIT, 3);
        click(audit, R.id.Button_AuditOrderActivity_By);
        // Pressing pass with no row ticked gives a toast instead of a dialog.
        assertEquals("请选择订单", latestToast());
        // Newest first, so ticking row 0 ticks b3; the fail button on row 2 then vetoes b1.
        tick(list, 0);
        String total = ((TextView) audit.findViewById(R.id.TextView_AuditOrderActivity_Ordertotal)).getText().toString();
        confirm(list, 2, R.id.Button_AuditOrderActivity_listviewItem_Fail);
        waitFor(() -> count(list) == 2);
        assertTrue(b1.status == 3 && b1.waitingFor == 0 && b2.status == 1 && b3.status == 1);
        // Vetoing an unticked row leaves the ticked total unchanged.
        assertEquals(total, ((TextView) audit.findViewById(R.id.TextView_AuditOrderActivity_Ordertotal)).getText().toString());
        click(audit, R.id.Button_AuditOrderActivity_By);
        clickInDialog(R.id.TextView_dialog_ok);
        waitFor(() -> count(list) == 1);
        assertTrue(b3.status == 2 && b3.waitingFor == top().id && b2.status == 1);
        // Passing the last row empties the list and closes the screen.
        confirm(list, 0, R.id.Button_AuditOrderActivity_listviewItem_By);
        waitFor(audit::isFinishing);
        assertTrue(b2.status == 2 && b2.waitingFor == top().id);

        // Switches the stored identity to the top user at level 1, so the next audit screen lists
        // what waits for top; at that level, passing completes orders with status 4 and waiting
        // for no one.
        MSharedPreferencesUtils prefs = MSharedPreferencesUtils.getMSharedPreferencesUtils(main);
        prefs.mWrite("userid", top().id);
        prefs.mWrite("userLevel", 1);
        MAuditOrderActivity topAudit = audit(main);
        rows(topAudit, AUDIT, 2);
        click(topAudit, R.id.CheckBox_AuditOrderActivity_selectAll);
        click(topAudit, R.id.Button_AuditOrderActivity_By);
        clickInDialog(R.id.TextView_dialog_ok);
        waitFor(topAudit::isFinishing);
        assertTrue(b3.status == 4 && b3.waitingFor == 0 && b2.status == 4);
    }

    @Test
    public void shippedOrderShowsItsNumbersAndTheirStepsNewestFirst() throws Exception {
        Order order = order(top(), "收货人", 4);
        // Ships the order on the server and reads the new tracking number from data.ExpressNumber.
        String number = JSON.parseObject(call("ShipOrder", "OrderId=" + order.id + "&Company=", "顺丰速运"))
                .getJSONObject("data").getString("ExpressNumber");
        step(number, "【上海】已发出");
        MCheckOrderActivity query = query(signInAtTop());
        ListView orders = rows(query, LIST, 1);
        assertEquals("已发货", text(orders, 0, STATE));
        // Child 1 is the first data row; its logistics button opens the tracking-number screen.
        row(orders, 1).findViewById(R.id.Button_checkOrderActivity_listviewItem_Logistics).performClick();
        MTrackingNumberActivity tracking = next(query, MTrackingNumberActivity.class);
        ListView numbers = rows(tracking, R.id.pull_MTrackingNumberActivity_listview, 1);
        assertEquals("快递单号：" + number,
                text(numbers, 0, R.id.TextView_MTrackingNumberActivity_listview_item_TrackingNumber));
        // Position 1 counts the header, so this clicks the first number.
        numbers.performItemClick(row(numbers, 0), 1, 0);
        MLogisticsActivity logistics = next(tracking, MLogisticsActivity.class);
        ListView steps = rows(logistics, R.id.pull_MLogisticsActivity_listview, 2);
        TextView company = logistics.findViewById(R.id.TextView_MLogisticsActivity_company);
        assertEquals("顺丰速运", company.getText().toString());
        // In this list the newest step sits at child 2 and is highlighted; the pickup step follows
        // at child 3, which text reaches as position 2.
        TextView newest = row(steps, 2).findViewById(R.id.TextView_MLogisticsActivity_address);
        assertEquals("【上海】已发出", newest.getText().toString());
        assertEquals(Color.parseColor("#00AAAA"), newest.getCurrentTextColor());
        assertEquals("【顺丰速运】已揽收", text(steps, 2, R.id.TextView_MLogisticsActivity_address));
        // After another step and a pull-down, the new step shows first, at child 2 (text position
        // 1).
        step(number, "已签收");
        logistics.onPullDownToRefresh(logistics.findViewById(R.id.pull_MLogisticsActivity_listview));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> "已签收".equals(text(steps, 1, R.id.TextView_MLogisticsActivity_address)));
    }

    @Test
    public void orderWithoutNumberAndUnknownNumberAreRefusedOnTheScreens() throws Exception {
        // This order was never shipped, so it has no tracking number.
        Order order = order(top(), "收货人", 9);
        MCheckOrderActivityInfo info = new MCheckOrderActivityInfo();
        info.setmOrderNumber(order.orderNumber);
        Intent intent = new Intent().putExtra("M_TRACKINGNUMBER", info);
        Robolectric.buildActivity(MTrackingNumberActivity.class, intent).setup();
        waitForToast("没有快递单号");
        // For a number the server does not know, the logistics screen shows the network error
        // toast.
        Robolectric.buildActivity(MLogisticsActivity.class, new Intent().putExtra("mExpressNumber", "SF0")).setup();
        waitForToast("网络异常");
        // That reply has no showapi_res_body: the logistics parser gives its one "暂无数据" entry.
        assertEquals(1, new MLogisticsJson().handleJSON("{\"showapi_res_code\":1,\"result\":0,\"msg\":\"没有该快递单号\"}").size());
    }

    private User top() {
        return server.data().userByMobile(StandInData.TOP_MOBILE);
    }

    private User distributor(User parent, String name) {
        // Numbers built from the user count stay unique while users are only added; with 3 users,
        // the next number is 13900000003.
        String mobile = "1390000000" + server.data().users.size();
        // The password is stored encoded, and the level sits one below the parent's (levelId + 1).
        return server.data().addUser(parent, name, mobile, StandInData.encode("123456"), parent.levelId + 1);
    }

    /** An order of the user's, put in the given status (one that waits for no one past 1 and 2). */
    private Order order(User user, String cons, int status) {
        Order order = server.data().addOrder(user, new int[][]{{1, 2}}, cons, "13911112222", "上海市");
        order.waitingFor = status == 1 ? user.parentId : 0;
        order.status = status;
        return order;
    }

    private static MCheckOrderActivity query(MainActivity main) {
        click(main, R.id.LinearLayout_OrdersFragment_dingdanchaxun);
        return next(main, MCheckOrderActivity.class);
    }

    private static MAuditOrderActivity audit(MainActivity main) {
        click(main, R.id.LinearLayout_OrdersFragment_dingdanshenhe);
        return next(main, MAuditOrderActivity.class);
    }

    /** The screen's list once it shows this many rows. */
    private static ListView rows(Activity screen, int id, int rows) throws Exception {
        // The id belongs to the pull-to-refresh wrapper; its inner ListView holds the rows.
        ListView list = ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
        waitFor(() -> count(list) == rows);
        return list;
    }

    private static int count(ListView list) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // Counts through the wrapped adapter, so header and footer views are excluded; it returns
        // -1 until an adapter is set, which stops a wait for 0 rows from passing early.
        return adapter == null ? -1 : adapter.getWrappedAdapter().getCount();
    }

    /** The view at the list's child index (the loading header is child 0), laid out. */
    private static View row(ListView list, int child) {
        // Advancing the looper 50 ms lets a pending layout run, so the children reflect the latest
        // data.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.getChildAt(child);
    }

    private static String text(ListView list, int position, int id) {
        // Adding 1 to the data position skips the header child.
        return ((TextView) row(list, position + 1).findViewById(id)).getText().toString();
    }

    private static void confirm(ListView list, int position, int button) {
        row(list, position + 1).findViewById(button).performClick();
        // Each row action asks first; this presses OK in the dialog.
        clickInDialog(R.id.TextView_dialog_ok);
    }

    private static void tick(ListView list, int position) {
        row(list, position + 1).findViewById(R.id.CheckBox_AuditOrderActivity_listviewItem_operating).performClick();
    }

    private static void pullUp(MCheckOrderActivity query) {
        query.onPullUpToRefresh(query.findViewById(LIST));
        // Advances the main looper so the posted load-more work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private void step(String number, String context) throws Exception {
        call("AddExpressStep", "ExpressNumber=" + number + "&Context=", context);
    }

    /** The base's own call to the stand-in server (no screen sends it), the last field's value encoded. */
    private String call(String name, String fields, String last) throws Exception {
        // Only the last value is URL-encoded, so the fixed fields must already be URL-safe; the \A
        // delimiter makes Scanner read the whole reply as one token.
        URL url = new URL(server.baseUrl() + "StandIn.asmx/" + name + "?" + fields + URLEncoder.encode(last, "UTF-8"));
        return new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A").next();
    }
}
