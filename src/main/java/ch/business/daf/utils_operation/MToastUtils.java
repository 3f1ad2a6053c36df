package ch.business.daf.utils_operation;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ch.business.daf.R;

/**
 * A class that handles displaying of toasts
 */
public class MToastUtils {

    /**
     * show a toast with the prompt layout and the given text
     *
     * @param mContext
     * @param mStr
     */
    public static void showCase(Context mContext, String mStr) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_prompt, null);
        TextView mTextView = (TextView) mView.findViewById(R.id.TextView_dialogPrompt_context);
        mTextView.setText(mStr);
        Toast mToast = new Toast(mContext);
        mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(mView);
        mToast.show();
    }

    /**
     * show a toast with a custom layout
     *
     * @param mContext
     * @param mXMLId
     */
    public static void showCustomCase(Context mContext, int mXMLId) {
        View layout = LayoutInflater.from(mContext).inflate(mXMLId, null);
        Toast mToast = new Toast(mContext);
        mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(layout);
        mToast.show();
    }
}
