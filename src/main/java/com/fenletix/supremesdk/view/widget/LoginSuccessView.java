/*
 * Shows a banner over the Activity's content after login, with a login-type icon, the account name
 * and a change-account link. initView must be called once on the UI thread; it inflates the
 * banner, wires swipe and click handling, fills in the icon and text, and adds the banner to
 * android.R.id.content. The banner leaves by sliding up and being removed. An upward swipe,
 * closeView, or a timer of DELAY_TIME when mWelcomeBannerStatus is 1 or -1 each start that slide.
 * The change-account link removes the banner at once, and status 3 disables the swipe.
 */
package com.fenletix.supremesdk.view.widget;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.model.LoginUserModel;

/**
 * 登录成功的view
 */
public class LoginSuccessView {

    /**
     * Delay before the automatic slide-out, in milliseconds.
     */
    private static final long DELAY_TIME = 3000L;

    private int mType;

    private String mName;

    private int mWelcomeBannerStatus;

    /**
     * Set by initView; until then closeView does nothing.
     */
    private ViewGroup rootView;

    private View parentView;

    public LoginSuccessView(int type, String name, int welcomeBannerStatus) {
        this.mType = type;
        this.mName = name;
        this.mWelcomeBannerStatus = welcomeBannerStatus;
    }

    public void initView(Activity activity) {
        ResUtils.invokeResource(activity);
        // android.R.id.content is the Activity's content container, so the banner overlays the
        // app's own views without replacing them.
        rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Inflated with rootView as parent but attachToRoot false, so layout params come from the
        // root while the actual add waits until everything is wired.
        parentView = LayoutInflater.from(activity).inflate(
                ResUtils.getLayoutId(activity, "supreme_login_success_layout"),
                rootView, false);
        initParentViewListener(rootView, parentView);
        initImage(parentView, activity);
        initContent(parentView, activity);
        initChangeView(rootView, parentView, activity);
        rootView.addView(parentView);
        // Any other status keeps the banner until it is swiped away, closed, or the change-account
        // link is tapped.
        if (mWelcomeBannerStatus == 1 || mWelcomeBannerStatus == -1) {
            dismissViewAfterDelay(rootView, parentView);
        }
    }

    private void initParentViewListener(final ViewGroup rootView,final View parentView) {
        // With status 3 no touch or key listener is installed, so a swipe cannot dismiss the
        // banner.
        if (mWelcomeBannerStatus == 3) {
            return;
        }
        parentView.setOnTouchListener(new View.OnTouchListener() {
            float mPosY;

            float mCurPosY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The banner is dismissed only on release after an upward move of more than 30 px.
                // Down at y=100 with a last move at y=60 gives -40, so it slides away; a 20 px
                // upward move or any downward move does not.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A tap with no move ends where it began, so it is no swipe.
                        mPosY = event.getY();
                        mCurPosY = mPosY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mCurPosY - mPosY < 0) {
                            if ((Math.abs(mCurPosY - mPosY) > 30)) {
                                dismissViewWithAnimate(rootView, parentView);
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Always consuming the touch keeps it from reaching views under the banner and
                // keeps ACTION_MOVE and ACTION_UP coming to this listener.
                return true;
            }
        });
        parentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returns false, so key events are never consumed here.
                return false;
            }
        });
    }

    private void initImage(View parentView, Activity activity) {
        ImageView iconImage = parentView.findViewById(ResUtils.getId(activity, "login_success_icon_image"));
        Drawable drawable = null;
        // Phone, QQ and WeChat types get their own icon, TYPE_SHAN_YAN_LOGIN shares the phone
        // icon, and any other type gets the generic account icon.
        switch (mType) {
            case LoginUserModel.TYPE_PHONE_LOGIN:
                drawable = ResUtils.getDrawable(activity, "supreme_btn_phone_img");
                break;
            case LoginUserModel.TYPE_QQ_LOGIN:
                drawable = ResUtils.getDrawable(activity, "supreme_btn_qq_img");
                break;
            case LoginUserModel.TYPE_WECHAT_LOGIN:
                drawable = ResUtils.getDrawable(activity, "supreme_btn_wechat_img");
                break;
            case LoginUserModel.TYPE_SHAN_YAN_LOGIN:
                drawable = ResUtils.getDrawable(activity, "supreme_btn_phone_img");
                break;
            default:
                drawable = ResUtils.getDrawable(activity, "supreme_btn_account_img");
                break;
        }

        if (drawable != null) {
            iconImage.setBackground(drawable);
        }
    }

    private void initContent(View parentView, Activity activity) {
        TextView contentText = parentView.findViewById(ResUtils.getId(activity, "login_success_content_text"));
        // Phone-type names are masked and must be at least 11 characters long: 13812345678 shows
        // as 138****5678, keeping characters 0 to 2 and 7 to 10.
        if (mType == LoginUserModel.TYPE_PHONE_LOGIN || mType == LoginUserModel.TYPE_SHAN_YAN_LOGIN) {
            contentText.setText(mName.substring(0, 3) + "****" +
                    mName.substring(7, 11));
        } else {
            // Other names longer than 16 characters keep their first 16 and get an ellipsis, so a
            // 20-character name shows 16 plus ···; mName itself is replaced.
            if (mName.length() > 16) {
                mName = mName.substring(0, 16) + "···";
            }
            contentText.setText(mName);
        }
    }

    private void initChangeView(final ViewGroup rootView, final View parentView, Activity activity) {
        TextView changeAccountText = parentView.findViewById(ResUtils.getId(activity, "login_success_change_account_text"));
        // Hidden when SdkManager says the switch button should not show, though the click listener
        // is still attached.
        if (!SdkManager.getInstance().isShowFloatWindowSwitchBt()) {
            changeAccountText.setVisibility(View.GONE);
        }
        increaseClickableArea(changeAccountText, 20);
        changeAccountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the account switch, then removes the banner at once without the slide
                // animation.
                SdkManager.getInstance().switchAccount();
                rootView.removeView(parentView);
            }
        });
    }

    /**
     * Enlarges the view's touch target by extraPadding px on every side through a TouchDelegate on
     * its parent; the parent must be a View, since it is cast to one.
     */
    private void increaseClickableArea(final View view,final int extraPadding) {
        final View parent = (View) view.getParent();
        // Deferred with post so that getHitRect reads the view's bounds after layout, not before
        // it.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                rect.top -= extraPadding;
                rect.bottom += extraPadding;
                rect.left -= extraPadding;
                rect.right += extraPadding;
                // A parent holds a single TouchDelegate, so this replaces any delegate already set
                // on it.
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }

    private void dismissViewAfterDelay(final ViewGroup rootView, final View parentView) {
        // Uses a main-looper handler so the animation starts on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissViewWithAnimate(rootView, parentView);
            }
        }, DELAY_TIME);

    }

    private void dismissViewWithAnimate(final ViewGroup rootView, final View parentView) {
        // Slides the banner to y = -200 over 500 ms, above the top edge, and removes it from
        // rootView once the animation ends.
        parentView.animate().y(- 200).setDuration(500)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        rootView.removeView(parentView);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .start();
    }

    /**
     * Does nothing until initView has set both views.
     */
    public void closeView() {
        if (rootView != null && parentView != null) {
            dismissViewWithAnimate(rootView, parentView);
        }
    }
}
