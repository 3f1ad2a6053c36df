/*
 * Exercises the team screens (team list, distributor registration, team ranking, reconciliation)
 * under Robolectric against the local server from ServerTestSupport. Tests seed server.data() with
 * users and orders through team() and sell(), sign in and walk a tab and a row to the target
 * activity with open(), and compare what the screen shows, flattened by shown() into a word list,
 * with an expected string. Answers arrive asynchronously, so tests wait with waitFor and
 * waitForToast, or advance the main looper by the delays the screens use, 500 ms before a ranking
 * query is sent. The fields top, a and b are set only by team(), so only tests that call it first
 * may read them.
 */
package ch.business.daf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import ch.business.daf.activity.MLoginActivity;
import ch.business.daf.activity.MMyTeamActivity;
import ch.business.daf.activity.MPersonageInfoActivity;
import ch.business.daf.activity.MReconciliationInquiriesActivity;
import ch.business.daf.activity.MRegisteredDistributorActivity;
import ch.business.daf.activity.MTeamRankingActivity;
import ch.business.daf.activity.MainActivity;
import ch.business.daf.fragment.MRankResultFragment;
import ch.business.daf.fragment.MReconciliationResultsFragment;
import ch.business.daf.utils_addressSelect.WheelView;
import ch.business.daf.utils_json.MMyTeamJson;
import ch.business.daf.utils_operation.MSharedPreferencesUtils;
import standin.StandInData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My team, registering a downline distributor, team ranking, reconciliation. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest extends ServerTestSupport {

    /**
     * The new distributor's mobile; fill() asks for a code for it, and the server keeps that code
     * in verCodes under this key.
     */
    private static final String PHONE = "13855555555";
    /**
     * 40 days before now (40 × 86,400,000 ms); orders stamped with it fall outside a span chosen
     * on today's year wheel and must not be counted.
     */
    private static final Date LONG_AGO = new Date(System.currentTimeMillis() - 40L * 86400000L);

    private StandInData.User top;
    private StandInData.User a;
    private StandInData.User b;

    /** The top user → 张三 (省级) → 李四 (市级); gives 张三丰, at the top of another line. */
    private StandInData.User team() {
        // The top user is the signed-in account; the two added below sit under it at levels 2 and
        // 3.
        top = server.data().userByMobile(StandInData.TOP_MOBILE);
        a = server.data().addUser(top, "张三", "13811111111", "x", 2);
        b = server.data().addUser(a, "李四", "13822222222", "x", 3);
        // A null parent puts this level-1 user at the top of its own line, outside the signed-in
        // user's team.
        return server.data().addUser(null, "张三丰", "13833333333", "x", 1);
    }

    private StandInData.Order sell(StandInData.User user, int pieces, int status) {
        // One order line whose second number is the piece count the ranking and reconciliation
        // totals add up.
        StandInData.Order order = server.data().addOrder(user, new int[][]{{1, pieces}}, "收货人", "13900000000", "北京");
        // The status is set on the server's own object after creation, so the next request already
        // sees it.
        order.status = status;
        return order;
    }

    @Test
    public void myTeamShowsTheDownlineByLevel() throws Exception {
        team();
        server.data().addUser(top, "赵六", "13844444444", "x", 2);
        MainActivity main = signInAtTop();
        click(main, R.id.LinearLay_main_wode);
        MMyTeamActivity screen;
        // The lock is held only while both screens are opened from main and released before the
        // list is read; the personal-info screen is opened only to make the two requests overlap.
        synchronized (server.data()) { // the stand-in answers neither screen until both have asked
            click(main, R.id.LinearLayout_MMyFragment_wodetuandui);
            screen = next(main, MMyTeamActivity.class);
            click(main, R.id.LinearLayout_MMyFragment_gerenxinxi);
            next(main, MPersonageInfoActivity.class);
        }
        View list = screen.findViewById(R.id.XListView_myteamActivity_teaminfo);
        // The team answer comes back on the main looper after a worker thread, so wait until rows
        // exist.
        waitFor(() -> !shown(list).isEmpty());
        // Rows are grouped under a level header with name and mobile per user: 赵六 (level 2) joins
        // 张三's group, 李四 has its own level-3 group, and 张三丰 from another line is absent.
        assertEquals("[省级代理, 张三, 13811111111, 赵六, 13844444444, 市级代理, 李四, 13822222222]", shown(list).toString());
        // A refusal answer (result 0) parses to an empty list, checked without any screen.
        assertTrue(new MMyTeamJson().handleJSON("{\"result\":0,\"msg\":\"用户不存在\"}").isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void registeredDistributorJoinsTheTeamAndSignsIn() throws Exception {
        team();
        MRegisteredDistributorActivity screen = fill("11010519491231002X");
        click(screen, R.id.Button_RegisteredDistributorActivity_ok);
        // Registration is answered asynchronously; the screen finishing marks success.
        waitUntilClosed(screen);
        assertEquals("注册成功", latestToast());
        StandInData.User user = server.data().userByMobile(PHONE);
        String region = ((TextView) screen.findViewById(R.id.TextView_RegisteredDistributorActivity_ProvinceCityDistrict)).getText().toString();
        // The region is whatever the picker confirms by default, so only its three dash-separated
        // parts are required and the shown text is reused below.
        assertTrue(region.matches(".+-.+-.+"));
        // The stored address is the region joined directly to the street, and the password is kept
        // as StandInData.encode of the typed text, not the plain text.
        assertEquals("孙七 2 11010519491231002X 13866666666 sunqi " + region + "幸福路1号 " + StandInData.encode("abc123"),
                user.name + " " + user.levelId + " " + user.idCode + " " + user.telNumber + " " + user.wxCode + " " + user.address + " " + user.password);
        // The new distributor hangs under the signed-in top user.
        assertEquals(top.id, user.parentId);
        // The gallery photo was uploaded and stored under Images/idphoto plus the new id, and the
        // user record points at that same path.
        assertTrue(server.data().images.get("Images/idphoto" + user.id + ".jpg").length > 0);
        assertEquals("Images/idphoto" + user.id + ".jpg", user.idPhoto);
        // A used verification code is removed, so it cannot register a second account.
        assertNull(server.data().verCodes.get(PHONE));

        // Registering opens the login screen; signing in there with the new number and password
        // reaches MainActivity and stores the new id.
        MLoginActivity login = next(screen, MLoginActivity.class);
        type(login, R.id.EditText_loginActivity_phonenumber, PHONE);
        type(login, R.id.EditText_loginActivity_password, "abc123");
        click(login, R.id.Button_loginActivity_register);
        waitUntilClosed(login);
        next(login, MainActivity.class);
        assertEquals(user.id, MSharedPreferencesUtils.getMSharedPreferencesUtils(login).mObtain("userid", -1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void registrationIsCheckedOnTheScreenAndRefusedByTheServer() throws Exception {
        // An 18-character number ending in 1 fails the screen's own check, so the toast is read at
        // once without any request.
        MRegisteredDistributorActivity screen = fill("110105194912310021");
        click(screen, R.id.Button_RegisteredDistributorActivity_ok);
        assertEquals("请输入正确的身份证号", latestToast());
        type(screen, R.id.EditText_RegisteredDistributorActivity_identityCard, "11010519491231002X");
        // The emergency contact equals the cell number, which the screen refuses before sending.
        type(screen, R.id.EditText_RegisteredDistributorActivity_EmergencyContact, PHONE);
        click(screen, R.id.Button_RegisteredDistributorActivity_ok);
        assertEquals("两次输入的手机号不能一样，请换一个手机号", latestToast());
        type(screen, R.id.EditText_RegisteredDistributorActivity_EmergencyContact, "13866666666");
        String code = server.data().verCodes.get(PHONE);
        // Picks a code that surely differs from the sent one: "000000", unless that is the code
        // sent, then "111111".
        type(screen, R.id.EditText_RegisteredDistributorActivity_authcode, "000000".equals(code) ? "111111" : "000000");
        click(screen, R.id.Button_RegisteredDistributorActivity_ok);
        waitForToast("验证码错误");
        // A known code is put straight into the server's store for TOP_MOBILE so the code check
        // passes and the server reaches its already-registered check.
        server.data().verCodes.put(StandInData.TOP_MOBILE, "123456");
        type(screen, R.id.EditText_RegisteredDistributorActivity_cell, StandInData.TOP_MOBILE);
        type(screen, R.id.EditText_RegisteredDistributorActivity_authcode, "123456");
        click(screen, R.id.Button_RegisteredDistributorActivity_ok);
        waitForToast("该手机号已注册");
        assertFalse(screen.isFinishing());
        // This test never calls team(), so one user means the refused registrations added nobody.
        assertEquals(1, server.data().users.size());
    }

    @Test
    public void myTeamRankingRanksTheTeamByPiecesSoldInTheSpan() throws Exception {
        StandInData.User outsider = team();
        sell(a, 5, 4);
        sell(b, 3, 9);
        sell(top, 2, 4);
        sell(outsider, 7, 10);
        sell(a, 4, 1);
        sell(b, 9, 10).createTime = LONG_AGO;
        MTeamRankingActivity screen = open(R.id.LinearLay_main_dingdan, R.id.LinearLayout_OrdersFragment_ranking, MTeamRankingActivity.class);
        // Both ends keep the wheel's current year, so the span is a single day; orders stamped
        // LONG_AGO fall outside it.
        pickDate(screen, R.id.EditText_MQueryRankingFragment_startData, 0);
        pickDate(screen, R.id.EditText_MQueryRankingFragment_endData, 0);
        // Restricts the ranking to the signed-in user's team; the all-teams test skips this and
        // sees other lines too.
        click(screen, R.id.RadioButton_MQueryRankingFragment_mYTeam);
        click(screen, R.id.button_MQueryRankingFragment_Inquire);
        // Four words a row: rank, name, pieces, then the parent's name, or the user's own when it
        // has none. 张三 shows 5, not 9, so the status-1 order is not counted; 李四 shows 3, not 12,
        // as the LONG_AGO order is left out; the outsider's 7 is absent.
        assertEquals("[1, 张三, 5, 总代理, 2, 李四, 3, 张三, 3, 总代理, 2, 总代理]", shown(ranking(screen)).toString());
        // Back pops the result fragment and shows the query form again.
        back(screen);
        assertNull(fragment(screen, MRankResultFragment.class));
        assertTrue(screen.findViewById(R.id.button_MQueryRankingFragment_Inquire).isShown());
    }

    @Test
    public void allTeamsRankingChecksTheDatesAndPagesOnPullUp() throws Exception {
        StandInData.User top = server.data().userByMobile(StandInData.TOP_MOBILE);
        for (int i = 1; i <= 11; i++) {
            // Eleven sellers; even i hang under top, odd i start their own line; i = 10 gives
            // mobile 13900000020 and sells 10 pieces.
            sell(server.data().addUser(i % 2 == 0 ? top : null, "分销商" + i, "139000000" + (10 + i), "x", 2), i, 4);
        }
        MTeamRankingActivity screen = open(R.id.LinearLay_main_dingdan, R.id.LinearLayout_OrdersFragment_ranking, MTeamRankingActivity.class);
        pickDate(screen, R.id.EditText_MQueryRankingFragment_startData, 0);
        // The end date goes one year back, so the start lies after the end.
        pickDate(screen, R.id.EditText_MQueryRankingFragment_endData, 1);
        click(screen, R.id.button_MQueryRankingFragment_Inquire);
        assertEquals("开始日期不能在截止日期后面哦", latestToast());
        // The screen refuses the dates itself, so no result fragment is pushed.
        assertEquals(0, screen.getSupportFragmentManager().getBackStackEntryCount());
        click(screen, R.id.LinearLayout_MQueryRankingFragment_endData);
        click(screen, R.id.button_MQueryRankingFragment_Inquire);
        final ListView list = ranking(screen);
        // 40 words are 10 rows of 4, a first page of the 11 sellers plus the top user.
        assertEquals(40, shown(list).size());
        // Without the team filter the odd sellers count too: 分销商11 leads with 11 pieces and,
        // having no parent, repeats its own name.
        assertEquals("[1, 分销商11, 11, 分销商11, 2, 分销商10, 10, 总代理]", shown(list).subList(0, 8).toString());
        // Calls the fragment's pull-up handler directly instead of simulating a drag.
        fragment(screen, MRankResultFragment.class).onPullUpToRefresh(screen.findViewById(R.id.pull_MRankResultFragment_listview));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(list).size() > 40;
            }
        });
        // The next page adds the last seller, 分销商1, with 1 piece and its own name as it has no
        // parent.
        assertEquals("[11, 分销商1, 1, 分销商1]", shown(list).subList(40, 44).toString());
    }

    @Test
    public void rankingWithoutRowsOrWithoutNetworkShowsItsListToPullAgain() throws Exception {
        // Only the top user exists and has no orders, so the query finds no rows.
        MTeamRankingActivity screen = open(R.id.LinearLay_main_dingdan, R.id.LinearLayout_OrdersFragment_ranking, MTeamRankingActivity.class);
        click(screen, R.id.button_MQueryRankingFragment_Inquire);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitForToast("暂无数据");
        // The empty result list stays on screen so the user can pull again.
        assertTrue(resultList(screen).isShown());
        back(screen);
        // The network is taken away after the tap but before the 500 ms delay ends, so the delayed
        // request is the one that finds no network.
        screen.findViewById(R.id.button_MQueryRankingFragment_Inquire).performClick();
        ConnectivityManager network = (ConnectivityManager) screen.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // 600 ms covers the 500 ms delay before the query is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("请检查您的网络", latestToast());
        assertTrue(resultList(screen).isShown());
    }

    @Test
    public void reconciliationTotalsTheNamedAgentsOrdersInTheState() throws Exception {
        StandInData.User outsider = team();
        // 张三's orders: 2 and 3 pieces with postage 16 and 24, one of 1 piece in another state, 8
        // pieces LONG_AGO; 李四 and the outsider also sell.
        sell(a, 2, 9).postage = 16;
        sell(a, 3, 10).postage = 24;
        sell(a, 1, 4);
        sell(b, 4, 9);
        sell(outsider, 6, 9);
        sell(a, 8, 9).createTime = LONG_AGO;
        MReconciliationInquiriesActivity screen = open(R.id.LinearLay_main_dingdan, R.id.LinearLayout_OrdersFragment_duizhangchaxun, MReconciliationInquiriesActivity.class);
        String today = pickDate(screen, R.id.EditText_MReconciliationProcessFragment_startData, 0);
        pickDate(screen, R.id.EditText_MReconciliationProcessFragment_endData, 0);
        type(screen, R.id.EditText_MReconciliationProcessFragment_proxyName, "张三");
        click(screen, R.id.gongsiweishenhe);
        click(screen, R.id.button_MReconciliationProcessFragment_Inquire);
        waitForToast("没有数据哦");
        // No matching orders, so no result fragment is pushed.
        assertEquals(0, screen.getSupportFragmentManager().getBackStackEntryCount());
        click(screen, R.id.gongsiyifahuo);
        click(screen, R.id.button_MReconciliationProcessFragment_Inquire);
        waitForToast("查询成功");
        // Traced: only 张三's 2- and 3-piece orders match the name, state and day, giving 2 orders,
        // 5 boxes, postage 16 + 24 = 40.00, goods 450.00 and 40 + 450 = 490.00.
        assertEquals("[对账结果, 开始日期, " + today + ", 截止日期, " + today + ", 代理姓名, 张三, 订单数量, 2(单), 箱数, 5(箱), "
                + "运费总计, 40.00元, 货款总计, 450.00元, 应付运费和货款, 490.00元]",
                shown(fragment(screen, MReconciliationResultsFragment.class).getView()).toString());
        // Back pops the result page and shows the query form again.
        back(screen);
        assertNull(fragment(screen, MReconciliationResultsFragment.class));
        assertTrue(screen.findViewById(R.id.button_MReconciliationProcessFragment_Inquire).isShown());
    }

    /**
     * Signs in afresh, taps the tab, then the row on that tab, and returns the activity that row
     * started.
     */
    private <T extends Activity> T open(int tab, int row, Class<T> screen) throws Exception {
        MainActivity main = signInAtTop();
        click(main, tab);
        click(main, row);
        return next(main, screen);
    }

    /** Opens the registration and fills it as a user does: the code sent to PHONE, the region, a gallery photo. */
    private MRegisteredDistributorActivity fill(String idNumber) throws Exception {
        MRegisteredDistributorActivity screen = open(R.id.LinearLay_main_wode, R.id.LinearLayout_MMyFragment_zhucefenxiaoshang, MRegisteredDistributorActivity.class);
        type(screen, R.id.EditText_RegisteredDistributorActivity_cell, PHONE);
        // Asking for a code makes the server store one under PHONE; it is then read from
        // server.data() instead of a message.
        click(screen, R.id.Button_RegisteredDistributorActivity_again_authcode);
        waitForToast("正在获取请稍后");
        type(screen, R.id.EditText_RegisteredDistributorActivity_authcode, server.data().verCodes.get(PHONE));
        // fields and values are read pairwise by index, so both arrays must keep the same order
        // and length.
        int[] fields = {R.id.EditText_RegisteredDistributorActivity_inputname, R.id.EditText_RegisteredDistributorActivity_identityCard,
                R.id.EditText_RegisteredDistributorActivity_EmergencyContact, R.id.EditText_RegisteredDistributorActivity_Weixin,
                R.id.EditText_RegisteredDistributorActivity_Address, R.id.EditText_RegisteredDistributorActivity_inputPassword,
                R.id.EditText_RegisteredDistributorActivity_confirmPassword};
        String[] values = {"孙七", idNumber, "13866666666", "sunqi", "幸福路1号", "abc123", "abc123"};
        for (int i = 0; i < fields.length; i++) {
            type(screen, fields[i], values[i]);
        }
        click(screen, R.id.LinearLayout_RegisteredDistributorActivity_dropdDown);
        // Confirms the region popup with its default choice.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm).performClick();
        click(screen, R.id.LinearLayout_RegisteredDistributorActivity_photo);
        pickPhotoFromGallery(screen);
        return screen;
    }

    /** Taps a date field, turns the year wheel back by the given years and confirms; gives the date shown. */
    private static String pickDate(Activity screen, int field, int yearsBack) {
        click(screen, field);
        // The date dialog is a popup window, reached through the application's latest popup.
        View box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        WheelView year = box.findViewById(R.id.WheelView_dialogDateSelect_year);
        // Turning the year wheel back by yearsBack items moves the date that many years earlier.
        year.setCurrentItem(year.getCurrentItem() - yearsBack);
        box.findViewById(R.id.Button_dialogDateSelect_ok).performClick();
        // Gives the text the field shows after confirming.
        return ((TextView) screen.findViewById(field)).getText().toString();
    }

    /** The ranking list, once the result page, which asks after 500 ms, shows its first page's rows. */
    private static ListView ranking(Activity screen) throws Exception {
        // The result page sends its query only after 500 ms, so the looper is advanced before
        // waiting for the success toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitForToast("查询成功");
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_MRankResultFragment_listview)).getRefreshableView();
        // 50 ms more lets the list lay out its rows, so callers read a list already showing its
        // first page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(list.isShown() && list.getChildCount() > 2 && list.getChildAt(2).getHeight() > 0);
        return list;
    }

    private static View resultList(FragmentActivity screen) {
        return fragment(screen, MRankResultFragment.class).getView().findViewById(R.id.pull_MRankResultFragment_listview);
    }

    /** The words a view shows, a list's rows (nested lists too) in order, without its header rows. */
    private static List<String> shown(View view) {
        List<String> words = new ArrayList<String>();
        // EditText and Button are TextViews too, so their text is included.
        if (view instanceof TextView) {
            words.add(((TextView) view).getText().toString());
        } else if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                // Unwrapping drops the header and footer rows a pull-to-refresh list adds.
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                // Each row is built fresh with no recycled view, so its words come out in adapter
                // order.
                words.addAll(shown(adapter.getView(i, null, (ViewGroup) view)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                words.addAll(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        // Views that are neither text nor containers, such as images, add no words.
        return words;
    }

    private static void back(Activity screen) {
        // Activity runs its back handling on key up, so both down and up are sent.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling runs the fragment pop the back press queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntilClosed(final Activity screen) throws Exception {
        // Requests answer asynchronously, so the test waits for the activity to begin finishing.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }
}
