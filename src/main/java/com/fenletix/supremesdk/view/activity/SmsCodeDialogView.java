/*
 * Shows the SMS-code login page. It masks the cached phone number into the prompt text, runs a
 * 60-second resend countdown, and hands a completed code to SmsCodePresenter for login. The
 * countdown is mRunnable reposting itself once a second on a main-looper Handler. Each tick sends
 * the remaining count as Message.what, and handleMessage renders it as "Ns" or, at zero, as the
 * resend label. openView restarts everything through resetAllLogic, while stopCountDown and
 * onDestroy set isDestroy and remove the pending tick. Page events are reported through SdkManager
 * on show, resend, code entry, back and close.
 */
package com.fenletix.supremesdk.view.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.common.Utils;
import com.fenletix.supremesdk.listener.PhoneOrCodeView;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.presenter.SmsCodePresenter;
import com.fenletix.supremesdk.view.widget.SupremeVerificationCodeInputView;

/**
 * 通过验证码登录的页面
 */
public class SmsCodeDialogView extends BaseLoginDialogView<PhoneOrCodeView, SmsCodePresenter> implements PhoneOrCodeView {
    private EditText mCodeEditText;
    private SupremeVerificationCodeInputView mSmsCodeEditText;
    private Button mLoginButton;
    private TextView mTimeText;
    private TextView mSendNumberText;
    private Handler mHandler;
    /**
     * Seconds left in the countdown; the runnable decrements it before each displayed tick, so
     * starting at 60 the label shows 59s down to 1s and then the resend text.
     */
    private int mCount = 60;
    /**
     * Stop flag for the countdown; the runnable checks it right after decrementing and then
     * neither reposts nor sends a message.
     */
    private boolean isDestroy = false;
    /**
     * Text currently standing in for the phone number inside mSendNumberText: "$" before the first
     * substitution, then the last masked number, so a later openView can find it and swap in the
     * current number.
     */
    private String prePhoneNumber;

