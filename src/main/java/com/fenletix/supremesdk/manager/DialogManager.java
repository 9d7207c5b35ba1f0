/*
 * Keeps process-wide handles to the login dialog, the pay dialog and the loading spinner, and
 * builds the SDK's confirm-style popups (account switch, exit game, abandon QR payment, privacy
 * notice) with their button wiring. The Activity used to show dialogs is read from SdkManager on
 * each call rather than stored, except for the cached inflater. The login and pay dialog fields
 * also act as "already shown" guards: the show methods return early while a field is non-null, and
 * dismissing does not clear it, so callers must reset it through the setters before another show
 * works. createView builds a dialog page from a class name and attaches a listener.
 */
package com.fenletix.supremesdk.manager;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.fenletix.supremesdk.common.Logger;
import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.listener.ViewChangeListener;
import com.fenletix.supremesdk.view.activity.BaseDialogView;
import com.fenletix.supremesdk.view.activity.SupremeLoginDialog;
import com.fenletix.supremesdk.view.activity.SupremePayDialog;
import com.fenletix.supremesdk.view.widget.ExitDialog;
import com.fenletix.supremesdk.view.widget.LinkMovementMethodOverride;
import com.fenletix.supremesdk.view.widget.LoadingDialog;
import com.fenletix.supremesdk.view.widget.PrivacyNewDialog;

public class DialogManager {
    /**
     * Stays non-null after dismissal until setSupremeLoginDialog(null) is called, which blocks
     * showSupremeLoginDialog.
     */
    private SupremeLoginDialog mSupremeLoginDialog;

    private SupremePayDialog mSupremePayDialog;

    /**
     * Cleared to null by dismiss() and dismissLoadingWithCloseLoginDialog(), so the next
     * showDialog builds a fresh spinner.
     */
    private LoadingDialog mLoadingDialog;

