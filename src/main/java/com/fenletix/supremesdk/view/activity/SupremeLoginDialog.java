/*
 * Hosts the full-screen login flow as a Dialog that swaps page views inside one FrameLayout. Pages
 * are identified by canonical class name. mViewList is the back stack, with the root page at index
 * 0, and mViewMap caches each page instance once replaceView has shown it. Pages request
 * navigation through mListener, whose goToNextPage and backPressPage edit the stack, pick a page
 * with refreshCurrentView and then swap it in with replaceView. Activity results and host
 * destruction reach the dialog through the callback registered on FENLETIX, and dismiss destroys
 * the current page and empties both collections.
 */
package com.fenletix.supremesdk.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.gs.sdk.ActivityCallbackAdapter;
import com.gs.sdk.FENLETIX;
import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.listener.ViewChangeListener;
import com.fenletix.supremesdk.manager.DialogManager;
import com.fenletix.supremesdk.manager.SdkActionDelegate;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.manager.ViewManager;
import com.fenletix.supremesdk.third.SdkWechatManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 登录入口类页面
 */
public class SupremeLoginDialog extends Dialog {
    //当前的view
    private BaseDialogView mCurrentView;
    //页面view的集合
    private List<String> mViewList = new ArrayList<>();
    /**
     * Page instances keyed by canonical class name; a cached page is reused with its old state and
     * data.
     */
    private Map<String, BaseDialogView> mViewMap = new LinkedHashMap<>();
    private Activity mActivity;
    private ViewChangeListener mListener;
    private FrameLayout mViewRoot;

