package ch.business.daf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Date;
import java.util.concurrent.Callable;

import ch.business.daf.activity.MCheckOrderActivity;
import ch.business.daf.activity.MRefundApplicationActivity;
import ch.business.daf.activity.MRefundAuditActivity;
import standin.StandInData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Refund requests and refund audit, from the after-sales tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class RefundTest extends ServerTestSupport {

    /**
     * Ids of the two pull-to-refresh lists, the state text in an application row and the tick box
     * in an audit row, shared by the three tests.
     */
    private static final int APPLY_LIST = R.id.pull_refundapplicationActivity_listview;
    private static final int AUDIT_LIST = R.id.pull_refundAuditActivity_listview;
    private static final int STATE = R.id.TextView_MRefundApplicationActivity_listviewItem_state;
    private static final int TICK = R.id.CheckBox_MRefundAuditActivity_listviewItem_operating;

    /**
     * The password 123456 is the one open signs in with, so any user made here can open a screen.
     */
    private StandInData.User user(StandInData.User parent, String name, String mobile, int level) {
        return server.data().addUser(parent, name, mobile, StandInData.encode("123456"), level);
    }

    /** An order of the owner's with a refund request in the given state (its order 退款审核中). */
    private StandInData.ReturnRequest request(StandInData.User owner, int status, int waitingFor, String reason) {
        // The order gets a one-entry item array and fixed buyer details; its status is set to 6
        // below so later asserts can see whether a withdrawal, a confirmation or an audit moved
        // it.
        StandInData.Order order = server.data().addOrder(owner, new int[][]{{1, 2}}, "李四", "13900000009", "杭州");
        order.status = 6;
        StandInData.ReturnRequest request = new StandInData.ReturnRequest();
        request.orderId = order.id;
        request.status = status;
        request.remark = reason;
        request.createTime = new Date();
        request.waitingFor = waitingFor;
        // The tests rely on rows coming back in reverse order of these calls, so the call order
        // decides the row positions they assert on.
        server.data().returns.add(request);
        return request;
    }

    /** Signs in and opens one entry of the after-sales tab. */
    private <T extends Activity> T open(String mobile, int entry, Class<T> screen) throws Exception {
        // Signs in with the fixed password, taps the after-sales tab on the main screen, then the
        // wanted entry, and builds the screen that entry started.
        Activity main = signIn(mobile, "123456");
        click(main, R.id.LinearLay_main_shouhou);
        click(main, entry);
        return next(main, screen);
    }

    private static ListView list(Activity screen, int id) {
        // The adapter and the row views are read from the plain ListView inside the
        // pull-to-refresh wrapper.
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    /** Waits until the list shows this many rows. */
    private static void waitForRows(final Activity screen, final int id, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = list(screen, id);
                // The adapter holds two entries beyond the request rows, and the header is child
                // 0. So five rows means an adapter count of 7 and at least 6 laid-out children,
                // and an empty list means an adapter count of 2.
                return list.getAdapter() != null && list.getAdapter().getCount() == count + 2
                        && list.getChildCount() >= count + 1;
            }
        });
    }

    /** The view of a row's child (rows sit after the list's loading header). */
    private static View inRow(Activity screen, int list, int position, int id) {
        return list(screen, list).getChildAt(position + 1).findViewById(id);
    }

    /** The state a refund request's row shows. */
    private static String state(Activity screen, int position) {
        return ((TextView) inRow(screen, APPLY_LIST, position, STATE)).getText().toString();
    }

    private static void clickInRow(Activity screen, int list, int position, int id) {
        inRow(screen, list, position, id).performClick();
        // Idling the main looper runs the click's follow-up work, such as opening a dialog or
        // popup, before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void search(Activity screen, int field, int button, String name) {
        type(screen, field, name);
        // The search button reads the field as it stands, so the typing has to come first.
        click(screen, button);
    }

    /**
     * The owner has six requests; the agent's own request is not listed. Newest first, pending is
     * row 0, the three status-4 requests are rows 1 to 3, moved is row 4, and refused is row 5,
     * which only comes with the second page.
     */
    @Test
    public void requestsListPageSearchReasonWithdrawAndConfirm() throws Exception {
        StandInData data = server.data();
        StandInData.User top = data.userByMobile(StandInData.TOP_MOBILE);
        StandInData.User agent = user(top, "钱七", "13900000001", 2);
        StandInData.User owner = user(agent, "王五", "13900000002", 3);
        StandInData.ReturnRequest refused = request(owner, 3, 0, "少发一件");
        StandInData.ReturnRequest moved = request(owner, 1, agent.id, "");
        for (int i = 0; i < 3; i++) {
            request(owner, 4, 0, "");
        }
        StandInData.ReturnRequest pending = request(owner, 1, agent.id, "包装破损");
        request(agent, 1, top.id, "别人的");
        MRefundApplicationActivity screen = open(owner.mobile,
                R.id.LinearLayout_MAftermarFragment_tuikuangshenqing, MRefundApplicationActivity.class);
        // The first page stops at five of the six rows.
        waitForRows(screen, APPLY_LIST, 5);
        assertEquals("待审核", state(screen, 0));
        assertEquals("审核通过", state(screen, 1));

        click(screen, R.id.TextView_refundapplicationActivity_check);
        // The toast is already there after the click, so it is read without waiting.
        assertEquals("请输入代理姓名", latestToast());
        search(screen, R.id.EditText_refundapplicationActivity_dat, R.id.TextView_refundapplicationActivity_check, "孙八");
        // An unknown agent name empties the list.
        waitForRows(screen, APPLY_LIST, 0);
        search(screen, R.id.EditText_refundapplicationActivity_dat, R.id.TextView_refundapplicationActivity_check, "钱七");
        // Searching by the agent's name brings back the first page of five.
        waitForRows(screen, APPLY_LIST, 5);
        data.users.remove(owner); // the next page fails once, and is asked for again
        screen.onPullUpToRefresh(screen.findViewById(APPLY_LIST));
        // Advancing the main looper by half a second lets delayed work posted by the pull-up run
        // before the wait starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitForToast("用户不存在");
        data.users.add(owner);
        screen.onPullUpToRefresh(screen.findViewById(APPLY_LIST));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Once the owner is back, the same pull-up adds the sixth row, so the failed page did not
        // move the paging on.
        waitForRows(screen, APPLY_LIST, 6);
        assertEquals("待确认", state(screen, 5));

        clickInRow(screen, APPLY_LIST, 5, R.id.LinearLayout_MRefundApplicationActivity_reason);
        // The reason area opens a popup whose text is the request's remark.
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("少发一件", ((TextView) popup.getContentView().findViewById(R.id.TextView_poppupwindow_reason)).getText().toString());

        // Withdrawing the pending request through the confirm dialog changes its row text, sets
        // its status to 5, and moves its order from 6 to 4.
        clickInRow(screen, APPLY_LIST, 0, R.id.Button_MRefundApplicationActivity_listviewItem_cancel);
        clickInDialog(R.id.TextView_dialog_ok);
        waitForToast("已取消退款申请");
        assertEquals("已取消", state(screen, 0));
        assertEquals(5, pending.status);
        assertEquals(4, data.order(pending.orderId).status);

        // Confirming refused on row 5 sets its status to 0 and its order to 8.
        clickInRow(screen, APPLY_LIST, 5, R.id.Button_MRefundApplicationActivity_listviewItem_Ok);
        clickInDialog(R.id.TextView_dialog_ok);
        waitForToast("已确认不可退款");
        assertEquals("审核不通过", state(screen, 5));
        assertEquals(0, refused.status);
        assertEquals(8, data.order(refused.orderId).status);

        // Reviewed meanwhile: the withdrawal is refused and the row keeps its state.
        moved.status = 2;
        // The server now holds status 2 while the row still shows the old state. After the
        // refusal, the order keeps the 6 set in request.
        clickInRow(screen, APPLY_LIST, 4, R.id.Button_MRefundApplicationActivity_listviewItem_cancel);
        clickInDialog(R.id.TextView_dialog_ok);
        waitForToast("该退款申请不能取消");
        assertEquals("待审核", state(screen, 4));
        assertEquals(6, data.order(moved.orderId).status);
    }

    /**
     * Only requests waiting for the agent are listed: the two of 孙八 and the one of 周九. The agent's
     * own request waits for top and is left out.
     */
    @Test
    public void auditPassesTickedRequestsThenVetoesOneByItsOwnButton() throws Exception {
        StandInData data = server.data();
        StandInData.User top = data.userByMobile(StandInData.TOP_MOBILE);
        StandInData.User agent = user(top, "钱七", "13900000001", 2);
        StandInData.User first = user(agent, "孙八", "13900000002", 3);
        StandInData.ReturnRequest vetoed = request(first, 1, agent.id, "发错货");
        StandInData.ReturnRequest passed = request(first, 1, agent.id, "");
        request(user(agent, "周九", "13900000003", 3), 2, agent.id, "");
        request(agent, 1, top.id, "");
        MRefundAuditActivity screen = open(agent.mobile,
                R.id.LinearLayout_MAftermarFragment_tuikuangshenhe, MRefundAuditActivity.class);
        waitForRows(screen, AUDIT_LIST, 3);
        search(screen, R.id.EditText_refundAuditActivity_dat, R.id.TextView_refundAuditActivity_check, "孙八");
        waitForRows(screen, AUDIT_LIST, 2);
        // A pull-down reload shows all three again without the name filter, so the search is
        // repeated.
        screen.onPullDownToRefresh(screen.findViewById(AUDIT_LIST));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitForRows(screen, AUDIT_LIST, 3);
        search(screen, R.id.EditText_refundAuditActivity_dat, R.id.TextView_refundAuditActivity_check, "孙八");
        waitForRows(screen, AUDIT_LIST, 2);

        // Row 0 is passed, the newer of 孙八's two. Ticking and passing it sends it on to top with
        // status 2 while its order stays at 6, and it leaves this list.
        clickInRow(screen, AUDIT_LIST, 0, TICK);
        click(screen, R.id.Button_refundAuditActivity_By);
        clickInDialog(R.id.TextView_dialog_ok);
        waitForToast("审核通过");
        waitForRows(screen, AUDIT_LIST, 1);
        assertEquals(2, passed.status);
        assertEquals(top.id, passed.waitingFor);
        assertEquals(6, data.order(passed.orderId).status);

        // The orders just reviewed are no longer chosen.
        click(screen, R.id.Button_refundAuditActivity_Fail);
        // After the pass no row is left ticked, so the batch veto stops at this toast.
        assertEquals("请选择订单", latestToast());
        // The row's own veto button acts on vetoed alone, giving status 3 and nobody to wait for,
        // while passed keeps status 2.
        clickInRow(screen, AUDIT_LIST, 0, R.id.Button_MRefundAuditActivity_listviewItem_Fail);
        clickInDialog(R.id.TextView_dialog_ok);
        waitForToast("已否决");
        assertEquals(3, vetoed.status);
        assertEquals(0, vetoed.waitingFor);
        assertEquals(2, passed.status);
        // After the veto the screen starts MCheckOrderActivity and finishes itself.
        assertEquals(MCheckOrderActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /**
     * Top sees two requests waiting for it; the newer one, withdrawn, is row 0.
     */
    @Test
    public void topGrantsAllAndAReviewOfNoneWaitingIsRefused() throws Exception {
        StandInData data = server.data();
        StandInData.User top = data.userByMobile(StandInData.TOP_MOBILE);
        StandInData.User agent = user(top, "钱七", "13900000001", 2);
        StandInData.ReturnRequest passedOn = request(user(agent, "孙八", "13900000002", 3), 2, top.id, "");
        StandInData.ReturnRequest withdrawn = request(agent, 1, top.id, "");
        MRefundAuditActivity screen = open(top.mobile,
                R.id.LinearLayout_MAftermarFragment_tuikuangshenhe, MRefundAuditActivity.class);
        waitForRows(screen, AUDIT_LIST, 2);
        // The request is changed on the server after the list has loaded, so the screen still
        // shows it as waiting.
        withdrawn.status = 5;
        withdrawn.waitingFor = 0;
        clickInRow(screen, AUDIT_LIST, 0, TICK);
        click(screen, R.id.Button_refundAuditActivity_By);
        clickInDialog(R.id.TextView_dialog_ok);
        // The server refuses to pass the ticked, now withdrawn, request, and the list still holds
        // both rows.
        waitForToast("没有待您审核的退款申请");
        waitForRows(screen, AUDIT_LIST, 2);

        // Select-all ticks both rows. The pass then gives passedOn status 4, nobody waiting and
        // order status 7, leaves the withdrawn request at 5, and closes the screen.
        click(screen, R.id.CheckBox_refundAuditActivity_selectAll);
        click(screen, R.id.Button_refundAuditActivity_By);
        clickInDialog(R.id.TextView_dialog_ok);
        waitForToast("审核通过");
        assertEquals(4, passedOn.status);
        assertEquals(0, passedOn.waitingFor);
        assertEquals(7, data.order(passedOn.orderId).status);
        assertEquals(5, withdrawn.status);
        assertTrue(screen.isFinishing());
    }
}
