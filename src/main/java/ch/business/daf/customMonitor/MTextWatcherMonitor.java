/*
 * Turns TextWatcher into one abstract hook for subclasses. The before and during hooks are empty,
 * and only afterTextChanged forwards to mTextChange.
 */
package ch.business.daf.customMonitor;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框内容变化监听: calls mTextChange with the watched EditText after its text changed.
 */
public abstract class MTextWatcherMonitor implements TextWatcher {

    private EditText mEditText;

    public MTextWatcherMonitor(EditText mEditText) {
        this.mEditText = mEditText;
    }

    public abstract void mTextChange(EditText mEditText);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The EditText from the constructor is passed instead of the Editable s. The watcher
        // should therefore be added to that same EditText for the two to match.
        mTextChange(mEditText);
    }
}
