/*
 * Base for the SDK's blocking dialogs: it applies the theme, blocks cancelling by back press or
 * outside touch, and sizes the window by screen orientation. Subclasses supply the layout through
 * getLayoutId and fill mSureButton, mContentText and mSubTitleText in initView. onCreate calls
 * initView during the first show(), so the getters return null until then. The context passed in
 * must be an Activity, since it is cast and kept for resources.
 */
package com.dranenor.antiaddiction;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

abstract public class BaseSdkDialog extends Dialog {


    protected Button mSureButton;

    // contentText
    protected TextView mContentText;

    //sub title TextView
    protected TextView mSubTitleText;

    protected Activity mActivity;


    public BaseSdkDialog(Context context) {
        this(context, ResUtils.getStyleId(context, "gs_antiaddiction_sdk_dialog_style"));
    }

    public BaseSdkDialog(Context context, int themeResId) {
        super(context, themeResId);
        mActivity = (Activity) context;
        // Together these keep the dialog open until code dismisses it, so the button handlers set
        // by callers are the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    /**
     * Replaces the activity's shared Resources configuration with a default one, whose font scale
     * is 1, before the layout is inflated. The change affects the whole activity, not only this
     * dialog.
     */
    public static void invokeResource(Activity activity){
        Resources resources = activity.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        if(window != null) {
            // Full screen and match-parent here are provisional; onStart sets the final width and
            // height.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            // On Android P and later the window may extend into the display cutout on the short
            // edges and is laid out as if behind the system bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams windowLayout = window.getAttributes();
                windowLayout.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(windowLayout);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                );
            }
            window.setAttributes(lp);
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        invokeResource(mActivity);
        setContentView(getLayoutId());
        initView();
    }

    @Override
    protected void onStart() {
        if (getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int heightPixels = mActivity.getResources().getDisplayMetrics().heightPixels;
        int widthPixels = mActivity.getResources().getDisplayMetrics().widthPixels;
        // Landscape takes 48% of the width and 80% of the height, so 2400x1080 gives 1152x864.
        // Portrait takes 82% of the width with content height, so a width of 1080 gives 885. The
        // attributes are set before super.onStart.
        if (widthPixels > heightPixels) {
            params.width = (int) (widthPixels * 0.48);
            params.height = (int) (heightPixels * 0.8);
        } else {
            params.width = (int) (widthPixels * 0.82);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        getWindow().setAttributes(params);
        super.onStart();
    }

    abstract int getLayoutId();

    abstract void initView();

    public Button getSureButton() {
        return mSureButton;
    }


    public TextView getContentText() {
        return mContentText;
    }

    public TextView getmSubTitleText() {return mSubTitleText;}


    @Override
    public void dismiss() {
        super.dismiss();
    }


}
