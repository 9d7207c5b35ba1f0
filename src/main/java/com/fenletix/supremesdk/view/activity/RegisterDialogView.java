/*
 * Runs the account registration dialog. It binds an account field, two password fields and an eye
 * icon for each password, checks the input when the register button is pressed, and passes valid
 * input to RegisterPresenter. Checks run in a fixed order: account, first password, repeat
 * password, then privacy consent. The first failure marks that field's container with the error
 * background and shows a toast. If the privacy box is unchecked, a consent dialog from the
 * presenter must be agreed to before registration starts. Opening, going back, closing and the
 * privacy interactions each send an account event through SdkManager.
 */
package com.fenletix.supremesdk.view.activity;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.listener.RegisterView;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.presenter.RegisterPresenter;

/**
 * Acts as its own RegisterView callback target. The generic parameters tie it to
 * RegisterPresenter, which createPresenter stores in mNPresenter.
 */
public class RegisterDialogView extends BaseLoginDialogView<RegisterView, RegisterPresenter> implements RegisterView {
    private EditText mAccountEditText;
    private EditText mPasswordFirstEditText;
    private EditText mPasswordSecondEditText;
    private Button mLoginButton;
    private ImageView mFirstShowPassword;
    private ImageView mSecondShowPassword;
    /**
     * These containers, not the fields themselves, get the error background from
     * changeEditBackground. Each of the three fields has its own container.
     */
    private RelativeLayout mAccountEditTextParentRl;
    private RelativeLayout mPasswordEditTextParentRl;
    private RelativeLayout mPasswordRepeatEditTextParentRl;


    @Override
    public void init(View rootView) {
        super.init(rootView);
    }


    /**
     * Resets the form each time the dialog is shown. All three fields are emptied and the privacy
     * box is unchecked, so consent must be given again. The null checks let this run even when
     * initChildView has not yet bound the fields.
     */
    @Override
    public void openView() {
        if (mAccountEditText != null) {
            mAccountEditText.setText("");
        }
        if (mPasswordFirstEditText != null) {
            mPasswordFirstEditText.setText("");
        }
        if (mPasswordSecondEditText != null) {
            mPasswordSecondEditText.setText("");
        }
        mPrivacyCheckBox.setChecked(false);
        SdkManager.getInstance().sendAccountEvent("event_regist_window_show", "0", "");

    }

    /**
     * Each view is found by resource name through ResUtils, so every name must exist in the layout
     * from getLayoutId. initListener runs last because the listeners use the fields found here.
     */
    @Override
    void initChildView(View rootView) {
        super.initChildView(rootView);
        mLoginButton = rootView.findViewById(ResUtils.getId(getActivity(), "supreme_register_login_button"));
        mAccountEditTextParentRl = rootView.findViewById(ResUtils.getId(getActivity(), "supreme_register_account_edit_parent_rl"));
        mAccountEditText = rootView.findViewById(ResUtils.getId(getActivity(), "supreme_register_account_edittext"));

        mPasswordEditTextParentRl = rootView.findViewById(ResUtils.getId(getActivity(), "supreme_register_password_edit_parent_rl"));
        mPasswordFirstEditText = rootView.findViewById(ResUtils.getId(getActivity(), "supreme_register_password_first_edittext"));
        mPasswordRepeatEditTextParentRl = rootView.findViewById(ResUtils.getId(getActivity(), "supreme_register_password_repeat_edit_parent_rl"));
        mPasswordSecondEditText = rootView.findViewById(ResUtils.getId(getActivity(), "supreme_register_password_second_edittext"));
        mFirstShowPassword = rootView.findViewById(ResUtils.getId(getActivity(), "supreme_register_password_first_show_edittext"));
        mSecondShowPassword = rootView.findViewById(ResUtils.getId(getActivity(), "supreme_register_password_second_show_edittext"));
        // Swapping the logo is optional. A missing drawable or a null mLogoImageView keeps the
        // current logo, and any exception from the lookup is swallowed so the dialog still opens.
        try {
            Drawable drawablePlug = ResUtils.getDrawable(getActivity(), "supreme_register_logo_backup");
            if (drawablePlug != null && mLogoImageView != null) {
                mLogoImageView.setBackground(drawablePlug);
            }
        } catch (Exception e) {
        }

        initListener();
    }

