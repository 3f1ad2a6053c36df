/*
 * Robolectric tests that drive the goods list, delivery screen, address screens and product select
 * against the data held by ServerTestSupport's server. Before each test a level-3 user is created,
 * and each test then seeds products, prices or addresses into that data. It signs in, clicks
 * through the real activities and checks both what the screens show and what records the server
 * stored. The helpers share the signed-in main activity and the goods list through fields, so
 * openGoods must run before plus, setCount, inRow or checkout.
 */
package ch.business.daf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import ch.business.daf.activity.MCargoInventoryActivity;
import ch.business.daf.activity.MCheckOrderActivity;
import ch.business.daf.activity.MDeliveryInfoActivity;
import ch.business.daf.activity.MNewAddressActivity;
import ch.business.daf.activity.MProductSelectActivity;
import ch.business.daf.activity.MSelectDeliveryAddressActivity;
import ch.business.daf.activity.MainActivity;
import ch.business.daf.entity.MCargoFragmentInfo;
import ch.business.daf.fragment.MCargoFragment;
import ch.business.daf.utils_addressSelect.WheelView;
import standin.StandInData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods, quantities, delivery, addresses, placing the order; product select. */
@RunWith(RobolectricTestRunner.class)
public class OrderingTest extends ServerTestSupport {

    /**
     * Mobile of the user created before each test; every sign-in here uses it with the password
     * "123456" that the setup encodes.
     */
    private static final String PHONE = "13900000001";
    private StandInData data;
    private StandInData.User user;
    /**
     * main and goods are set only by openGoods; helpers that read them hit a null field if a test
     * skips that call.
     */
    private MainActivity main;
    private ListView goods;

    @Before
    public void aDistributorAtLevel3() {
        // The data is kept in a field so that the addresses, prices and orders a test sets or
        // reads are the same ones the server answers from.
        data = server.data();
        // The new user sits under the top user found by TOP_MOBILE at level 3, and level 3 decides
        // which price column the goods list shows.
        user = data.addUser(data.userByMobile(StandInData.TOP_MOBILE), "市代", PHONE, StandInData.encode("123456"), 3);
    }

    /**
     * Appends an address for the test user straight to the server's list, bypassing the app;
     * isDefault is 1 for the default and 0 otherwise, and each call takes a fresh id from
     * data.newId.
     */
    private StandInData.Address address(String consignee, String zip, int isDefault) {
        StandInData.Address address = new StandInData.Address();
        address.id = data.newId();
        address.userId = user.id;
        address.consignee = consignee;
        address.mobile = "13711112222";
        address.address = consignee + "的地址";
        address.zipCode = zip;
        address.isDefault = isDefault;
        data.addresses.add(address);
        return address;
    }

    /** Signs in, opens the goods tab and waits for its first two rows. */
    private void openGoods() throws Exception {
        main = signIn(PHONE, "123456");
        click(main, R.id.LinearLay_main_shangpin);
        // The pull-to-refresh wrapper holds the real ListView, so child counts and row lookups go
        // through getRefreshableView.
        goods = ((PullToRefreshListView) main.findViewById(R.id.pull_MCargoFragment_listview)).getRefreshableView();
        waitForRows(goods);
    }

    /** Waits until the list shows its first two rows (after its header). */
    private static void waitForRows(ListView rows) throws Exception {
        // Child 0 is the header, so more than two children means rows 0 and 1 are both laid out;
        // tests that use only row 0 still wait for both.
        waitFor(() -> rows.getChildCount() > 2);
    }

    /** Row views sit after the list's loading header. */
    private View inRow(int position, int id) {
        // Only rows currently laid out as children can be reached; for a position past them
        // getChildAt returns null and the findViewById call throws.
        return goods.getChildAt(position + 1).findViewById(id);
    }

    /**
     * One click per unit; times 0 clicks nothing.
     */
    private void plus(int position, int times) {
        for (int i = 0; i < times; i++) {
            inRow(position, R.id.Button_shangpin_listviewitem_jia).performClick();
        }
    }

    /** Sets a row's count through the count popup. */
    private void setCount(int position, String count) {
        // Clicking the count field opens the popup; the next line takes the newest popup, so no
        // other popup may open between these two steps.
        inRow(position, R.id.EditText_shangpin_listviewitem_ordercount).performClick();
        View popup = latestPopup().getContentView();
        ((EditText) popup.findViewById(R.id.EditText_dialog_CargoSum)).setText(count);
        popup.findViewById(R.id.TextView_dialog_ok).performClick();
    }