    public SupremeLoginDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The context must be an Activity; any other context throws ClassCastException here.
        this.mActivity = (Activity) context;
    }

    public SupremeLoginDialog(Context context) {
        this(context, ResUtils.getStyleId(context, "sdk_dialog_activity"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, because requestWindowFeature is only accepted before content
        // is set.
        navigationBarStatusBar();
        // 资源注入
        ResUtils.invokeResource(mActivity);

        setContentView(ResUtils.getLayoutId(mActivity, "supreme_activity_main_layout"));
        mViewRoot = findViewById(ResUtils.getId(mActivity, "supreme_all_page_fragment_container"));
        //初始化页面之间的监听改变
        initPageChangeListener();
        init();
        // Stops the dialog from closing on an outside touch; the back key goes through the
        // onBackPressed override to the page.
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
        // Makes the dialog window fill the screen in both directions.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    //初始化页面之间的监听改变
    private void initPageChangeListener() {
        mListener = new ViewChangeListener() {

            @Override
            public void goToNextPage(String pageName, boolean isNeedBack, Map<String,String> data) {
                goToNextPageParse(pageName, isNeedBack, data);
            }

            @Override
            public void backPressPage(String pageName) {
                backPressPageParse(pageName);
            }
        };
        //监听GSSDK的结果
        FENLETIX.getInstance().setActivityCallback(new ActivityCallbackAdapter(){
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // Forwards results to the page on screen; after dismiss mCurrentView is null and
                // the result is dropped.
                SupremeLoginDialog.this.onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                // When the host activity is destroyed, this closes the dialog, which also destroys
                // the page and clears the caches.
                if (SupremeLoginDialog.this.isShowing()){
                    SupremeLoginDialog.this.dismiss();
                }
            }
        });
    }

    /**
     * 跳转页面事件
     *
     * @param pageName      页面的名称
     * @param isNeedBack    是否需要返回
     * @param data 一些数据
     */
    private void goToNextPageParse(String pageName, boolean isNeedBack, Map<String,String> data) {
        //当前页面
        BaseDialogView previousView = mCurrentView;
        // isNeedBack makes the target the new root: index 0 is overwritten and its back image
        // hidden, while the other stack entries are left as they are.
        if (isNeedBack) {
            refreshCurrentView(pageName, data);
            mCurrentView.setShowBackImage(false);
            //修改第一个页面名称
            mViewList.set(0, pageName);
            // replaceView destroys the previous page and then opens the new one.
            replaceView(mCurrentView, previousView);
        } else {
            jumpToSpecialPage(pageName, data);
            replaceView(mCurrentView, previousView);
        }
    }

    /**
     * 页面点击返回事件
     *
     * @param pageName 页面的名称
     */
    private void backPressPageParse(String pageName) {
        //记录当前view
        BaseDialogView previousView = mCurrentView;
        //有一个注册页面需要返回第一个历史登录页面
        if (mViewList.get(0).equals(pageName)) {
            // Back from the root page cannot pop, so backToSpecialPage decides what to do by page
            // name.
            backToSpecialPage(pageName);
        } else {
            //取出前一个页面的索引值
            int currentIndex = mViewList.indexOf(pageName);
            // pageName must be in the stack above the root, because indexOf gives -1 for a missing
            // name and get(-2) would throw. The entry below it is shown, e.g. for [ACCOUNT,
            // REGISTER], back from REGISTER shows ACCOUNT.
            refreshCurrentView(mViewList.get(currentIndex - 1), new HashMap<String, String>());

            String className = mCurrentView.getClass().getCanonicalName();
            //页面包含了返回的跳转页面
            if (className.equals(mViewList.get(0))) {
                //为了避免遇到历史页面跳进历史页面
                if (isHaveHistory() && !className.equals(ViewManager.HISTORY_CLASS_NAME)) {
                    //当前页面不是历史登录的页面
                    mViewList.set(0, ViewManager.HISTORY_CLASS_NAME);
                    // Rewrites the stack so history is the root and the revealed page sits above
                    // it: [ACCOUNT, REGISTER] with saved history becomes [HISTORY, ACCOUNT], and
                    // the page being left is overwritten rather than removed.
                    mViewList.set(1, mCurrentView.getClass().getCanonicalName());

                    replaceView(mCurrentView, previousView);
                    return;
                } else {
                    //当前历史页面的退出返回按钮隐藏，其他显示
                    mCurrentView.setShowBackImage(false);
                }
            }
            //除掉当前页面
            mViewList.remove(currentIndex);
            // Without history, [ACCOUNT, REGISTER] becomes [ACCOUNT], with ACCOUNT's back image
            // hidden because it is the root again.
            replaceView(mCurrentView, previousView);
        }
    }

    /**
     * 是否存在历史账号登录页面
     *
     * @return 是否存在
     */
    private boolean isHaveHistory() {
        // History counts as present when SdkActionDelegate returns a saved auto-login model for
        // this activity.
        return SdkActionDelegate.getAutoHistoryModel(mActivity) != null;
    }

    /**
     * 返回到某个特定的页面
     *
     * @param pageName
     */
    private void backToSpecialPage(String pageName) {

        // Only two root pages are handled; back from any other root does nothing.
        if (pageName.equals(ViewManager.BIND_PHONE_CLASS_NAME)) {
            // A bind-phone root closes the whole dialog.
            dismiss();
        } else if (pageName.equals(ViewManager.REAL_NAME_CLASS_NAME)) {
            //账号注册，已登录成功跳转至防沉迷，点退出按钮返回第一个历史登录页面
            BaseDialogView previousView = mCurrentView;
            // For a real-name root, the history page replaces it as root and is shown without a
            // back image.
            refreshCurrentView(ViewManager.HISTORY_CLASS_NAME, new HashMap<String, String>());
            mCurrentView.setShowBackImage(false);
            mViewList.set(0, ViewManager.HISTORY_CLASS_NAME);
            replaceView(mCurrentView, previousView);
        }
    }

    /**
     * 跳转至特定页面  闪验登录-->账号登录
     * 账号登录-->闪验登录
     *
     * @param pageName 页面名称
     */
    private void jumpToSpecialPage(String pageName, Map<String,String> data) {
        // This name is later looked up with indexOf, so the page on screen is expected to have an
        // entry in mViewList.
        String currentPageName = mCurrentView.getClass().getCanonicalName();

        //二级之间的跳转
        if ((Objects.equals(currentPageName, ViewManager.ACCOUNT_CLASS_NAME) &&
                Objects.equals(pageName, ViewManager.SHAN_YAN_CLASS_NAME)) ||
                (Objects.equals(currentPageName, ViewManager.SHAN_YAN_CLASS_NAME) &&
                        Objects.equals(pageName, ViewManager.ACCOUNT_CLASS_NAME)) ||
                (Objects.equals(currentPageName, ViewManager.ACCOUNT_CLASS_NAME) &&
                        Objects.equals(pageName, ViewManager.PHONE_CODE_CLASS_NAME)) ||
                (Objects.equals(currentPageName, ViewManager.PHONE_CODE_CLASS_NAME) &&
                        Objects.equals(pageName, ViewManager.ACCOUNT_CLASS_NAME))) {
            // Moving between ACCOUNT, SHAN_YAN and PHONE_CODE swaps the page in place instead of
            // pushing it, so back skips the sibling: [HISTORY, ACCOUNT] going to PHONE_CODE
            // becomes [HISTORY, PHONE_CODE].
            int index = mViewList.indexOf(currentPageName);
            mViewList.set(index, pageName);
            refreshCurrentView(pageName, data);
            // At the root, the replacement page also gets its back image hidden.
            if (index == 0) {
                mCurrentView.setShowBackImage(false);
            }
        } else if (Objects.equals(currentPageName, ViewManager.SMS_CODE_CLASS_NAME) &&
                Objects.equals(pageName, ViewManager.REAL_NAME_CLASS_NAME)) {
            //验证码登录-->防沉迷 ：短信登录之后为回退按钮
            int index = mViewList.indexOf(currentPageName);
            // The real-name page takes the SMS page's slot, so back from it does not return to the
            // SMS page.
            mViewList.set(index, pageName);
            refreshCurrentView(pageName, data);
        } else if (Objects.equals(currentPageName, ViewManager.REGISTER_CLASS_NAME) &&
                Objects.equals(pageName, ViewManager.REAL_NAME_CLASS_NAME)) {
            //注册-->防沉迷 ：注册之后为退出游戏按钮
            int index = mViewList.indexOf(currentPageName);
            mViewList.set(index, pageName);
            refreshCurrentView(pageName, data);
        } else {
            // Any other jump pushes the page onto the top of the stack.
            mViewList.add(mViewList.size(), pageName);
            refreshCurrentView(pageName, data);
        }
    }

    /**
     * 跳转至某个特定的页面
     *
     * @param pageName  页面类名全称包名
     * @param data 传递给页面的数据
     */
    private void refreshCurrentView(String pageName, Map<String,String> data) {
        // A cached page is returned as is: data is ignored and init does not run again,
        // so the page keeps its earlier data.
        if (mViewMap.get(pageName) != null) {
            mCurrentView = mViewMap.get(pageName);
        } else {
            // 资源注入
            ResUtils.invokeResource(mActivity);
            // New pages receive mListener so they can navigate; they join mViewMap only when
            // replaceView shows them.
            mCurrentView = DialogManager.getInstance().createView(pageName, mListener);
            View currentView = getLayoutInflater().inflate(mCurrentView.getLayoutId(), null);
            //传递数据
            mCurrentView.sendData(data);
            // Data is delivered before init is called with the freshly inflated view.
            mCurrentView.init(currentView);
        }
    }

    /**
     * 替换view
     *
     * @param newView 新view
     * @param previousView 旧view
     */
    public void replaceView(BaseDialogView newView, BaseDialogView previousView) {
        // Only the first shown instance of each class is cached; later instances of the same class
        // are not stored.
        if (mViewMap.get(newView.getClass().getCanonicalName()) == null) {
            mViewMap.put(newView.getClass().getCanonicalName(), newView);
        }
        //移除全部view
        mViewRoot.removeAllViews();
        //当前view隐藏掉
        if (previousView != null) {
            // The old page is destroyed before the new one opens; for SmsCodeDialogView this stops
            // its countdown, and its openView restarts it.
            previousView.onDestroy();
        }
        if (mViewRoot != null) {
            //显示这个新添加的view
            newView.openView();
            mViewRoot.addView(newView.getRootView());
        }
    }

    private void init() {
        // ViewManager chooses the first page name.
        String pageName = SdkManager.getInstance().getViewManager().getViewClassName();
        refreshCurrentView(pageName, new HashMap<String, String>());
        //是否存在历史账号信息
        if (SdkManager.getInstance().getViewManager().isFirstHistoryView()) {
            // With saved history, the requested page is shown but history sits below it, so back
            // leads to the history page.
            mViewList.add(0, ViewManager.HISTORY_CLASS_NAME);
            mViewList.add(1, pageName);
        } else {
            mViewList.add(0, pageName);
            //若第一个界面为账号登录界面或手机验证码登录或闪验登录，返回按钮隐藏
            if (mCurrentView instanceof AccountDialogView || mCurrentView instanceof PhoneCodeDialogView ||
                    mCurrentView instanceof ShanYanDialogView) {
                // These pages are the root here, so their back image is hidden.
                mCurrentView.setShowBackImage(false);
            }
        }
        // A null previous view means there is nothing to destroy on the first show.
        replaceView(mCurrentView, null);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resets SdkWechatManager's mWeChatCallBackCount to 0 whenever the dialog closes.
        SdkWechatManager.getInstance().mWeChatCallBackCount = 0;
        if (mCurrentView != null) {
            mCurrentView.onDestroy();
            // The host keeps the activity callback, so later results must find no page.
            mCurrentView = null;
        }
        // Emptying both collections means a reopened dialog builds every page anew.
        mViewMap.clear();
        mViewList.clear();
        // Drops the dialog and inflater references held by DialogManager.
        DialogManager.getInstance().setSupremeLoginDialog(null);
        DialogManager.getInstance().setLayoutInflater(null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //传递 onActivityResult
        if (mCurrentView != null) {
            mCurrentView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        //传递给处理
        if (mCurrentView != null) {
            // The page decides what back does; after dismiss there is no page, so the key is
            // ignored.
            mCurrentView.backPress();
        }
    }
}
