/*
 * Builds and shows alert dialogs from one shared instance. The two confirm/cancel dialogs report
 * clicks to a single registered callback, and the two window dialogs return their Window for the
 * caller to fill. The latest window dialog is kept in mDialog so that it can be closed later.
 * Because the callback is shared, the most recent setCallBackObjectDial registration receives the
 * clicks from any dialog still open.
 */
package ch.business.daf.utils_operation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ch.business.daf.R;

public class MDialogUtils {
    /**
     * Set lazily by getDialogUtils and read without a lock once it is set.
     */
    static MDialogUtils mDialogUtils;
    /**
     * One listener serves every caller, and a newer registration replaces it, so a dialog opened
     * by one screen can report to another.
     */
    private DialogCallBackToActivityInter mToActivityInter;
    /**
     * Holds only the latest dialog from the two window methods. Once replaced, an earlier one can
     * no longer be closed through closeCompleteCustomPromptDialog.
     */
    AlertDialog mDialog;

    private MDialogUtils() {

    }

    /**
     * 设置交互，传入参数为实现了本工具类回调的对象的地址
     *
     * @param mToActivitySource 传入的实现接口对象的引用
     */
    public void setCallBackObjectDial(DialogCallBackToActivityInter mToActivitySource) {
        // Null is accepted, and the click handlers then only dismiss.
        this.mToActivityInter = mToActivitySource;
    }

    /**
     * 双重锁保证单例
     *
     * @return 本类实例化对象
     */
    public static MDialogUtils getDialogUtils() {
        if (null == mDialogUtils) {
            synchronized (MDialogUtils.class) {
                // Checked again under the lock so that two threads passing the first check
                // together still create one instance.
                if (null != mDialogUtils) {

                    return mDialogUtils;
                }
                // new一个对象
                mDialogUtils = new MDialogUtils();
                return mDialogUtils;
            }
        } else {
            return mDialogUtils;
        }
    }

    /**
     * 工具化dialog
     *
     * @param mTitles    标题
     * @param mMessage   信息
     * @param mIdEntity  操作对象id
     * @param mOpenCont  上下文
     */
    public void promptDialog(String mTitles, String mMessage, final String mIdEntity, Context mOpenCont) {
        // mIdEntity is captured by the positive listener and passed unchanged to confirmDialog, so
        // one callback can tell which item was confirmed.
        AlertDialog.Builder mBuilderDialog = new AlertDialog.Builder(mOpenCont);
        mBuilderDialog.setTitle(mTitles);
        mBuilderDialog.setMessage(mMessage);

        /**
         * 通过交互回调确定自定义单击事件
         */
        mBuilderDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing first closes the dialog even if the callback throws or opens another
                // dialog.
                dialog.dismiss();

                if (null != mToActivityInter) {
                    mToActivityInter.confirmDialog(mIdEntity);
                }

            }
        });

        /**
         * 通过交互回调静默单击事件
         */

        mBuilderDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if (null != mToActivityInter) {
                    mToActivityInter.cancelDialog();

                }

            }
        });
        // The dialog from create() is dropped, and show() builds and shows its own dialog, so no
        // reference stays and mDialog is left unchanged.
        mBuilderDialog.create();
        mBuilderDialog.show();
    }

    /**
     * 自定义的对话框
     */
    public void customPromptDialog(String mTitle, String mMess, final String mIdEntity,
                                   Context mOpenCont, View mCustomView) {
        AlertDialog.Builder mBuilderDialog = new AlertDialog.Builder(mOpenCont);
        mBuilderDialog.setTitle(mTitle).setView(mCustomView).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (null != mToActivityInter) {
                    mToActivityInter.confirmDialog(mIdEntity);
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            // The cancel button here only dismisses the dialog and never calls cancelDialog.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * 接口，静默和确认的回调
     */
    public interface DialogCallBackToActivityInter {

        // 取消动作
        void cancelDialog();

        // 确认动作
        void confirmDialog(String mIdEntity);

    }

    /**
     * 设置全屏的dialog
     *
     * @return 对话框的窗口
     */
    public Window completeCustomPromptDialog(Context mContext, int mLayoutId) {

        // Replaces any earlier reference without closing the dialog it pointed to.
        mDialog = new AlertDialog.Builder(mContext).create();
        /**
         * 按返回键时关闭对话框，并拦截所有按键
         */
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every key. Back closes the dialog through
                // closeCompleteCustomPromptDialog, and other keys do nothing.
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    // Goes through the singleton, which is this same instance, so it closes
                    // whatever mDialog holds when the key arrives, possibly a newer dialog.
                    getDialogUtils().closeCompleteCustomPromptDialog();

                }
                return true;
            }
        });
        /**
         * 不允许动作退出
         */
        mDialog.setCancelable(false);
        // Showing first lets AlertDialog set up its own content, which setContentView below then
        // replaces; if the order were reversed, that setup would overwrite the custom layout.
        mDialog.show();

        Window mWindow = mDialog.getWindow();

        // 设置窗口布局,window必须是窗口
        mWindow.setContentView(mLayoutId);
        // Callers reach the layout's views through findViewById on the returned Window.
        return mWindow;

    }

    /**
     * 对话框边框的美化
     */
    public Window completePromptBoxFrame(Context mContext, int mLayoutId, String title, String mdetail) {
        /**
         * 设置窗口布局,getLayoutInflater等效于LayoutInflater.from(mContext)，需要一个上下文，即调用者
         */
        View mView = LayoutInflater.from(mContext)
                .inflate(mLayoutId, null);
        // The layout must contain TextViews with these two ids; otherwise findViewById returns
        // null and setText throws.
        TextView mTitle = (TextView) mView.findViewById(R.id.TextView_dialog_title);
        TextView mContent = (TextView) mView.findViewById(R.id.TextView_dialog_context);
        mTitle.setText(title);
        mContent.setText(mdetail);
        // This dialog also becomes mDialog, so closeCompleteCustomPromptDialog closes it. It is
        // not made non-cancelable.
        mDialog = new AlertDialog.Builder(mContext).create();
        mDialog.show();

        Window mWindow = mDialog.getWindow();

        // 设置窗口布局,window必须是窗口
        mWindow.setContentView(mView);
        return mWindow;
    }

    /**
     * 关闭全屏dialog
     */
    public void closeCompleteCustomPromptDialog() {
        if (null != mDialog) {
            // The reference is not cleared, so later calls reach the same closed dialog until a
            // window method replaces it.
            mDialog.cancel();

        }
    }

}