    /**
     * Robolectric's application shadow records shown popup windows and returns the most recent
     * one.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The confirm button carries the running count; clicking it starts the delivery activity,
     * which next takes from the main screen.
     */
    private MDeliveryInfoActivity checkout() throws Exception {
        click(main, R.id.TextView_OrdersFragment_Inventory);
        return next(main, MDeliveryInfoActivity.class);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void waitForText(Activity screen, int id, String text) throws Exception {
        // Polls for an exact match, for text that arrives later from the server, such as postage.
        waitFor(() -> text.equals(text(screen, id)));
    }

    @Test
    public void goodsAtTheUsersLevelCountedByPlusMinusAndPopupGoToDelivery() throws Exception {
        openGoods();
        assertEquals("¥100.0", ((TextView) inRow(0, R.id.TextView_shangpin_listviewitem_tradeprice)).getText().toString());
        plus(0, 3);
        plus(1, 1);
        inRow(0, R.id.Button_shangpin_listviewitem_jian).performClick();
        // Row 0 got three pluses and one minus (2), and row 1 one plus (1), so the button shows
        // their sum, 3.
        assertEquals("确定(3)", text(main, R.id.TextView_OrdersFragment_Inventory));
        // Setting row 1 to 0 drops it, and setting row 0 to 4 makes the total 4.
        setCount(1, "0");
        setCount(0, "4");
        assertEquals("确定(4)", text(main, R.id.TextView_OrdersFragment_Inventory));

        MDeliveryInfoActivity delivery = checkout();
        @SuppressWarnings("unchecked")
        List<MCargoFragmentInfo> chosen = (List<MCargoFragmentInfo>) delivery.getIntent()
                .getBundleExtra("mCargoInventory_bundle").getSerializable("mCargoInventoryListData");
        // Only rows with a nonzero count go into the bundle: one item of 4 at 100.0 gives a sum of
        // 400.0.
        assertEquals(1, chosen.size());
        assertEquals(4, chosen.get(0).getCargoSum());
        assertEquals("400.0", text(delivery, R.id.TextView_MDeliveryInfoActivity_sumPrice));
    }

    @Test
    public void countSetThroughThePopupWhileAReloadAnswersShowsTheButton() throws Exception {
        openGoods();
        plus(0, 1);
        // A reload is started, then the count field is clicked before its answer arrives; idling
        // 500 ms lets the answer land while the popup is open.
        fragment(main, MCargoFragment.class).onPullDownToRefresh(main.findViewById(R.id.pull_MCargoFragment_listview));
        inRow(0, R.id.EditText_shangpin_listviewitem_ordercount).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View inventory = main.findViewById(R.id.TextView_OrdersFragment_Inventory);
        waitFor(() -> !inventory.isShown());
        View popup = latestPopup().getContentView();
        ((EditText) popup.findViewById(R.id.EditText_dialog_CargoSum)).setText("2");
        popup.findViewById(R.id.TextView_dialog_ok).performClick();
        // Confirming after the reload must show the button again, with the new count of 2 rather
        // than the earlier 1.
        assertTrue(inventory.isShown());
        assertEquals("确定(2)", text(main, R.id.TextView_OrdersFragment_Inventory));
    }

    @Test
    public void expressOrderWithDefaultAddressPostageAndPickupIsRecorded() throws Exception {
        // The level-3 user reads prices[2], so product 1 costs 75.5 here: two of product 0 at
        // 100.0 plus one at 75.5 gives 275.5.
        data.products.get(1).prices[2] = 75.5;
        StandInData.Address home = address("张三", "440106", 1);
        openGoods();
        plus(0, 2);
        plus(1, 1);
        MDeliveryInfoActivity delivery = checkout();
        // The postage text appears only once the default address and the server's postage answer
        // are in, so waiting for it covers both.
        waitForText(delivery, R.id.TextView_MDeliveryInfoActivity_shiping, "-22.0RMB-");
        assertEquals("张三", text(delivery, R.id.TextView_MDeliveryInfoActivity_shouhuoren));
        assertEquals("275.5", text(delivery, R.id.TextView_MDeliveryInfoActivity_sumPrice));
        // The inventory screen built from a copy of the delivery intent must work out the same
        // sum.
        assertEquals("275.5", text(Robolectric.buildActivity(MCargoInventoryActivity.class,
                new Intent(delivery.getIntent())).setup().get(), R.id.TextView_MCargoInventoryActivity_sumPrice));
        // With only three pieces a logistics order is refused by a toast, and the choice moves on
        // to pickup.
        click(delivery, R.id.RadioButton_MDeliverInfoActivity_LogisticsAlone);
        assertEquals("少于十件不能发物流单", latestToast());
        click(delivery, R.id.RadioButton_MDeliverInfoActivity_SinceMention);
        type(delivery, R.id.EditText_MDeliveryInfoActivity_Remark, "周末送");
        click(delivery, R.id.Button_MDeliveryInfoActivity_submit);
        waitForToast("下单成功");

        StandInData.Order order = data.orders.get(0);
        // The order keeps the 3 pieces and 275.5 paid; with pickup chosen, orderType stays 1,
        // pickupType is 1 and the 22.0 postage is still recorded.
        assertEquals(3, order.quantity);
        assertEquals(275.5, order.payAmount, 0.001);
        assertEquals(1, order.status);
        assertEquals("周末送", order.remark);
        assertEquals(1, order.orderType);
        assertEquals(1, order.pickupType);
        assertEquals(22.0, order.postage, 0.001);
        assertEquals(home.id, order.addressId);
        assertTrue(delivery.isFinishing());
        // After success the delivery screen finishes and opens the order list, where child 1 is
        // the first row after the header.
        ListView listed = ((PullToRefreshListView) next(delivery, MCheckOrderActivity.class)
                .findViewById(R.id.pull_MCheckOrderActivity_listview)).getRefreshableView();
        waitFor(() -> listed.getChildCount() > 1 && "张三".equals(((TextView) listed.getChildAt(1)
                .findViewById(R.id.TextView_checkOrderActivity_listviewItem_shouhuoren)).getText().toString()));
    }

    @Test
    public void aRefusedPostageIsNotAskedForAgain() throws Exception {
        address("张三", "440106", 1);
        openGoods();
        plus(0, 1);
        // The product is removed from the server's data after it was counted, so checkout asks for
        // postage on an item the server no longer has.
        data.products.remove(0);
        checkout();
        waitForToast("商品不存在");
        // The test ends only once server.quiet(500) holds; going by the test's name, the refused
        // postage must not be requested again.
        waitFor(() -> server.quiet(500));
    }

    @Test
    public void logisticsOrderNeedsRemarkCompanyAndFreight() throws Exception {
        address("张三", "440106", 1);
        openGoods();
        plus(0, 1);
        // One plus, then the popup set to 12, gives 12 pieces, enough for a logistics order; the
        // server's postage for them is 96.0.
        setCount(0, "12");
        MDeliveryInfoActivity delivery = checkout();
        waitForText(delivery, R.id.TextView_MDeliveryInfoActivity_shiping, "-96.0RMB-");
        click(delivery, R.id.RadioButton_MDeliverInfoActivity_LogisticsAlone);
        // Submit checks the remark first and the freight after it; the company is typed together
        // with the remark.
        click(delivery, R.id.Button_MDeliveryInfoActivity_submit);
        assertEquals("请输入备注", latestToast());
        type(delivery, R.id.EditText_MDeliveryInfoActivity_Remark, "整箱");
        type(delivery, R.id.EditText_MDeliveryInfoActivity_LogisticsCompany, "德邦物流");
        click(delivery, R.id.Button_MDeliveryInfoActivity_submit);
        assertEquals("请输入运费多少元", latestToast());
        // No order is stored while the screen still refuses the input.
        assertTrue(data.orders.isEmpty());
        type(delivery, R.id.EditText_MDeliveryInfoActivity_FreightRemarks, "50");
        click(delivery, R.id.Button_MDeliveryInfoActivity_submit);
        waitForToast("下单成功");
        StandInData.Order order = data.orders.get(0);
        assertEquals(2, order.orderType);
        assertEquals("德邦物流", order.logisticsCompany);
        // The freight stays the typed string "50", and a logistics order records no postage.
        assertEquals("50", order.freight);
        assertEquals(0.0, order.postage, 0.001);
    }

    @Test
    public void withoutDefaultAddressPlaceholderThenPickedAddressGetsPostageAndTheOrder() throws Exception {
        address("张三", "440106", 0);
        StandInData.Address picked = address("李四", "650102", 0);
        openGoods();
        plus(0, 2);
        plus(1, 1);
        click(main, R.id.TextView_OrdersFragment_Inventory);
        // The activity is built by hand from the started intent so the test keeps its controller
        // and can step its lifecycle later.
        ActivityController<MDeliveryInfoActivity> controller =
                Robolectric.buildActivity(MDeliveryInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        MDeliveryInfoActivity delivery = controller.get();
        waitForToast("没有默认收货地址");
        // Without a default, the placeholder shows, the postage text asks for an address first,
        // and submit is refused.
        assertEquals(View.VISIBLE, delivery.findViewById(R.id.TextView_MDeliverInfoActivity_ReceiverPlaceholder).getVisibility());
        assertEquals("-选择地址再计算邮费-", text(delivery, R.id.TextView_MDeliveryInfoActivity_shiping));
        click(delivery, R.id.Button_MDeliveryInfoActivity_submit);
        assertEquals("请选择收货地址", latestToast());

        // As the platform does at the manifest's target: stopped under the list, the result, then restart.
        click(delivery, R.id.TextView_MDeliverInfoActivity_ReceiverPlaceholder);
        // The intent is peeked, not taken, so next can still take it, and receiveResult needs this
        // same intent later.
        Intent started = shadowOf(delivery).peekNextStartedActivity();
        MSelectDeliveryAddressActivity select = next(delivery, MSelectDeliveryAddressActivity.class);
        controller.pause().stop();
        ListView list = select.findViewById(R.id.XListView_SelectDeliveryAddressActivity_Deliveryinfo);
        waitForRows(list);
        // Child 0 is the header and addresses follow in the order they were added, so child 2 is
        // 李四.
        list.performItemClick(list.getChildAt(2), 2, 0);
        // The select screen's result reaches the delivery screen while it is stopped, before its
        // restart.
        shadowOf(delivery).receiveResult(started, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        controller.restart().resume();
        // Zip 650102 gives 22.0 postage here as well.
        waitForText(delivery, R.id.TextView_MDeliveryInfoActivity_shiping, "-22.0RMB-");
        assertEquals("李四", text(delivery, R.id.TextView_MDeliveryInfoActivity_shouhuoren));
        click(delivery, R.id.Button_MDeliveryInfoActivity_submit);
        waitForToast("下单成功");
        assertEquals(picked.id, data.orders.get(0).addressId);
        assertEquals(22.0, data.orders.get(0).postage, 0.001);
    }

    @Test
    public void addressesAreAddedMadeDefaultAndDeleted() throws Exception {
        signIn(PHONE, "123456");
        // Built directly rather than from the main screen, so its controller can restart it later.
        ActivityController<MSelectDeliveryAddressActivity> controller =
                Robolectric.buildActivity(MSelectDeliveryAddressActivity.class).setup();
        MSelectDeliveryAddressActivity select = controller.get();
        waitForToast("获取收货地址成功");
        click(select, R.id.Button_SelectDeliveryAddressActivity_newAddress);
        MNewAddressActivity add = next(select, MNewAddressActivity.class);
        type(add, R.id.EditText_MNewAddressActivity_consignee, "王五");
        type(add, R.id.EditText_MNewAddressActivity_cell, "13600000000");
        click(add, R.id.LinearLayout_MNewAddressActivity_dropdDown);
        View wheels = latestPopup().getContentView();
        ((WheelView) wheels.findViewById(R.id.id_province)).setCurrentItem(4); // the picker keeps its last province
        wheels.findViewById(R.id.btn_confirm).performClick();
        type(add, R.id.EditText_MNewAddressActivity_address, "长安街1号");
        click(add, R.id.Button_MNewAddressActivity_ok);
        waitForToast("添加收货地址成功");
        StandInData.Address first = data.addresses.get(0);
        // The picker's province, its first city and district, then the street form the stored
        // text, and its zip becomes 440103.
        assertEquals("广东省-广州市-荔湾区长安街1号", first.address);
        assertEquals("440103", first.zipCode);
        // The user's first address is stored as the default.
        assertEquals(1, first.isDefault);

        StandInData.Address second = address("赵六", "330106", 0);
        // A second address is added straight to the data; the full stop and restart cycle makes
        // the screen load the list again.
        controller.pause().stop().restart().start().resume();
        ListView list = select.findViewById(R.id.XListView_SelectDeliveryAddressActivity_Deliveryinfo);
        waitForRows(list);
        // The header's delete control is clicked first, before a row's set-default or delete
        // control is used.
        click(select, R.id.TextView_SelectDeliveryAddressActivity_delete);
        list.getChildAt(2).findViewById(R.id.TextView_MSelectDeliveryAddressActivity_setDefault).performClick();
        // Child 2 is the second address, 赵六; its label turns to the default mark once the server
        // has answered.
        waitFor(() -> "[默 认]".equals(((TextView) list.getChildAt(2)
                .findViewById(R.id.TextView_MSelectDeliveryAddressActivity_shouhuodizhi_toast)).getText().toString()));
        assertEquals(0, first.isDefault);
        assertEquals(1, second.isDefault);

        click(select, R.id.TextView_SelectDeliveryAddressActivity_delete);
        list.getChildAt(2).findViewById(R.id.TextView_MSelectDeliveryAddressActivity_delete).performClick();
        waitFor(() -> data.addresses.size() == 1);
        // Deleting the default address makes the remaining one the default again.
        assertEquals(1, first.isDefault);
    }

    @Test
    public void productSelectBackRowAsksForTheUsersProductList() throws Exception {
        // A local main is used here; the field stays unset because openGoods is not called.
        MainActivity main = signIn(PHONE, "123456");
        click(main, R.id.LinearLayout_OrdersFragment_select);
        MProductSelectActivity select = next(main, MProductSelectActivity.class);
        click(select, R.id.LinearLayout_MNewAddressActivity_back);
        // It asks for the signed-in user's products: answered, with no refusal shown.
        waitForToast("获取商品成功");
    }
}
