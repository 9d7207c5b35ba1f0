/*
 * Phone-binding dialog: the user enters a phone number, requests an SMS code and submits both
 * through BindPhonePresenter. Requesting a code starts a 60-second countdown in which mRunnable
 * decrements mCount once a second and hands it to a main-looper Handler that redraws the label.
 * The label text doubles as the countdown state, since a tap is accepted only when it equals the
 * idle string. The close image runs backPress, which tears the page down, closes the login dialog
 * and reports a cancel to the presenter; isDestroy then stops further ticks. Account events are
 * sent on show, on button taps and on shutdown.
 */
package com.fenletix.supremesdk.view.activity;

import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.listener.BindPhoneView;
import com.fenletix.supremesdk.manager.DialogManager;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.presenter.BindPhonePresenter;

public class BindPhoneDialogView extends BaseDialogView<BindPhoneView, BindPhonePresenter> implements BindPhoneView {


    private ImageView mCloseImage;
    private EditText mPhoneEditText;
    private EditText mSmsEditText;
    private TextView mGetCodeText;
    private Button mBindButton;
    /**
     * Seconds left in the countdown; reset to 60 on each accepted code request.
     */
    private int mCount = 60;
    private boolean isDestroy = false;
    private Handler mHandler;
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Decrements before the destroy check. Trace: at 1 s mCount goes from 60 to 59, the
            // tick reposts, and the Handler shows 59s; at 60 s it reaches 0, nothing is reposted,
            // and the what=0 message restores the idle label.
            mCount--;
            if (isDestroy) {
                return;
            }
            if (mCount > 0) {
                mHandler.postDelayed(this, 1000);
            }
            Message message = Message.obtain();
            message.what = mCount;
            mHandler.sendMessage(message);
        }
    };

    @Override
    public void init(View root) {
        // The show event is sent here and again whenever openView is called.
        SdkManager.getInstance().sendAccountEvent("event_bind_phone_window_show", "0", "");
        super.init(root);
    }

    @Override
    public void openView() {
        SdkManager.getInstance().sendAccountEvent("event_bind_phone_window_show", "0", "");
    }


    @Override
    void initChildView(View root) {
        // Phone input is capped at 11 characters and the SMS code at 6.
        InputFilter[] phoneFilters = new InputFilter[1];
        phoneFilters[0] = new InputFilter.LengthFilter(11);
        mCloseImage = root.findViewById(ResUtils.getId(getActivity(), "supreme_bind_phone_close_image"));
        mPhoneEditText = root.findViewById(ResUtils.getId(getActivity(), "supreme_bind_phone_number_edittext"));
        mPhoneEditText.setFilters(phoneFilters);
        InputFilter[] smsCodeFilters = new InputFilter[1];
        smsCodeFilters[0] = new InputFilter.LengthFilter(6);
        mSmsEditText = root.findViewById(ResUtils.getId(getActivity(), "supreme_bind_phone_sms_code_edittext"));
        mSmsEditText.setFilters(smsCodeFilters);
        mGetCodeText = root.findViewById(ResUtils.getId(getActivity(), "supreme_bind_phone_get_sms_code"));
        mBindButton = root.findViewById(ResUtils.getId(getActivity(), "supreme_bind_phone_button"));

        mCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkManager.getInstance().sendAccountEvent("event_bind_phone_window_close_click", "0", "");
                backPress();
            }
        });

        mGetCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares against the idle label, so taps while the label shows seconds are
                // ignored.
                if (!mGetCodeText.getText().equals(ResUtils.getString(getActivity(), "bind_phone_get_sms_code"))) {
                    return;
                }
                String phoneNumber = mPhoneEditText.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast(ResUtils.getString(getActivity(), "phone_login_number_null_tips_text"));
                    return;
                }
                mCount = 60;
                // Shown at once, so a second tap before the first tick finds the countdown running.
                mGetCodeText.setText(String.valueOf(mCount) + "s");
                SdkManager.getInstance().sendAccountEvent("event_bind_phone_window_getcode_click", "0", "");
                // The presenter is asked for the code before the handler exists on the first tap;
                // the handler is then created once and reused for later countdowns.
                mPresenter.getPhoneCode(phoneNumber);
                if (mHandler == null) {
                    mHandler = new Handler(getActivity().getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            // The message's what carries the remaining seconds: 0 restores the
                            // idle label and color, any other value shows mCount in the input text
                            // color.
                            if (msg.what == 0) {
                                mGetCodeText.setText(ResUtils.getString(getActivity(), "bind_phone_get_sms_code"));
                                mGetCodeText.setTextColor(ResUtils.getColorValue(getActivity(), "supreme_text_btn_color"));
                            } else {
                                mGetCodeText.setText(String.valueOf(mCount) + "s");
                                mGetCodeText.setTextColor(ResUtils.getColorValue(getActivity(), "supreme_login_edit_text_color"));
                            }

                        }
                    };
                }
                // First tick after one second; each tick reposts itself while mCount stays above
                // 0.
                mHandler.postDelayed(mRunnable, 1000);
            }
        });

        mBindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = mPhoneEditText.getText().toString();
                // Both fields must be non-empty before binding; their lengths are limited only by
                // the input filters.
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast(ResUtils.getString(getActivity(), "phone_login_number_null_tips_text"));
                    return;
                }
                String smsCode = mSmsEditText.getText().toString();
                if (TextUtils.isEmpty(smsCode)) {
                    showToast(ResUtils.getString(getActivity(), "bind_phone_sms_code_not_null"));
                    return;
                }
                SdkManager.getInstance().sendAccountEvent("event_bind_phone_window_confirm_click", "0", "");
                mPresenter.bindPhone(phoneNumber, smsCode);
            }
        });

    }

    @Override
    public void backPress() {
        // Order: notify the listener, tear down page state, close the login dialog, then report
        // the cancel to the presenter with code 3001.
        super.backPress();
        onDestroy();
        DialogManager.getInstance().disMissSupremeLoginDialog();

        mPresenter.loginCallBack(3001, "取消绑定");

    }

    @Override
    public void endLoading() {
        // Only dismisses the loading dialog; the base endLoading is not called.
        DialogManager.getInstance().dismiss();
    }

    @Override
    void createPresenter() {
        mPresenter = new BindPhonePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return ResUtils.getLayoutId(getActivity(), "supreme_fragment_bind_phone_layout");
    }

    @Override
    public void onDestroy() {
        // The base teardown destroys the presenter, since initPresenter stays true here, and
        // cancels any tracked toast; isDestroy then makes the next pending tick return without
        // reposting.
        super.onDestroy();
        isDestroy = true;
        SdkManager.getInstance().sendAccountEvent("event_bind_phone_window_shut", "0", "");
    }
}
