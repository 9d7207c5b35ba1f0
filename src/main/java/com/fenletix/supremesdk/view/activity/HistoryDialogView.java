/*
 * Shows a login dialog page that lists the accounts saved from earlier logins and lets the user
 * log in again with the selected one. The presenter owns the history list and the current model;
 * the view keeps index 0 as the default selection and redraws the icon, name and password row
 * through refreshAccountAndPassword. The password field starts with a placeholder string, and a
 * text watcher compares text lengths against it to decide whether the user typed a new password.
 * That flag then chooses between the presenter's autoLogin and accountLogin. A popup list switches
 * or deletes accounts, and deleting the last one sends the user to the login page.
 */
package com.fenletix.supremesdk.view.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.common.Utils;
import com.fenletix.supremesdk.listener.HistoryView;
import com.fenletix.supremesdk.listener.ListItemChooseListener;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.manager.ViewManager;
import com.fenletix.supremesdk.model.HistoryAccountModel;
import com.fenletix.supremesdk.model.LoginUserModel;
import com.fenletix.supremesdk.presenter.HistoryPresenter;
import com.fenletix.supremesdk.view.adapter.ExpendListAdapter;
import com.fenletix.supremesdk.view.widget.HistoryDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class HistoryDialogView extends BaseLoginDialogView<HistoryView, HistoryPresenter> implements HistoryView {

    /**
     * Degrees the expand arrow turns when the popup opens; its current rotation (0 or not) is also
     * how the click handlers tell whether the popup is open.
     */
    private static final int ROTATION_ANGLE = 180;
    private RelativeLayout mAccountParentRl;
    private TextView mLoginOthersText;
    private Button mLoginButton;
    private RelativeLayout mPasswordParent;
    private EditText mPasswordEditText;
    private ImageView mShowHistoryImage;
    private ImageView mExpendListImage;
    private ImageView mAccountImage;
    private TextView mAccountText;
    private ListView mExpendList;
    /**
     * Holds the open popup and is set to null in its dismiss listener, so null means no list is
     * showing.
     */
    private PopupWindow popupWindow;
    private ExpendListAdapter spinnerAdapter;
    /**
     * False while the field still holds the placeholder or an untouched password, which makes the
     * login button call autoLogin; true once the text watcher sees new input, which sends the
     * typed text through accountLogin.
     */
    private boolean isPasswordChange;
    /**
     * The length baseline for the text watcher: it starts as the placeholder, grows with the text
     * as the user types, and becomes empty when the field is wiped.
     */
    private String mCurrentPassword;


    /**
     * This page shows no back arrow.
     */
    @Override
    protected boolean showBackImage() {
        return false;
    }

    /**
     * Left empty, so callers cannot turn the back arrow on for this page.
     */
    @Override
    public void setShowBackImage(boolean showBackImage) {
    }

    @Override
    public void init(View view) {
        // State is reset before super.init, so any callback that runs during setup sees the
        // placeholder baseline and the unchanged flag.
        isPasswordChange = false;
        mCurrentPassword = "79ed79";
        super.init(view);
        // Runs after super.init so the presenter exists; it only redirects when the history list
        // is empty.
        initDataAndRefreshPage();
        SdkManager.getInstance().getViewManager().setLogoutCall(false);
        //登录页打开时，标记为未登录
        SdkManager.getInstance().setLogin(false);
    }

    /**
     * Runs each time the page is shown again. It repeats the resets from init, reloads the
     * presenter with the current activity, and selects the list head with its stored password
     * filled in.
     */
    @Override
    public void openView() {
        SdkManager.getInstance().sendAccountEvent("event_login_history_window_show", "0", "");
        isPasswordChange = false;
        mCurrentPassword = "79ed79";
        SdkManager.getInstance().getViewManager().setLogoutCall(false);
        SdkManager.getInstance().setLogin(false);
        mShowHistoryImage.setVisibility(View.GONE);
        mNPresenter.init(getActivity());
        List<HistoryAccountModel> list = mNPresenter.getModelList();
        refreshAccountAndPassword(list.get(0), true);
        mNPresenter.setModel(list.get(0));
        // The pull-down arrow is only useful when there are at least two accounts; with one
        // account the icon stays as the delete image that refreshAccountAndPassword sets.
        if (list.size() > 1) {
            if (mExpendListImage != null) {
                mExpendListImage.setBackground(ResUtils.getDrawable(getActivity(), "supreme_btn_history_account_pull_down_img"));
            }
        }
    }

    /**
     * With no saved accounts there is nothing to show, so the page gives way to the phone-code
     * page or the account page, as the view manager's flag decides.
     */
    private void initDataAndRefreshPage() {
        List<HistoryAccountModel> list = mNPresenter.getModelList();
        if (list.isEmpty()) {
            if (SdkManager.getInstance().getViewManager().showPhoneCodePage()) {
                showPhoneCodePage();
            } else {
                showAccountPage();
            }
        }
    }

    /**
     * Finds the views, shows the first saved account, and wires every listener. The listeners
     * share the presenter's current model and the isPasswordChange and mCurrentPassword fields.
     */
    @Override
    void initChildView(View view) {
        super.initChildView(view);
        mAccountParentRl = view.findViewById(ResUtils.getId(getActivity(), "supreme_history_login_account_parent_rl"));
        mLoginOthersText = view.findViewById(ResUtils.getId(getActivity(), "supreme_history_login_others_text"));
        mLoginButton = view.findViewById(ResUtils.getId(getActivity(), "supreme_history_login_button"));
        mPasswordParent = view.findViewById(ResUtils.getId(getActivity(), "supreme_history_login_password_parent"));
        mPasswordEditText = view.findViewById(ResUtils.getId(getActivity(), "supreme_history_password_edittext"));
        mExpendListImage = view.findViewById(ResUtils.getId(getActivity(), "login_history_account_expend_icon"));
        mShowHistoryImage = view.findViewById(ResUtils.getId(getActivity(), "login_history_password_show_icon"));
        // The eye icon stays hidden until the user wipes the placeholder, so the masked stored
        // password cannot be revealed.
        mShowHistoryImage.setVisibility(View.GONE);
        mExpendListImage.setBackground(ResUtils.getDrawable(getActivity(), "supreme_btn_history_account_pull_down_img"));
        mAccountImage = view.findViewById(ResUtils.getId(getActivity(), "login_history_account_icon"));
        mAccountText = view.findViewById(ResUtils.getId(getActivity(), "supreme_history_account_text"));
        //刷新展示账号密码
        List<HistoryAccountModel> modelList = mNPresenter.getModelList();
        refreshAccountAndPassword(modelList.get(0), true);
        //赋值当前选中model,默认为第一个
        mNPresenter.setModel(modelList.get(0));
        mLoginOthersText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkManager.getInstance().sendAccountEvent("event_login_history_window_other_click", "0", "");
                SdkManager.getInstance().getViewManager().setViewType(ViewManager.VIEW_TYPE_LOGIN);
                String className = SdkManager.getInstance().getViewManager().getViewClassName();
                // false is passed here, while the delete flow passes true when the last account
                // goes; what the flag does is handled by the listener.
                mListener.goToNextPage(className, false, new HashMap<String, String>());
            }
        });

        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An untouched field means the stored credentials are used; an edited field must
                // be non-empty, and its text is copied into the model before accountLogin.
                if (!isPasswordChange) {
                    SdkManager.getInstance().sendAccountEvent("event_login_history_window_intogame_click", "0", "");
                    mNPresenter.autoLogin(getActivity());
                } else {
                    String password = mPasswordEditText.getText().toString();
                    if (TextUtils.isEmpty(password)) {
                        showToast(ResUtils.getString(getActivity(), "login_password_is_not_null"));
                    } else {
                        mNPresenter.getModel().setPassword(password);
                        SdkManager.getInstance().sendAccountEvent("event_login_history_window_intogame_click", "0", "");
                        mNPresenter.accountLogin();
                    }
                }
            }
        });
        // This adapter gets a delete listener that logs an event; showHistoryDataView replaces it
        // with a new adapter whose delete listener logs nothing.
        spinnerAdapter = new ExpendListAdapter(getActivity(), mNPresenter.getModelList());
        spinnerAdapter.setItemDeleteListener(new ListItemChooseListener() {
            @Override
            public void choosePosition(int position) {
                SdkManager.getInstance().sendAccountEvent("event_login_history_account_delete_click", "0", "");
                showDeleteDialog(mNPresenter.getModelList().get(position));
            }
        });
        mExpendListImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With two or more accounts the arrow opens or closes the list. With only one, the
                // icon shows the delete image, so a tap deletes the current account instead.
                if (mNPresenter.getModelList().size() > 1) {
                    if (mExpendListImage.getRotation() == 0){
                        showHistoryDataView();
                    } else {
                        popupWindowDismiss();
                    }
                } else {
                    showDeleteDialog(mNPresenter.getModel());
                }
            }
        });
        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Growing or empty text keeps the field. Text shorter than the baseline but not
                // empty counts as a deletion into the saved value and wipes the whole field.
                // Example: the six-character placeholder loses one character, so 5 < 6 and the
                // field is cleared. After that the baseline is "", typing "ab" raises it to 2, and
                // deleting back to "a" (1 < 2) clears the field again.
                if (s.toString().length() == 0 || mCurrentPassword.length() <= s.toString().length()) {
                    // Equal length with text that differs does not count as a change; only a
                    // longer text raises the baseline.
                    if (mCurrentPassword.length() < s.toString().length()) {
                        isPasswordChange = true;
                        mCurrentPassword = s.toString();
                    }
                } else {
                    // After the wipe the user is entering a real password, so the eye toggle
                    // appears, set to closed and masked.
                    mShowHistoryImage.setVisibility(View.VISIBLE);
                    mShowHistoryImage.setBackground(ResUtils.getDrawable(getActivity(), "supreme_eye_close_img"));
                    mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // setText runs this watcher again with empty text, which takes the first
                    // branch; the baseline is cleared only after that call returns.
                    mPasswordEditText.setText("");
                    isPasswordChange = true;
                    mCurrentPassword = "";
                }
                // Runs for every edit, including the placeholder and wiped text, so the model
                // always holds what the field shows.
                mNPresenter.getModel().setPassword(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mShowHistoryImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The shared singleton instance is compared by reference to tell which mode is
                // active.
                if(mPasswordEditText.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()){
                    //设置为不可见
                    mShowHistoryImage.setBackground(ResUtils.getDrawable(getActivity(), "supreme_eye_close_img"));
                    mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mShowHistoryImage.setBackground(ResUtils.getDrawable(getActivity(), "supreme_eye_open_img"));
                    mPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                }
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                mPasswordEditText.setSelection(mPasswordEditText.getText().length());
            }
        });
        mAccountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the arrow, tapping the name does nothing with a single account, so it
                // cannot open the delete dialog.
                if (mNPresenter.getModelList().size() > 1) {
                    if (mExpendListImage.getRotation() == 0) {
                        showHistoryDataView();
                    } else {
                        popupWindowDismiss();
                    }
                }
            }
        });
    }

    /**
     * Builds a new popup on each open. The list matches the account row's width, is placed just
     * below the row, and its height is capped after layout.
     */
    private void showHistoryDataView() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(ResUtils.getLayoutId(getActivity(), "supreme_history_account_list_layout"), null);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        //popupWindow不获取焦点
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        Drawable drawable = ResUtils.getDrawable(getActivity(), "supreme_listview_bg_shape");
        popupWindow.setBackgroundDrawable(drawable);

        mExpendList = view.findViewById(ResUtils.getId(getActivity(), "supreme_history_login_expend_list"));
        //设置列表宽度和账号栏宽度一样
        int width = mAccountParentRl.getWidth();
        android.widget.LinearLayout.LayoutParams listparam = (android.widget.LinearLayout.LayoutParams) mExpendList.getLayoutParams();
        listparam.width = width;
        mExpendList.setLayoutParams(listparam);

        mExpendList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //设置列表高度
                if (mNPresenter.getModelList().size() > 3) {
                    if (mExpendList.getTranslationY() == 0) {
                        ViewGroup.LayoutParams layoutParams =  mExpendList.getLayoutParams();
                        if (mNPresenter.getModel().getType() == LoginUserModel.TYPE_ACCOUNT_LOGIN) {
                            layoutParams.height = getItemViewHeight() * 3;
                        } else {
                            layoutParams.height = (int) (getItemViewHeight() * 2.6);
                        }
                        mExpendList.setLayoutParams(layoutParams);
                    } else {
                        ViewGroup.LayoutParams layoutParams =  mExpendList.getLayoutParams();
                        layoutParams.height = (int) (getItemViewHeight() * 3.5);
                        mExpendList.setLayoutParams(layoutParams);
                    }
                }
            }
        });
        // A fresh adapter on the same presenter list, so the swap and notify calls below affect
        // the rows shown here.
        spinnerAdapter = new ExpendListAdapter(getActivity(), mNPresenter.getModelList());
        mExpendList.setAdapter(spinnerAdapter);
        spinnerAdapter.setItemDeleteListener(new ListItemChooseListener() {
            @Override
            public void choosePosition(int position) {
                showDeleteDialog(mNPresenter.getModelList().get(position));
            }
        });
        mExpendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindowDismiss();
                SdkManager.getInstance().sendAccountEvent("event_login_history_account_click", "0", "");
                //刷新UI
                mPasswordEditText.setText("79ed79");
                mPasswordEditText.clearFocus();
                Utils.hideSoftInput(getActivity(), mPasswordEditText);
                isPasswordChange = false;
                mShowHistoryImage.setVisibility(View.GONE);
                mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                HistoryAccountModel model = mNPresenter.getModelList().get(position);
                mNPresenter.setModel(model);
                // fillPassword is false here, so the stored password is not copied into the field;
                // the placeholder stays in place.
                refreshAccountAndPassword(model, false);
                //修改列表数据
                if (mNPresenter.getModelList().size() > 1) {
                    // Swaps rather than moves the selection to the front, so index 0, which the
                    // other screens treat as the default, is the chosen account. Example: [A, B,
                    // C] with C picked becomes [C, B, A].
                    Collections.swap(mNPresenter.getModelList(), 0, position);
                    spinnerAdapter.notifyDataSetChanged();
                }
            }
        });
        // Every way the popup closes runs this listener, so the arrow always turns back to 0 and
        // popupWindow becomes null.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //关闭
                mExpendListImage.animate().rotation(0).start();
                popupWindow = null;
            }
        });
        //开启
        mExpendListImage.animate().rotation(ROTATION_ANGLE).start();
        refreshPopupWindowLocation();
    }

    /**
     * Places the popup at screen coordinates under the account row with a 4dp gap. Example: a row
     * at y=300 with height 120, where 4dp is 8px, puts the popup at y=428.
     */
    private void refreshPopupWindowLocation() {
        int[] location = new int[2];
        mAccountParentRl.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        popupWindow.showAtLocation(getRootView(), Gravity.NO_GRAVITY, x, y + mAccountParentRl.getHeight() + Utils.dp2px(getActivity(), 4));
    }

    /**
     * Safe to call when no list is open; the dismiss listener clears the field.
     */
    private void popupWindowDismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Measures row 0 with no recycled view and a zero MeasureSpec, which is UNSPECIFIED mode, so
     * it returns the row's natural height. The adapter must hold at least one entry; the only
     * caller runs when there are more than three.
     */
    public int getItemViewHeight(){
        final ViewGroup view = (ViewGroup) spinnerAdapter.getView(0, null, mExpendList);
        view.measure(0, 0);
        return view.getMeasuredHeight();
    }


    /**
     * The type selects the icon: 1 and 5 share the phone icon, and unknown types fall back to the
     * account icon. Only type 2 shows the password row. fillPassword controls whether the stored
     * password is copied into the field.
     */
    private void refreshAccountAndPassword(HistoryAccountModel model, boolean fillPassword) {
        //刷新UI
        mNPresenter.setModel(model);
        Drawable drawable = null;
        switch (model.getType()) {
            case LoginUserModel.TYPE_ACCOUNT_LOGIN:
                drawable = ResUtils.getDrawable(getActivity(), "supreme_btn_account_img");
                break;
            case LoginUserModel.TYPE_WECHAT_LOGIN:
                drawable = ResUtils.getDrawable(getActivity(), "supreme_btn_wechat_img");
                break;
            case LoginUserModel.TYPE_PHONE_LOGIN:
            case LoginUserModel.TYPE_SHAN_YAN_LOGIN:
                drawable = ResUtils.getDrawable(getActivity(), "supreme_btn_phone_img");
                break;
            case LoginUserModel.TYPE_QQ_LOGIN:
                drawable = ResUtils.getDrawable(getActivity(), "supreme_btn_qq_img");
                break;
            default:
                drawable = ResUtils.getDrawable(getActivity(), "supreme_btn_account_img");
                break;
        }
        if (drawable != null) {
            mAccountImage.setBackground(drawable);
        }
        mAccountText.setText(model.mAccountName);
        // A single saved account turns the arrow into the delete image, matching the arrow click
        // handler's single-account branch.
        if (mNPresenter.getModelList().size() == 1) {
            mExpendListImage.setBackgroundResource(ResUtils.getDrawableId(getActivity(), "supreme_btn_history_account_det_img"));
        }
        // Visibility is only changed when it differs, so calling this again with the same type
        // leaves the row as it is.
        if (model.getType() != LoginUserModel.TYPE_ACCOUNT_LOGIN) {
            if (mPasswordParent.getVisibility() == View.VISIBLE) {
                mPasswordParent.setVisibility(View.GONE);
            }
        } else {
            if (mPasswordParent.getVisibility() == View.GONE) {
                mPasswordParent.setVisibility(View.VISIBLE);
            }
            // The stored password is written here, which fires the text watcher. Its length is
            // compared with the current baseline, so this fill can also set isPasswordChange.
            if(fillPassword) {
                mPasswordEditText.setText(model.mPassword);
                mPasswordEditText.clearFocus();
                mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    /**
     * Asks the user to confirm before deleting deleteModel. Cancel restores the arrow icon;
     * confirm deletes the account through the presenter and then either leaves the page or
     * reselects the list head.
     */
    private void showDeleteDialog(final HistoryAccountModel deleteModel) {
        SdkManager.getInstance().sendAccountEvent("event_login_history_account_delete_window_show", "0", "");
        final HistoryDialog dialog = new HistoryDialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        //设置按钮回掉
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkManager.getInstance().sendAccountEvent("event_login_history_account_delete_window_cancel_click", "0", "");
                dialog.dismiss();
                // After a cancel the arrow must go back to its normal image: delete for a single
                // account, pull-down for more.
                if (mNPresenter.getModel() != null) {
                    if (mNPresenter.getModelList().size() == 1) {
                        mExpendListImage.setBackground(ResUtils.getDrawable(getActivity(), "supreme_btn_history_account_det_img"));
                    } else {
                        mExpendListImage.setBackground(ResUtils.getDrawable(getActivity(), "supreme_btn_history_account_pull_down_img"));
                    }
                }
            }
        });
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the watcher baseline back to the placeholder length, since the refresh
                // below may write a stored password into the field.
                mCurrentPassword = "79ed79";
                SdkManager.getInstance().sendAccountEvent("event_login_history_account_delete_window_confirm_click", "0", "");
                // Deleting the selected account closes the list before the data changes, so the
                // list does not show a row that no longer exists.
                if (deleteModel.getSndaId().equals(mNPresenter.getModel().getSndaId())) {
                    popupWindowDismiss();
                }
                //先删除本地数据
                mNPresenter.deleteLocalAccountHistory(deleteModel);
                dialog.dismiss();
                // Compares the deleted account with the presenter's current model after the
                // deletion; together with an empty list, this means no history remains and the
                // login page opens.
                if (deleteModel.getSndaId().equals(mNPresenter.getModel().getSndaId())
                        && mNPresenter.getModelList().size() == 0) {
                    //数据已经清空
                    popupWindowDismiss();
                    SdkManager.getInstance().getViewManager().setViewType(ViewManager.VIEW_TYPE_LOGIN);
                    String className = SdkManager.getInstance().getViewManager().getViewClassName();
                    mListener.goToNextPage(className, true, new HashMap<String, String>());
                } else {
                    // The new list head becomes the selection only when the deleted account was
                    // the selected one; otherwise the current selection stays.
                    HistoryAccountModel model = mNPresenter.getModelList().get(0);
                    if (deleteModel.getSndaId().equals(mNPresenter.getModel().getSndaId())) {
                        //刷新UI
                        refreshAccountAndPassword(model, true);
                        isPasswordChange = false;
                        mShowHistoryImage.setVisibility(View.GONE);
                    }
                    // Two or more accounts keep the list open and redraw it; one account closes
                    // the list and shows the delete icon.
                    if (mNPresenter.getModelList().size() > 1) {
                        spinnerAdapter.notifyDataSetChanged();
                    } else {
                        popupWindowDismiss();
                        mExpendListImage.setBackgroundResource(ResUtils.getDrawableId(getActivity(), "supreme_btn_history_account_det_img"));

                    }
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shut event is sent after the base class has finished its cleanup.
        SdkManager.getInstance().sendAccountEvent("event_login_history_window_shut", "0", "");
    }

    @Override
    void createPresenter() {
        mNPresenter = new HistoryPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return ResUtils.getLayoutId(getActivity(), "supreme_fragment_history_login_layout");
    }

    /**
     * Called through HistoryView to switch to the login view; like the "other" link, it passes
     * false to goToNextPage.
     */
    @Override
    public void showLoginPage() {
        SdkManager.getInstance().getViewManager().setViewType(ViewManager.VIEW_TYPE_LOGIN);
        String className = SdkManager.getInstance().getViewManager().getViewClassName();
        mListener.goToNextPage(className, false, new HashMap<String, String>());
    }

}
