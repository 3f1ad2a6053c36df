package ch.business.daf.activity;

import android.app.Activity;

/**
 * 新建订单Activity: only named, as a type, by MNewOrderHandler.MNewOrderHandlerOpera.
 */
public class MNewOrderActivity extends Activity {
}