    @Override
    public void init(View view) {
        super.init(view);
        // Bound to the main looper so handleMessage can touch the views; msg.what carries the
        // value of mCount for that tick.
        mHandler = new Handler(getActivity().getMainLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                // Zero means the countdown has run out, so the label becomes the tappable resend
                // text, which initListener's click handler recognises by comparing the label text.
                if (msg.what == 0) {
                    mTimeText.setText(ResUtils.getString(getActivity(), "sms_code_login_send_repeat_text"));
                    mTimeText.setTextColor(ResUtils.getColorValue(getActivity(), "supreme_text_btn_color"));
                } else {
                    mTimeText.setText(String.valueOf(mCount) + "s");
                }
            }
        };
        // Schedules the first countdown tick one second from now.
        mHandler.postDelayed(mRunnable, 1000);
    }

    @Override
    public void goToSmsCodePage() {

    }

    /**
     * 打开当前页面
     */
    @Override
    public void openView() {
        //点击上报
        SdkManager.getInstance().sendAccountEvent("event_login_phone_code_window_show",
                "0", "");

        //动态更改手机号码
        mSendNumberText.setText(mSendNumberText.getText().toString().replace(prePhoneNumber, changePhoneNumber()));
        // Restarts the countdown and clears the input each time the page is opened, including when
        // SupremeLoginDialog shows a cached instance again.
        resetAllLogic();
    }

    /**
     * 重置页面所有的逻辑
     */
    private void resetAllLogic() {
        // Cancels any pending tick first, so the repost below cannot leave two runnables counting
        // down the same mCount.
        stopCountDown();
        mCount = 60;
        // Cleared after stopCountDown set it; otherwise the newly posted runnable would return at
        // its first tick and the countdown would never start.
        isDestroy = false;
        mTimeText.setText("60s");
        mSmsCodeEditText.clearCode();
        mHandler.postDelayed(mRunnable, 1000);
        initListener();
    }

    /**
     * 停止倒计时监听
     */
    private void stopCountDown() {
        isDestroy = true;
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    void initChildView(View rootView) {
        super.initChildView(rootView);
        // Reset before the replace below so that the first substitution targets the "$" in the
        // prompt text.
        prePhoneNumber = "$";
        mSmsCodeEditText = rootView.findViewById(ResUtils.getId(getActivity(), "supreme_sms_code_login_edit"));
        mTimeText = rootView.findViewById(ResUtils.getId(getActivity(), "supreme_sms_code_login_time_text"));
        mSendNumberText = rootView.findViewById(ResUtils.getId(getActivity(), "supreme_sms_code_login_send_text"));
        //动态更改手机号码
        mSendNumberText.setText(mSendNumberText.getText().toString().replace(prePhoneNumber, changePhoneNumber()));
        mTimeText.setText("60s");
        initListener();
    }

    /**
     * 拼接适配手机号码 138****8888
     *
     * @return
     */
    private String changePhoneNumber() {
        String phoneNumber = SdkManager.getInstance().getLoginCachesModel().getPhoneNumber();
        // For an empty or null number the placeholder is replaced by nothing, and prePhoneNumber
        // stays unchanged.
        if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Keeps the first three characters and everything from index 7 onward, so "13812345678"
        // becomes "138****5678"; the number must have at least seven characters or substring
        // throws.
        sb.append(phoneNumber.substring(0, 3));
        sb.append("****");
        sb.append(phoneNumber.substring(7));
        // Remembered so that the next openView replaces this masked text with the current number.
        prePhoneNumber =  sb.toString();
        return sb.toString();
    }

    private void initListener() {
        mTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only after the countdown has ended, because only then does the label equal
                // the resend text; taps during the countdown are ignored, so no second timer is
                // started.
                if (mTimeText.getText().equals(ResUtils.getString(getActivity(), "sms_code_login_send_repeat_text"))) {
                    mNPresenter.isLogging = false;
                    //用户点击重新获取验证码按钮
                    mNPresenter.getPhoneCode();

                    SdkManager.getInstance().sendAccountEvent("event_login_phone_code_reget_click",
                            "0", "");

                    mTimeText.setTextColor(ResUtils.getColorValue(getActivity(), "supreme_phone_code_content_color"));
                    // The countdown restarts only when the presenter reports isShowTime; otherwise
                    // the label keeps the resend text, now in the content colour, and stays
                    // tappable.
                    if (mNPresenter.isShowTime()) {
                        mHandler.postDelayed(mRunnable, 1000);
                        // Setting mCount after posting is fine because the runnable first runs a
                        // second later.
                        mCount = 60;
                        mTimeText.setText("60s");
                    }
                }
            }
        });

        mSmsCodeEditText.setOnInputListener(new SupremeVerificationCodeInputView.OnInputListener() {
            @Override
            public void onInput() {

            }

            @Override
            public void onComplete(String code) {
                // Hides the keyboard once every digit is entered, then submits the code.
                Utils.hideSoftInput(getActivity(),mSendNumberText.getRootView());

                mNPresenter.codeLogin(code);

                SdkManager.getInstance().sendAccountEvent("event_login_phone_code_input",
                        "0", "");
            }
        });
    }

    /**
     * 倒计时
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The decrement happens even when the countdown is stopped, but resetAllLogic and the
            // resend click both set mCount back to 60 before restarting.
            mCount--;
            if (isDestroy) {
                return;
            }
            // At 1 the count drops to 0 here, so there is no repost, and the message with what 0
            // shows the resend label, ending the 60 ticks.
            if (mCount > 0) {
                //如果大于0，表示还需要发送消息
                mHandler.postDelayed(this, 1000);
            }
            Message message = Message.obtain();
            message.what = mCount;
            //发送消息
            mHandler.sendMessage(message);
        }
    };

    @Override
    void createPresenter() {
        mNPresenter = new SmsCodePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return ResUtils.getLayoutId(getActivity(), "supreme_fragment_sms_code_login_layout");
    }

    @Override
    public void backPress() {
        super.backPress();
        // Clears the entered digits after the base back handling has run.
        mSmsCodeEditText.clearCode();
        SdkManager.getInstance().sendAccountEvent("event_login_phone_code_return_click",
                "0", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopCountDown also sets this flag, and it removes the pending tick so nothing updates
        // the view after the page closes.
        isDestroy = true;
        stopCountDown();
        //点击上报
        SdkManager.getInstance().sendAccountEvent("event_login_phone_code_window_shut",
                "0", "");
    }
}
