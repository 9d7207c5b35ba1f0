/*
 * Base for the SDK's dialog pages: it holds the presenter and the page-change listener, and gives
 * subclasses shared helpers for toasts, loading, navigation and view styling. A page is driven
 * through init, which builds the presenter, optionally initializes it with the SDK's current
 * activity, stores the root view, and then calls the two subclass hooks in a fixed order.
 * Navigation calls and backPress all go through mListener, so setListener must run before any of
 * them. onDestroy releases the presenter under the same initPresenter condition used at init and
 * cancels any toast still tracked.
 */
package com.fenletix.supremesdk.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.listener.BaseView;
import com.fenletix.supremesdk.listener.ViewChangeListener;
import com.fenletix.supremesdk.manager.DialogManager;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.manager.ViewManager;
import com.fenletix.supremesdk.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseDialogView<V extends BaseView, P extends BasePresenter<V>> implements BaseView {
    protected P mPresenter;
    protected ViewChangeListener mListener;
    private boolean isShowBackImage = true;
    private ViewGroup mRootView;

    /**
     * 当前显示的Toast，不为空时不再弹出新的Toast
     */
    private Toast currentToast = null;

    /**
     * 用于延时重置Toast的Handler
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Toast弹出hide
     */
    private final Runnable resetToastRunnable = new Runnable() {
        @Override
        public void run() {
            // Clearing the reference lets showToast show again; it runs 2000 ms after the last
            // shown toast, not when the toast itself leaves the screen.
            currentToast = null;
        }
    };

    /**
     * Drops any message while a toast is tracked: calls at 0 ms and 1500 ms show only the first,
     * and a call at 2100 ms shows again.
     */
    public void showToast(String info) {
        if (currentToast != null) {
            return;
        }
        currentToast = Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT);
        currentToast.show();
        // Any pending reset is removed before reposting, so only one reset is ever queued.
        handler.removeCallbacks(resetToastRunnable);
        handler.postDelayed(resetToastRunnable, 2000);
    }

    /**
     * Every page resolves its activity through the SDK singleton at call time, so toasts,
     * resources and presenters use whichever activity SdkManager holds at that moment.
     */
    public Activity getActivity() {
        return SdkManager.getInstance().getActivity();
    }

    public abstract int getLayoutId();

    /**
     * Must assign mPresenter; init calls this first, before anything reads the presenter.
     */
    abstract void createPresenter();

    /**
     * 初始化Presenter以及Listener
     */
    public void init(View root) {
        //初始化presenter的逻辑
        createPresenter();

        //需要初始化presenter时，调用presenter的初始化
        if (initPresenter()) {
            // Skipped when a subclass returns false from initPresenter; onDestroy uses the same
            // check, so a presenter that was not initialized here is not destroyed here either.
            mPresenter.init(getActivity());
        }

        // Stored before the hooks run, so initNPresenter and initChildView can already reach it
        // through getRootView. The cast requires the inflated root to be a ViewGroup.
        mRootView = (ViewGroup) root;

        //调用presenter的初始化
        initNPresenter();

        //具体子页面的初始化
        initChildView(root);
    }


    /**
     * 获取RootView
     *
     * @return 返回根View
     */
    public ViewGroup getRootView() {
        return mRootView;
    }

    /**
     * Hook run after the root is stored and before initChildView; empty here.
     */
    protected void initNPresenter() {
    }

    public ViewChangeListener getListener() {
        return mListener;
    }

    public void setListener(ViewChangeListener listener) {
        this.mListener = listener;
    }

    public boolean isShowBackImage() {
        return isShowBackImage;
    }

    public void setShowBackImage(boolean showBackImage) {
        isShowBackImage = showBackImage;
    }

    public void openView() {

    }

    @Override
    public void startLoading() {
        DialogManager.getInstance().showDialog(getActivity());
    }

    @Override
    public void endLoading() {
    }

    @Override
    public void backPress() {
        // Reports the leaving page by its canonical class name; mListener is used without a null
        // check, so setListener must have been called.
        this.mListener.backPressPage(this.getClass().getCanonicalName());
    }

    protected void showAccountPage() {
        // Each show*Page helper asks the listener for the page registered under a ViewManager
        // class-name key, passing false and an empty parameter map.
        this.mListener.goToNextPage(ViewManager.ACCOUNT_CLASS_NAME, false, new HashMap<String, String>());
    }

    protected void showPhoneCodePage() {
        this.mListener.goToNextPage(ViewManager.PHONE_CODE_CLASS_NAME, false, new HashMap<String, String>());
    }

    protected void showSmsCodePage() {
        this.mListener.goToNextPage(ViewManager.SMS_CODE_CLASS_NAME, false, new HashMap<String, String>());
    }

    protected void showRegisterPage() {
        this.mListener.goToNextPage(ViewManager.REGISTER_CLASS_NAME, false, new HashMap<String, String>());
    }

    protected void showHistoryPage() {
        this.mListener.goToNextPage(ViewManager.HISTORY_CLASS_NAME, false, new HashMap<String, String>());
    }

    protected void showShanYanPage() {
        this.mListener.goToNextPage(ViewManager.SHAN_YAN_CLASS_NAME, false, new HashMap<String, String>());
    }



    /**
     * 是否初始化Presenter
     *
     * @return 初始化状态
     */
    protected boolean initPresenter() {
        // Default true: the base class both initializes and destroys mPresenter.
        return true;
    }

    abstract void initChildView(View root);

    public void sendData(Map<String, String> data) {
    }

    public void onDestroy() {
        if (initPresenter()) {
            this.mPresenter.onDestroy();
        }

        // Cancels a toast still tracked so it does not outlive the page; the queued reset still
        // clears the field later.
        if (currentToast != null) {
            currentToast.cancel();
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void changeEditBackground(View editText, boolean error) {
        // Picks the error or the normal edit-box shape, both looked up by resource name for the
        // current activity.
        Drawable drawable = error ? ResUtils.getDrawable(getActivity(), "supreme_login_edittext_error_bg_shape") : ResUtils.getDrawable(getActivity(), "supreme_login_edittext_bg_shape");
        editText.setBackground(drawable);
    }

    /**
     * 增加控件的点击响应范围
     *
     * @param view        控件View
     * @param offsetPixel 响应范围
     */
    protected void increaseClickableArea(final View view, final int offsetPixel) {
        // The view must already have a parent, because its hit rect is read relative to that
        // parent.
        final View parent = (View) view.getParent();
        // Posted so the rectangle is read after the parent's pending layout. Example with offset
        // 100: a hit rect of (10,10)-(50,50) becomes (-90,-90)-(150,150).
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                // 获取控件在当前父容器的位置
                view.getHitRect(bounds);

                // 然后在bounds中取相应的偏移量
                bounds.top -= offsetPixel;
                bounds.bottom += offsetPixel;
                bounds.left -= offsetPixel;
                bounds.right += offsetPixel;
                // A parent holds one TouchDelegate, so calling this for a second child of the same
                // parent replaces the first enlarged area.
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    /**
     * 修改背景
     *
     * @param root 顶部View
     */
    protected void changeRootBackground(final ViewGroup root) {
        // PayDialogView and BindPhoneDialogView keep their own backgrounds; a null root, or a root
        // without a first child, is also left unchanged.
        if (this instanceof PayDialogView) {
            return;
        }
        if (this instanceof BindPhoneDialogView) {
            return;
        }
        if (root == null) {
            return;
        }

        // The background goes on the root's first child, not on the root itself.
        ViewGroup rootView = (ViewGroup) root.getChildAt(0);
        if (rootView == null) {
            return;
        }
        // An exception during the lookup or the listener registration is caught, leaving the
        // current background in place.
        try {
            final Drawable drawable = ResUtils.getDrawable(getActivity(), "supreme_bg_loginview_img");
            if (drawable != null) {
                // 布局完成后按实际宽高裁剪背景图片
                rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Uses the laid-out size, so the bitmap matches the view. This runs on
                        // every layout pass of the view tree; a pass with no size yet is skipped.
                        int itemHeight = rootView.getHeight();
                        int itemWidth = rootView.getWidth();
                        if (itemWidth > 0 && itemHeight > 0) {
                            rootView.setBackground(cropDrawable(drawable, itemWidth, itemHeight));
                        }
                    }
                });
            }
        } catch (Exception e) {
        }

    }

    /**
     * Draws the drawable at its intrinsic size from the top-left corner into a width by height
     * ARGB bitmap, so only the top-left part that fits is kept and any uncovered area stays
     * transparent. Example: a 1080x1920 image into an 800x600 view keeps pixels (0,0) to
     * (800,600). Width and height must be positive for createBitmap; changeRootBackground calls it
     * only once both are above zero.
     */
    public Drawable cropDrawable(Drawable drawable, int width, int height) {
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 用drawable来配置bitmap
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        // 通过bitmap 裁剪之后 用BitmapDrawable来重新创建个客户端需要的Drawable
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
        return new BitmapDrawable(Resources.getSystem(), newBitmap);
    }
}
