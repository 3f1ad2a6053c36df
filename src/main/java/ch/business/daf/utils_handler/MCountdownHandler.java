/*
 * Runs two one-second countdowns by having the handler re-send its own message: code 100001 ticks
 * a disabled verification-code button back to clickable, and code 100002 counts a splash-screen
 * number down and then opens the login activity. Each constructor fills in only the fields for one
 * code, so a handler built with the button should only receive 100001 and one built for the splash
 * text only 100002. The caller sends the first message; later ticks come from postDelayed.
 */
package ch.business.daf.utils_handler;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.activity.MLoginActivity;
import ch.business.daf.activity.MSplashActivity;
import ch.business.daf.utils_operation.MActivityJumpUtils;

import java.lang.ref.WeakReference;

public class MCountdownHandler {

    public static class MCountdownHandlerOpera extends Handler {
        /**
         * Seconds left on the button, decremented before display, so a run starting at 30 shows 29
         * down to 0, and later runs restart from 60 and show 59 first.
         */
        private int mCountdownPosition = 30;
        /**
         * Splash count: starting at 2, the first message shows 1 and the second, about a second
         * later, reaches 0.
         */
        private int mCountdownTexPosition = 2;
        WeakReference<Button> mButtonRefer;
        WeakReference<TextView> mTexRefer;
        /**
         * Set only by the splash constructor; the null check before the jump covers handlers built
         * with the button constructor.
         */
        private MSplashActivity mSplashActivity;

        public MCountdownHandlerOpera(Button mButton) {
            mButtonRefer = new WeakReference<>(mButton);
        }

        public MCountdownHandlerOpera(MSplashActivity mActivity, TextView mTextView) {
            mSplashActivity = mActivity;
            mTexRefer = new WeakReference<>(mTextView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100001:
                    Button mButton = mButtonRefer.get();
                    if (mButton != null) {
                        mCountdownPosition--;
                        mButton.setClickable(false);
                        mButton.setBackgroundResource(R.drawable.selector_countdown);

                        mButton.setText("重新获取(" + mCountdownPosition + ")");
                        if (mCountdownPosition == 0) {

                            mButton.setBackgroundResource(R.drawable.chongxinghuoqu2x);
                            mButton.setText("获取验证码");
                            mButton.setClickable(true);

                            mCountdownPosition = 60;
                            // Returning skips postDelayed, which ends the loop until another
                            // 100001 is sent.
                            return;
                        }
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendEmptyMessage(100001);
                            }
                        }, 1000);
                    }
                    break;
                case 100002:
                    TextView mTextView = mTexRefer.get();
                    if (mTextView != null) {
                        mCountdownTexPosition--;

                        mTextView.setText(mCountdownTexPosition + "");
                        if (mCountdownTexPosition == 0) {
                            mTextView.setText("...");
                            if (mSplashActivity != null) {
                                MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceActivity(mSplashActivity, MLoginActivity.class);
                            }
                            return;
                        }
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendEmptyMessage(100002);
                            }
                        }, 1000);
                    }
                    break;
            }
        }
    }
}
