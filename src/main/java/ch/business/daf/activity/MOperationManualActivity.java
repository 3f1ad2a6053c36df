/*
 * Shows a WebView page picked by the "webState" intent extra: 0 loads a bundled HTML manual, 1
 * loads a remote home page, and any other value, including a missing extra (read as -1), loads
 * nothing and leaves the title unset. configureView sets up the WebView settings. initData chooses
 * the page and keeps link navigation inside this WebView. The back row's click is passed to the
 * application singleton's finishActivity.
 */
package ch.business.daf.activity;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.base.MDefApplication;

import java.util.List;

/**
 * 如何使用
 */
@SuppressLint("SetJavaScriptEnabled")
public class MOperationManualActivity extends BaseActivity {

    private TextView mTitleTex;
    private LinearLayout mBackLinear;
    private WebView mFileWebV;
    private WebSettings mWebSettings;

    @Override
    int getLayoutResID() {
       return  R.layout.activity_operationmanual;
    }

    @Override
    void findViews() {
      mTitleTex= getViewObjectOfId(R.id.TextView_MOperationManualActivity_title);
       mBackLinear= getViewObjectOfId(R.id.LinearLayout_MOperationManualActivity_back);
        mFileWebV= getViewObjectOfId(R.id.WebView_MOperationManualActivity_file);
    }

    @Override
    void configureView() {
        mWebSettings = mFileWebV.getSettings();
        mWebSettings.setJavaScriptEnabled(true); //开启JS支持
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新布局
        // Together with setLoadWithOverviewMode below, this makes a wide page start zoomed out to
        // fit the screen width.
        mWebSettings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        mWebSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        // Cached copies are used even when expired, so the remote page can show stale content
        // until the cache is cleared.
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //如果有可用的缓存，就从缓存中加载，否则就从网络上获。
        mWebSettings.setSupportZoom(true); //支持缩放
        mWebSettings.setBuiltInZoomControls(true); //显示放大缩小
        mWebSettings.setLoadWithOverviewMode(true);
    }

    @Override
    void initObject() {

    }

    @Override
    void setListeners() {
        mBackLinear.setOnClickListener(this);
    }

    @Override
    void initData() {
        // The -1 default matches neither branch, so a missing extra leaves the WebView blank.
        if (getIntent().getIntExtra("webState",-1)==0) {
            mTitleTex.setText("操作手册");
            //加载本地路径下的html文件
            mFileWebV.loadUrl("file:///android_asset/OperationManual.html");
        }else if ((getIntent().getIntExtra("webState",-1)==1)){
            mTitleTex.setText("主页");
            mFileWebV.loadUrl("http://www.homepage.example");
        }
        // Loading each clicked URL into the same view and returning true keeps navigation in this
        // WebView instead of handing it to an external browser.
        mFileWebV.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    void responseClick(int mWidgetId) {
      switch (mWidgetId){
          case R.id.LinearLayout_MOperationManualActivity_back://返回
              MDefApplication.getInstance().finishActivity();
              break;
          default:
              break;
      }
    }

    /**
     * Left empty because nothing in this screen issues an HTTP request.
     */
    @Override
    public void callBackIsFail(int mResult) {

    }

    @Override
    public void callBackIsGood(List<?> mList, int mMark) {

    }
}
