package ch.business.daf.base;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 自定义Application: the app-wide stack of open activities. Every screen adds itself in onCreate
 * and leaves again in onDestroy.
 */
public class MDefApplication extends Application {

    private static MDefApplication mDefApplication;

    /**
     * Open activities, the most recently added last.
     */
    private final LinkedList<Activity> mActivityStack = new LinkedList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity is created, so getInstance works in every onCreate.
        mDefApplication = this;
    }

    /**
     * @return the running application
     */
    public static MDefApplication getInstance() {
        return mDefApplication;
    }

    /**
     * 添加Activity到堆栈
     *
     * @param activity the activity just created
     */
    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    /**
     * 结束指定的Activity: removes it from the stack and finishes it unless it is already
     * finishing. An activity that is no longer in the stack is fine (onDestroy calls this after
     * finishActivity() may already have removed it).
     *
     * @param activity the activity to close
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            mActivityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束当前Activity: the most recently added one.
     */
    public void finishActivity() {
        if (!mActivityStack.isEmpty()) {
            finishActivity(mActivityStack.getLast());
        }
    }

    /**
     * 结束指定类名的Activity: every open activity of that class.
     *
     * @param cls the class of the activities to close
     */
    public void finishActivity(Class<?> cls) {
        // Collected first, so the stack is not changed while it is iterated.
        List<Activity> mFinishList = new ArrayList<Activity>();
        for (Activity activity : mActivityStack) {
            if (activity.getClass().equals(cls)) {
                mFinishList.add(activity);
            }
        }
        for (Activity activity : mFinishList) {
            finishActivity(activity);
        }
    }

    /**
     * 退出应用程序: closes every open activity.
     */
    public void AppExit() {
        List<Activity> mFinishList = new ArrayList<Activity>(mActivityStack);
        mActivityStack.clear();
        for (Activity activity : mFinishList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
