/*
 * An EditText subclass with the two usual constructors and no behaviour of its own.
 */
package ch.business.daf.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 登录输入框
 */
public class MDefLoginEditText extends EditText {

    public MDefLoginEditText(Context context) {
        super(context);
    }

    public MDefLoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
