/*
 * Hosts payment pages as a full-screen Dialog that shows one page at a time inside a FrameLayout.
 * ViewManager names the first page in init. After that, each goToNextPage call from a page builds
 * a brand-new page and swaps it in, with no back stack or page cache, and backPressPage does
 * nothing. Back presses and dismiss are passed to whichever page is current.
 */
package com.fenletix.supremesdk.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.listener.ViewChangeListener;
import com.fenletix.supremesdk.manager.DialogManager;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.third.SdkWechatManager;

import java.util.Map;

/**
 * 支付页面入口
 */
public class SupremePayDialog extends Dialog {
    private Activity mActivity;
    private FrameLayout mViewRoot;
    private BaseDialogView mCurrentView;
    private ViewChangeListener mListener;

    public SupremePayDialog(Context context) {
        this(context, ResUtils.getStyleId(context,"sdk_dialog_activity"));
    }

    public SupremePayDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The context must be an Activity, or the cast throws.
        this.mActivity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, since requestWindowFeature is rejected once content exists.
        navigationBarStatusBar();
        // 资源注入
        ResUtils.invokeResource(mActivity);

        setContentView(ResUtils.getLayoutId(mActivity,"supreme_activity_main_layout"));
        mViewRoot = findViewById(ResUtils.getId(mActivity,"supreme_all_page_fragment_container"));
        // Must run before init so the first page is created with mListener.
        initPageChangeListener();
        init();
        setCancelable(false);
    }
    
    /**
     * 调整状态栏
     */
    public void navigationBarStatusBar() {
        //无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 5.0或更高版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        //适配虚拟导航栏或者全面屏手机hook
        this.getWindow().getDecorView().setSystemUiVisibility(
                // immersive sticky fullscreen with hidden navigation bar; on M and above also light status bar
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 14086 : 5894
        );
        //窗口延伸至刘海区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            this.getWindow().setAttributes(lp);
        }
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void initPageChangeListener() {
        mListener = new ViewChangeListener() {

            @Override
            public void goToNextPage(String pageName, boolean isNeedBack, Map<String,String> data) {
                // 资源注入
                ResUtils.invokeResource(mActivity);
                // Builds a fresh page on every navigation; with no cache, earlier page state is
                // not kept.
                mCurrentView = DialogManager.getInstance().createView(pageName, mListener);
                View currentView = getLayoutInflater().inflate(mCurrentView.getLayoutId(),null);
                //传递数据
                mCurrentView.sendData(data);
                mCurrentView.init(currentView);
                mViewRoot.removeAllViews();
                if (mViewRoot != null) {
                    mViewRoot.addView(mCurrentView.getRootView());
                }
            }

            // Back navigation is not handled at dialog level, so pages only move forward.
            @Override
            public void backPressPage(String pageName) {
            }
        };
    }

    private void init() {
        String pageName = SdkManager.getInstance().getViewManager().getViewClassName();
        // 资源注入
        ResUtils.invokeResource(mActivity);
        mCurrentView = DialogManager.getInstance().createView(pageName, mListener);
        View currentView = getLayoutInflater().inflate(mCurrentView.getLayoutId(),null);
        // The first page gets no sendData call, only init.
        mCurrentView.init(currentView);
        if (mViewRoot != null){
            mViewRoot.addView(mCurrentView.getRootView());
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press goes to the current page, which init set in onCreate.
        mCurrentView.backPress();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resets SdkWechatManager's callback counter and drops DialogManager's references to this
        // dialog and the inflater.
        SdkWechatManager.getInstance().mWeChatCallBackCount = 0;
        DialogManager.getInstance().setSupremePayDialog(null);
        DialogManager.getInstance().setLayoutInflater(null);
        if (mCurrentView != null) {
            // The current page is destroyed after the dialog window has been dismissed.
            mCurrentView.onDestroy();
        }
    }
}