    private LayoutInflater mLayoutInflater;

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, thread-safely, on the first
     * getInstance() call, without explicit locking.
     */
    private static class DialogManagerHolder {
        private static final DialogManager INSTANCE = new DialogManager();
    }

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return DialogManagerHolder.INSTANCE;
    }

    public LoadingDialog getLoadingDialog() {
        return mLoadingDialog;
    }

    public LayoutInflater getLayoutInflater() {
        if (mLayoutInflater == null) {
            // Bound to whichever activity is current on the first call and cached after that, even
            // if SdkManager later switches activity, unless setLayoutInflater replaces it.
            mLayoutInflater = LayoutInflater.from(getActivity());
        }
        return mLayoutInflater;
    }
    public void setLayoutInflater(LayoutInflater mLayoutInflater) {
        this.mLayoutInflater = mLayoutInflater;
    }

    public Activity getActivity() {
        return SdkManager.getInstance().getActivity();
    }

    public void showSupremeLoginDialog() {
        // A non-null field means a dialog was already created, whether or not it is still visible.
        if (mSupremeLoginDialog != null) {
            Logger.showLogD("dialog is showing");
            return;
        }
        // The dialog is stored before the activity check, so if the activity is finishing it is
        // never shown but still blocks later calls until the field is reset.
        mSupremeLoginDialog = new SupremeLoginDialog(DialogManager.getInstance().getActivity());
        if (!DialogManager.getInstance().getActivity().isFinishing() && !getActivity().isDestroyed()) {
            mSupremeLoginDialog.show();
        }
    }

    public void showSupremePayDialog() {
        // Same guard as the login dialog: a stale non-null field makes every later call a no-op.
        if (mSupremePayDialog != null) {
            Logger.showLogD("dialog is showing");
            return;
        }
        mSupremePayDialog = new SupremePayDialog(DialogManager.getInstance().getActivity());
        if (!DialogManager.getInstance().getActivity().isFinishing() && !getActivity().isDestroyed()) {
            mSupremePayDialog.show();
        }
    }

    public SupremePayDialog getSupremePayDialog() {
        return mSupremePayDialog;
    }

    public SupremeLoginDialog getSupremeLoginDialog() {
        return mSupremeLoginDialog;
    }

    public void disMissSupremeLoginDialog() {
        if (DialogManager.getInstance().getSupremeLoginDialog() != null
                && DialogManager.getInstance().getSupremeLoginDialog().isShowing()) {
            // Only hides the dialog; the field keeps the reference.
            DialogManager.getInstance().getSupremeLoginDialog().dismiss();
        }
    }

    public void disMissSupremePayDialog() {
        if (getSupremePayDialog() != null
                && getSupremePayDialog().isShowing()) {
            getSupremePayDialog().dismiss();
        }
    }

    public void setSupremeLoginDialog(SupremeLoginDialog supremeLoginDialog) {
        mSupremeLoginDialog = supremeLoginDialog;
    }

    public void setSupremePayDialog(SupremePayDialog supremePayDialog) {
        mSupremePayDialog = supremePayDialog;
    }

    public void setLoadingDialog(LoadingDialog loadingDialog) {
        mLoadingDialog = loadingDialog;
    }

    /**
     * 展示 dialog
     */
    public void showDialog(Activity activity) {
        if (activity == null){
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(activity);
        }
        // Re-showing an already visible spinner would do nothing, so the activity check runs only
        // when it is hidden.
        if (!mLoadingDialog.isShowing()) {
            // 获取Loading持有的activity，不可用时重新创建
            Activity activityContext = (Activity) mLoadingDialog.getActivityContext();
            // A spinner built on a destroyed or finishing activity cannot be shown, so it is
            // rebuilt on SdkManager's current activity rather than on the one passed in.
            if (activityContext == null || activityContext.isDestroyed() || activityContext.isFinishing()) {
                mLoadingDialog = new LoadingDialog(SdkManager.getInstance().getActivity());
            }
            mLoadingDialog.show();
        }
    }

    /**
     * 设置Loading提示
     */
    public void showDialogTips() {
        // No-op when no spinner exists; tips do not create one.
        if (mLoadingDialog != null) {
            mLoadingDialog.showTips();
        }
    }

    /**
     * 销毁Loading
     */
    public void dismiss() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            // cancel() is used here, unlike dismissLoadingWithCloseLoginDialog which uses
            // dismiss().
            mLoadingDialog.cancel();
        }
        // Cleared even when the spinner was not showing, so the next showDialog always starts from
        // a new instance.
        setLoadingDialog(null);
    }

    /**
     * 销毁Loading同时关闭登录窗口
     */
    public void dismissLoadingWithCloseLoginDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (mSupremeLoginDialog != null && mSupremeLoginDialog.isShowing()) {
            // Hides the login dialog without nulling mSupremeLoginDialog, so
            // showSupremeLoginDialog still returns early afterwards.
            mSupremeLoginDialog.dismiss();
        }
        setLoadingDialog(null);
    }

    /**
     * 创建切换账号弹窗
     *
     * @param activity
     */
    public void createLogoutDialog(final Activity activity) {
        final ExitDialog dialog = new ExitDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        SdkManager.getInstance().sendAccountEvent("event_login_account_switch_reconfirm_window_show", "0", "");
        TextView textView = dialog.getContentText();
        textView.setText(ResUtils.getString(activity, "switch_account_dialog_text"));
        Button leftButton = dialog.getLeftButton();
        leftButton.setText(ResUtils.getString(activity, "switch_account_dialog_cancel_button_text"));
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SdkManager.getInstance().sendAccountEvent("event_login_account_switch_reconfirm_window_cancel_click", "0", "");
                dialog.dismiss();
            }
        });
        Button rightButton = dialog.getRightButton();
        rightButton.setText(ResUtils.getString(activity, "switch_account_dialog_sure_button_text"));
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SdkManager.getInstance().sendAccountEvent("event_login_account_switch_reconfirm_window_confirm_click", "0", "");
                // Order matters: session state is cleared and logout is flagged before the 1003
                // "logout" result reaches the game, so the game sees a logged-out SDK when it
                // reacts.
                SdkManager.getInstance().setLoginModel(null);
                SdkManager.getInstance().getViewManager().setLogoutCall(true);
                SdkManager.getInstance().setLogin(false);
                dialog.dismiss();
                SdkManager.getInstance().callBackRunOnUiThread(1003, "logout");
            }
        });
    }

    /**
     * 退出游戏弹窗
     *
     * @param activity
     */
    public void createExitGameDialog(final Activity activity) {
        final ExitDialog dialog = new ExitDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // No button text is set here, so the labels come from ExitDialog itself; the left button
        // confirms the exit and the right one only closes.
        Button leftButton = dialog.getLeftButton();
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Reports 1004 through SdkManager's UI-thread callback after the dialog is gone.
                SdkManager.getInstance().callBackRunOnUiThread(1004, "exit game");
            }
        });
        Button rightButton = dialog.getRightButton();
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 二维码退出
     *
     * @param activity    页面
     * @param sureClick   确定弹窗
     * @param cancelClick 取消弹窗
     */
    public void createQRCodePayDialog(final Activity activity, final View.OnClickListener sureClick,
                                      final View.OnClickListener cancelClick) {
        final ExitDialog dialog = new ExitDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView textView = dialog.getContentText();
        textView.setText("是否放弃本次支付？");
        // The left "leave" button runs sureClick and the right "continue" button runs cancelClick;
        // both listeners must be non-null, and each button dismisses before delegating.
        Button leftButton = dialog.getLeftButton();
        leftButton.setText("狠心离开");
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                sureClick.onClick(view);
            }
        });
        Button rightButton = dialog.getRightButton();
        rightButton.setText("继续支付");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                cancelClick.onClick(view);
            }
        });
    }

    /**
     * 产生提示弹出框
     *
     * @param activity       activity
     * @param content        内容
     * @param closeClick     关闭按钮监听
     * @param sureClick      确定按钮事件
     */
    public void createPrivacyNewDialog(final Activity activity, SpannableStringBuilder content,
                                       final View.OnClickListener closeClick, final View.OnClickListener sureClick) {
        final PrivacyNewDialog dialog = new PrivacyNewDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final TextView contentTextView = dialog.getContentText();
        // 去掉点击字体的背景颜色
        contentTextView.setBackgroundResource(android.R.color.transparent);
        contentTextView.setText(content);
        // LinkMovementMethod makes clickable spans in the content respond to taps.
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // The listener is never removed, so it runs on every layout pass; once the text wraps past
        // one line it installs a fresh touch override each time.
        contentTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (contentTextView != null && contentTextView.getLineCount() > 1) {
                    contentTextView.setOnTouchListener(new LinkMovementMethodOverride());
                }
            }
        });
        // Installed right away as well, so single-line content, which never passes the line-count
        // check, still gets the override.
        contentTextView.setOnTouchListener(new LinkMovementMethodOverride());
        dialog.getCenterButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                sureClick.onClick(view);
            }
        });
        dialog.getCloseImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first and then the caller's handler runs; closeClick and
                // sureClick must both be non-null.
                dialog.dismiss();
                closeClick.onClick(view);
            }
        });
    }

    /**
     * 生成view
     *
     * @param name
     * @param viewChangeListener
     */
    public BaseDialogView createView(String name, ViewChangeListener viewChangeListener) {
        Class<?> clazz = null;
        BaseDialogView baseDialogView = null;
        try {
            // name must be a fully-qualified class name whose class has an accessible no-argument
            // constructor and extends BaseDialogView, or the cast throws ClassCastException.
            clazz = Class.forName(name);
            baseDialogView = (BaseDialogView) clazz.newInstance();
        } catch (IllegalAccessException e) {
            Logger.showLogD("view create IllegalAccessException");
        } catch (InstantiationException e) {
            Logger.showLogD("view create InstantiationException");
        } catch (ClassNotFoundException e) {
            // An unknown class name is rethrown unchecked, while access and instantiation failures
            // above are only logged.
            throw new RuntimeException(e);
        }
        baseDialogView.setListener(viewChangeListener);

        return baseDialogView;
    }
}
