/*
 * Shows a real-name form that collects a name and an ID number, checks them locally and passes
 * them to RealNamePresenter.realNameLogin. initChildView looks up the widgets, builds the tip text
 * with a bold title line and then wires listeners; openView clears both fields and logs the show
 * event. A touch handler lets the tip text scroll inside an optional outer ScrollView without the
 * ScrollView taking the gesture. Events go through SdkManager.sendBaseEvent, and endLoading
 * dismisses the DialogManager dialog.
 */
package com.fenletix.supremesdk.view.activity;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.listener.RealNameView;
import com.fenletix.supremesdk.manager.DialogManager;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.presenter.RealNamePresenter;

public class RealNameDialogView extends BaseDialogView<RealNameView,RealNamePresenter> implements RealNameView{
    /**
     * 用户实名信息填写页面
     */

    private EditText mNameEditText;
    /**
     * ID number field; a click accepts it only when it is non-empty and at least 18 characters
     * long after trimming.
     */
    private EditText mIdEditText;
    private Button mLoginButton;

    private ImageView mBackImage;

    private TextView mTipsTextview;
    /**
     * May stay null when its lookup throws; the tip text's touch handler checks for that.
     */
    private ScrollView mScrollView;

    @Override
    public void init(View rootView){
        super.init(rootView);
    }

    @Override
    public void openView(){
        SdkManager.getInstance().sendBaseEvent("event_law_verified_window_show","0","");
        // Neither field is null-checked here, so openView relies on initChildView having run
        // first.
        mNameEditText.setText("");
        mIdEditText.setText("");
    }

    @Override
    void initChildView(View view) {
        mNameEditText = view.findViewById(ResUtils.getId(getActivity(),"supreme_real_name_name_edittext"));
        mIdEditText = view.findViewById(ResUtils.getId(getActivity(),"supreme_real_name_id_edittext"));
        mLoginButton = view.findViewById(ResUtils.getId(getActivity(),"supreme_real_name_login_button"));
        mBackImage=view.findViewById(ResUtils.getId(getActivity(),"supreme_all_login_back_image"));
        mTipsTextview=view.findViewById(ResUtils.getId(getActivity(),"supreme_real_name_tips_textview"));
        // Lets the tip TextView scroll its own text, which the touch handler below depends on.
        mTipsTextview.setMovementMethod(new ScrollingMovementMethod());
        // Any exception from the lookup is caught and ignored, leaving mScrollView null instead of
        // failing the whole view setup.
        try {
            mScrollView = view.findViewById(ResUtils.getId(getActivity(), "supreme_real_name_scroller"));
        }catch (Exception e){

        }

        refreshTips();
        initListener();
    }

    /**
     * Builds the tip text: the title string spans its full length in bold, followed by a newline
     * and the body string in normal weight.
     */
    private void refreshTips() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String titleText = ResUtils.getString(getActivity(), "real_name_login_content_title_tips_text");
        SpannableString titleSpanStr = new SpannableString(titleText);
        titleSpanStr.setSpan(new StyleSpan(Typeface.BOLD), 0, titleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(titleSpanStr);
        builder.append("\n");
        builder.append(ResUtils.getString(getActivity(),"real_name_login_content_text"));
        mTipsTextview.setText(builder);
        mTipsTextview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(mScrollView!=null) {
                    //ACTION_DOWN 和 ACTION_MOVE 不允许ScrollView截断点击事件，点击事件由子View处理；
                    // ACTION_UP时，ScrollView可截断点击事件，重置请求不拦截标志位
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        mScrollView.requestDisallowInterceptTouchEvent(false);
                    } else {
                        mScrollView.requestDisallowInterceptTouchEvent(true);
                    }
                }
                // Returning false leaves the event to the TextView itself, so its movement method
                // still scrolls the text.
                return false;
            }
        });
    }

    private void initListener() {
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm event is logged on every click, before any check runs.
                SdkManager.getInstance().sendBaseEvent("event_law_verified_window_confirm_click","0","");
                // Checks run in order and stop at the first failure, which marks the field and
                // shows a toast. A name of only spaces trims to empty and fails. An ID of 17
                // characters fails the length check, while 18 or more passes, since there is no
                // upper bound or character check here.
                String name = mNameEditText.getText().toString().trim();
                if(TextUtils.isEmpty(name)){
                    changeEditBackground(mNameEditText, true);
                    showToast(ResUtils.getString(getActivity(),"supreme_real_name_name_null"));
                    return;
                }

                String id = mIdEditText.getText().toString().trim();
                if(TextUtils.isEmpty(id)){
                    changeEditBackground(mIdEditText, true);
                    showToast(ResUtils.getString(getActivity(),"supreme_real_name_id_null"));
                    return;
                }

                if(id.length()<18){
                    changeEditBackground(mIdEditText, true);
                    showToast(ResUtils.getString(getActivity(),"supreme_real_name_id_format_error"));
                    return;
                }

                mPresenter.realNameLogin(name,id);
            }
        });

        mNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing clears the error background left by a failed confirm click.
                changeEditBackground(mNameEditText, false);
            }
        });

        mIdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeEditBackground(mIdEditText, false);
            }
        });

        mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through this class's backPress override, so the return event is logged
                // before the base handles the back action.
                backPress();
            }
        });
    }

    @Override
    public void backPress(){
        SdkManager.getInstance().sendBaseEvent("event_law_verified_window_return_click","0","");
        super.backPress();
    }

    @Override
    void createPresenter() {
        mPresenter = new RealNamePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return ResUtils.getLayoutId(getActivity(), "supreme_fragment_real_name_login_layout");
    }

    @Override
    public void endLoading(){
        // Dismisses the loading dialog held by DialogManager.
        DialogManager.getInstance().dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The close event is sent after the base teardown has run.
        SdkManager.getInstance().sendBaseEvent("event_law_verified_window_shut","0","");
    }
}
