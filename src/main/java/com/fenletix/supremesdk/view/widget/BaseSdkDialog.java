/*
 * Base for the SDK's full-screen, non-cancelable dialogs. onCreate makes the window borderless and
 * immersive and gives it a transparent background. It then inflates the subclass layout from
 * getLayoutId and calls initView, where each subclass assigns whichever of the protected views its
 * layout has. The getters expose those views so callers can set text and click handlers once the
 * dialog has been created; any view a subclass does not assign stays null.
 */
package com.fenletix.supremesdk.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenletix.supremesdk.common.ResUtils;

/**
 * Sdk相关的Dialog的基类,实现一些公共的样式和实现
 */
public abstract class BaseSdkDialog extends Dialog {
    protected TextView mContentText;

    protected Button mLeftButton;

    protected Button mRightButton;

    protected Button mCenterButton;

    protected TextView mTitleTextView;

    protected ImageView mCloseImageView;

    protected Activity mActivity;

    public BaseSdkDialog(Context context) {
        this(context, ResUtils.getStyleId(context, "sdk_main"));
    }

    /**
     * The context must be an Activity, because it is cast and kept in mActivity for resource
     * lookups. The back key and outside touches never cancel the dialog.
     */
    public BaseSdkDialog(Context context, int theme) {
        super(context, theme);
        mActivity = (Activity) context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requestWindowFeature has to be called before
        // content is added or the platform throws.
        changeDialogContextFullScreenStatus();
        getWindow().setBackgroundDrawableResource(ResUtils.getColorId(getContext(),
                "supreme_transparent_dialog_background_color"));
        ResUtils.invokeResource(mActivity);
        // initView runs only after setContentView, so its findViewById calls can find the layout's
        // views.
        setContentView(getLayoutId());
        initView();
    }

    private void changeDialogContextFullScreenStatus() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // From Lollipop on, the status bar is made transparent and its background is drawn by the
        // window, so the dialog background shows through it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // PenetrateStatusBar
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 添加Flag把状态栏设为可绘制模式
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        // Both branches hide the status and navigation bars with sticky immersive mode and lay
        // content out behind them; Marshmallow and later also ask for dark status bar icons.
        final int newUiOptions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        View decorView = getWindow().getDecorView();
        // Calling setSystemUiVisibility() with a value updates only the systemUiVisibility flags.
        decorView.setSystemUiVisibility(newUiOptions);
        // From Pie on, content may extend into a display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // Sizes the window to fill the whole screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public Button getLeftButton() {
        return mLeftButton;
    }

    public Button getRightButton() {
        return mRightButton;
    }

    public TextView getContentText() {
        return mContentText;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getCloseImageView() {
        return mCloseImageView;
    }

    public Button getCenterButton() {
        return mCenterButton;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 各个dialog进行自定义的控件重写
     */
    abstract void initView();
    /**
     * 设置布局文件
     */
    abstract int getLayoutId();

    /**
     * 刷新Activity的样式配置文件
     * @return true表示需要
     */
    protected boolean isRefreshActivityStyleAfterDismiss() {
        // HistoryDialog, PrivacyDialog and PrivacyNewDialog override this to return true; other
        // dialogs keep false.
        return false;
    }

}