    private void initListener() {
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realRegister();
            }
        });
        // Both password fields start masked. Each eye icon toggles only its own field.
        mPasswordFirstEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mFirstShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test compares against the shared HideReturnsTransformationMethod instance.
                // Visible text gets masked again with the closed-eye image. Anything else,
                // including the initial password mask, is revealed with the open-eye image.
                if (mPasswordFirstEditText.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    mFirstShowPassword.setBackground(ResUtils.getDrawable(getActivity(), "supreme_eye_close_img"));
                    mPasswordFirstEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mFirstShowPassword.setBackground(ResUtils.getDrawable(getActivity(), "supreme_eye_open_img"));
                    mPasswordFirstEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Puts the cursor after the last character so typing continues at the end after
                // the toggle. For a 9-character password the selection becomes 9.
                mPasswordFirstEditText.setSelection(mPasswordFirstEditText.getText().length());
            }
        });
        mPasswordSecondEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Same toggle as the first password, applied to the repeat field and its own eye icon.
        mSecondShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPasswordSecondEditText.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    mSecondShowPassword.setBackground(ResUtils.getDrawable(getActivity(), "supreme_eye_close_img"));
                    mPasswordSecondEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mSecondShowPassword.setBackground(ResUtils.getDrawable(getActivity(), "supreme_eye_open_img"));
                    mPasswordSecondEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                mPasswordSecondEditText.setSelection(mPasswordSecondEditText.getText().length());
            }
        });
        // These watchers only remove the error background once a field has text. Clearing a field
        // does not mark it again; only realRegister and showUserHasExistStatus do that.
        mAccountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() != 0) {
                    changeEditBackground(mAccountEditTextParentRl, false);
                }
            }
        });
        mPasswordFirstEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    changeEditBackground(mPasswordEditTextParentRl, false);
                }
            }
        });
        mPasswordSecondEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    changeEditBackground(mPasswordRepeatEditTextParentRl, false);
                }
            }
        });
    }

    /**
     * Runs the base back handling first, then logs the return event.
     */
    @Override
    public void backPress() {
        super.backPress();
        SdkManager.getInstance().sendAccountEvent("event_regist_window_return_click", "0", "");

    }

    /**
     * Every presenter call in this class goes through mNPresenter, so it must be set before
     * realRegister or processPrivacyDialogClick runs.
     */
    @Override
    void createPresenter() {
        mNPresenter = new RegisterPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return ResUtils.getLayoutId(getActivity(), "supreme_fragment_register_login_layout");
    }


    /**
     * Presenter callback for an account that already exists. Only the account container gets the
     * error mark; this method shows no toast.
     */
    @Override
    public void showUserHasExistStatus() {
        changeEditBackground(mAccountEditTextParentRl, true);
    }

    /**
     * The first failing check wins and the method returns. The account is checked for being empty,
     * for length under 8, and for the presenter's first-letter and special-character rules. The
     * first password is checked for being empty, for length under 8 and for special characters.
     * The repeat is checked for being empty or different. For example, a 7-character account stops
     * at the length check with only the account container marked.
     */
    private void realRegister() {

        String account = mAccountEditText.getText().toString();
        if (account.isEmpty()) {
            changeEditBackground(mAccountEditTextParentRl, true);
            showToast(ResUtils.getString(getActivity(), "supreme_register_account_null"));
            return;
        }
        // Empty input was already caught above, so this message covers lengths 1 to 7. Length is
        // counted by String.length.
        if (account.length() < 8) {
            changeEditBackground(mAccountEditTextParentRl, true);
            showToast(ResUtils.getString(getActivity(), "supreme_register_account_length_less_eight"));
            return;
        }
        if (!mNPresenter.checkAccountFirstIsLetter(account)) {
            changeEditBackground(mAccountEditTextParentRl, true);
            showToast(ResUtils.getString(getActivity(), "supreme_register_account_first_need_letter"));
            return;
        }
        if (!mNPresenter.checkHasNoSpecialCharacter(account)) {
            changeEditBackground(mAccountEditTextParentRl, true);
            showToast(ResUtils.getString(getActivity(), "supreme_resister_account_has_special_character"));
            return;
        }
        String passwordFirst = mPasswordFirstEditText.getText().toString();
        if (passwordFirst.isEmpty()) {
            changeEditBackground(mPasswordEditTextParentRl, true);
            showToast(ResUtils.getString(getActivity(), "supreme_register_login_password_null"));
            return;
        }
        // The password needs at least 8 characters but, unlike the account, has no first-character
        // rule.
        if (passwordFirst.length() < 8) {
            changeEditBackground(mPasswordEditTextParentRl, true);
            showToast(ResUtils.getString(getActivity(), "supreme_register_password_length_less_eight"));
            return;
        }
        if (!mNPresenter.checkHasNoSpecialCharacter(passwordFirst)) {
            changeEditBackground(mPasswordEditTextParentRl, true);
            showToast(ResUtils.getString(getActivity(), "supreme_resister_password_has_special_character"));
            return;
        }
        String passwordSecond = mPasswordSecondEditText.getText().toString();
        if (passwordSecond.isEmpty()) {
            changeEditBackground(mPasswordRepeatEditTextParentRl, true);
            showToast(ResUtils.getString(getActivity(), "supreme_register_login_password_sure_null"));
            return;
        }
        // Uses an exact, case-sensitive comparison. The repeat needs no length or character checks
        // of its own, because being equal to the already checked first password implies them.
        if (!passwordFirst.equals(passwordSecond)) {
            changeEditBackground(mPasswordRepeatEditTextParentRl, true);
            showToast(ResUtils.getString(getActivity(), "supreme_register_password_first_and_second_different"));
            return;
        }
        // Without consent nothing is sent yet. The consent dialog's agree button registers
        // instead, and that path skips the click event logged below.
        if (!mCheckedPrivacy) {
            processPrivacyDialogClick(account, passwordFirst);
            return;
        }
        // This event is logged only on the direct path, when the box was already checked.
        SdkManager.getInstance().sendAccountEvent("event_regist_window_login_click", "0", "");
        mNPresenter.register(account, passwordFirst);
    }

    /**
     * The first listener is the decline action and does nothing, so the form stays as it was. The
     * second is the agree action. It ticks the privacy box and registers with the already checked
     * values passed into this method.
     */
    private void processPrivacyDialogClick(String account, String password) {

        mNPresenter.createPrivacyNewDialog(mNPresenter.createPrivacyDialogAccountContentModel(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        },new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPrivacyCheckBox.setChecked(true);
                mNPresenter.register(account, password);
                // This runs after register returns, so whatever register did with isLogging is
                // overwritten with false.
                mNPresenter.isLogging = false;
            }
        });
    }

    /**
     * Overrides the privacy-link click hook only to send this window's event.
     */
    @Override
    protected void privacyClick() {
        SdkManager.getInstance().sendAccountEvent("event_regist_window_privacy_click", "0", "");

    }

    /**
     * Overrides the privacy-checkbox hook only to send this window's event.
     */
    @Override
    protected void privacyChecked() {
        SdkManager.getInstance().sendAccountEvent("event_regist_window_privacy_choose", "0", "");
    }

    /**
     * Base teardown runs first, then the window-shut event is sent.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SdkManager.getInstance().sendAccountEvent("event_regist_window_shut", "0", "");
    }

}
