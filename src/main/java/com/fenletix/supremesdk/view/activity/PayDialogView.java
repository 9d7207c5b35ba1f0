/*
 * Presents the payment-method picker: it shows the cached product, role and price, lists pay types
 * from PayPresenter, and hands the chosen type to the presenter's pay call. The presenter keeps
 * two lists: getItemDataList backs the adapter and may hold fewer entries than getItemAllDataList
 * until the user expands it. Through the PayView callbacks the same page turns into a result
 * screen on success or failure, moves on to the QR page, or cancels. A Handler timer bounds the
 * loading dialog, and both endLoading and onDestroy clear it.
 */
package com.fenletix.supremesdk.view.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.listener.ListItemChooseListener;
import com.fenletix.supremesdk.listener.PayView;
import com.fenletix.supremesdk.manager.DialogManager;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.manager.ViewManager;
import com.fenletix.supremesdk.presenter.PayPresenter;
import com.fenletix.supremesdk.view.adapter.PayTypeAdapter;

import java.util.Map;

/**
 * 支付方式选择
 */

public class PayDialogView extends BaseDialogView<PayView, PayPresenter> implements PayView {
    private ListView mListView;
    private TextView mProductText;
    private TextView mRoleText;
    private ImageView mCloseImage;
    private TextView mAmountText;
    /**
     * Serves two roles, paying before a result and closing after it; its current text decides
     * which.
     */
    private Button mPayButton;
    private RelativeLayout mPayOthersParent;
    private RelativeLayout mPayResultParent;
    private LinearLayout mPayContentParent;
    private ImageView mPayResultImage;
    private TextView mPayResultText;
    private TextView mPayResultTipsFirstText;
    private TextView mPayResultTipsSecondText;
    private TextView mPayTitleText;
    //横屏下的结果按钮
    private Button mLandResultButton;
    //取消回调只通知一次
    private boolean isCancelCall = false;
    // The loading timeout runs on the looper of the thread that made this page.
    private final Handler mLoadingHandler = new Handler();

    @Override
    public int getLayoutId() {
        return ResUtils.getLayoutId(getActivity(), "supreme_fragment_pay_layout");
    }


    @Override
    void createPresenter() {
        // A new presenter is made on every call, with no null check.
        mPresenter = new PayPresenter(this);
    }

    @Override
    public void init(View contentView) {
        // The window-shown event is sent before super.init runs, with an empty route type.
        SdkManager.getInstance().sendPayEvent("event_pay_window_show","0","");
        super.init(contentView);
    }

    @Override
    void initChildView(View view) {
        mCloseImage = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_close_image"));
        mPayButton = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_last_button"));
        mProductText = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_product_details_text"));
        String productTxt = SdkManager.getInstance().getPayCachesModel().getProductName();
        mProductText.setText(productTxt);
        mRoleText = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_role_details_text"));
        String roleName = SdkManager.getInstance().getPayCachesModel().getRoleName();
        mRoleText.setText(roleName);
        mAmountText = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_amount_details_text"));
        String amount = SdkManager.getInstance().getPayCachesModel().getPrice();
        // The cached price is shown with a ￥ prefix, so a price of 6 reads ￥6.
        mAmountText.setText("￥" + amount);
        mPayResultParent = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_failed_or_success_parent"));
        mPayResultImage = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_failed_or_success_image"));
        mPayResultText = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_failed_or_success_content_text"));
        mPayResultTipsFirstText = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_failed_or_success_tips_first_text"));
        mPayResultTipsSecondText = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_failed_or_success_tips_second_text"));
        //默认隐藏支付结果布局
        mPayResultParent.setVisibility(View.GONE);
        mPayContentParent = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_main_content"));
        mPayTitleText = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_title_text"));

        //兼容横屏页面
        compatLandScapeState(view);

        mListView = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_type_list"));
        mPayOthersParent = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_others_parent"));
        // The expand-others row is hidden when the shown list is already as long as the full list,
        // e.g. 3 of 3 methods; with 2 of 3 it stays visible.
        if (mPresenter.getItemAllDataList().size() == mPresenter.getItemDataList().size()) {
            mPayOthersParent.setVisibility(View.GONE);
        }
        final PayTypeAdapter payTypeAdapter = new PayTypeAdapter(getActivity(), mPresenter.getItemDataList());
        mListView.setAdapter(payTypeAdapter);

        payTypeAdapter.setItemChooseListener(new ListItemChooseListener() {
            @Override
            public void choosePosition(int position) {
                //设置当前的支付Type
                mPresenter.setPayType(mPresenter.getItemDataList().get(position).type);

                String payRouteType = mPresenter.getPayRouteType();
                SdkManager.getInstance().sendPayEvent("event_pay_payment_choose","0",payRouteType);

                // Marks exactly one item chosen: choosing position 1 in a list of 3 leaves the
                // flags false, true, false, then the adapter redraws.
                for (int i = 0; i < mPresenter.getItemDataList().size(); i++) {
                    if (position == i) {
                        mPresenter.getItemDataList().get(i).isChoose = true;
                    } else {
                        mPresenter.getItemDataList().get(i).isChoose = false;
                    }
                }
                payTypeAdapter.notifyDataSetChanged();
            }
        });

        mPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once success or failed has set the result button text, the same button closes
                // the page instead of paying.
                if (mPayButton.getText().toString().equals(ResUtils.getString(getActivity(),"pay_result_button_text"))) {
                    onDestroy();
                    DialogManager.getInstance().disMissSupremePayDialog();
                } else {
                    // An empty list leaves nothing to pay with, so the click does nothing.
                    if (mPresenter.getItemDataList().isEmpty()) {
                        return;
                    }
                    //获取当前选择的支付方式
                    for (int i = 0; i < mPresenter.getItemDataList().size(); i++) {
                        if (mPresenter.getItemDataList().get(i).isChoose) {
                            mPresenter.setPayType(mPresenter.getItemDataList().get(i).type);
                        }
                    }
                    mPresenter.pay();
                }
            }
        });

        increaseClickableArea(mCloseImage,20);

        mCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close destroys the page before cancelling; cancel then dismisses the pay dialog
                // and reports the cancel result.
                onDestroy();
                cancel();
            }
        });

        mPayOthersParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refills the shown list in place from the full list, then redraws and hides this
                // row since the full set is now shown.
                mPresenter.getItemDataList().clear();
                mPresenter.getItemDataList().addAll(mPresenter.getItemAllDataList());
                payTypeAdapter.notifyDataSetChanged();
                mPayOthersParent.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 兼容横屏页面初始化结果布局的底部按钮
     * @param view
     */
    private void compatLandScapeState( View view) {
        mLandResultButton = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_failed_or_success_last_button"));
        // When the layout has no such button the method returns, and closing after a result goes
        // through mPayButton alone.
        if (mLandResultButton == null) {
            return;
        }
        mLandResultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDestroy();
                DialogManager.getInstance().disMissSupremePayDialog();
            }
        });
    }

    @Override
    public void backPress() {
        // Back cancels without calling onDestroy first.
        cancel();
    }

    @Override
    public void startLoading() {
        // Shows the shared loading dialog before arming the timeout.
        DialogManager.getInstance().showDialog(getActivity());

        // After 10 * 1000 = 10000 ms, loading ends even if no result has arrived. Ending loading
        // or leaving the page first drops this timer.
        mLoadingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                endLoading();
            }
        }, 10 * 1000);
    }

    @Override
    public void endLoading() {
        super.endLoading();
        // Clearing all queued callbacks stops a pending timeout, so it cannot end a later loading
        // early.
        mLoadingHandler.removeCallbacksAndMessages(null);
        DialogManager.getInstance().dismiss();
        // Resets the presenter's isPay flag whenever loading ends, whether by a result or by the
        // timeout.
        mPresenter.isPay = false;
    }

    @Override
    public void success() {
        // Hides the method picker and shows the result panel with the success image and texts; the
        // new button text turns the pay button into a close button.
        mPayContentParent.setVisibility(View.GONE);
        mPayResultParent.setVisibility(View.VISIBLE);
        mPayResultImage.setBackground(ResUtils.getDrawable(getActivity(),"supreme_pay_success_img"));
        mPayResultText.setText(ResUtils.getString(getActivity(),"pay_success"));
        mPayResultTipsFirstText.setText(ResUtils.getString(getActivity(),"pay_success_tips_first_text"));
        mPayResultTipsSecondText.setVisibility(View.VISIBLE);
        mPayResultTipsSecondText.setText(ResUtils.getString(getActivity(),"pay_success_tips_second_text"));
        mPayTitleText.setText(ResUtils.getString(getActivity(),"pay_result"));
        mPayButton.setText(ResUtils.getString(getActivity(),"pay_result_button_text"));
    }

    @Override
    public void failed() {
        // Same switch to the result panel as success, with the failure image and texts.
        mPayContentParent.setVisibility(View.GONE);
        mPayResultParent.setVisibility(View.VISIBLE);
        mPayResultImage.setBackground(ResUtils.getDrawable(getActivity(),"supreme_pay_failed_img"));
        mPayResultText.setText(ResUtils.getString(getActivity(),"pay_failed"));
        mPayResultTipsFirstText.setText(ResUtils.getString(getActivity(),"pay_failed_tips_text"));
        // The first tip shows the failure. INVISIBLE keeps the second tip's space in the layout.
        mPayResultTipsSecondText.setVisibility(View.INVISIBLE);
        mPayTitleText.setText(ResUtils.getString(getActivity(),"pay_result"));
        mPayButton.setText(ResUtils.getString(getActivity(),"pay_result_button_text"));
    }


    @Override
    public void cancel() {
        DialogManager.getInstance().disMissSupremePayDialog();
        // The dialog is dismissed on every call, but the global callback gets code 2002 with the
        // cancel text only on the first; a close click followed by a back press reports once.
        if (!isCancelCall) {
            SdkManager.getInstance().getGlobalCallBack().onResult(
                    2002,
                    ResUtils.getString(getActivity(), "pay_cancel"));
        }
        isCancelCall = true;
    }

    @Override
    public void goToQRCodePage(Map<String, String> map) {
        // This page is destroyed before the listener opens the QR page, passing the map on.
        onDestroy();
        mListener.goToNextPage(ViewManager.PAY_CODE_CLASS_NAME, false, map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending loading timeout so endLoading does not run after the page is gone.
        mLoadingHandler.removeCallbacksAndMessages(null);
        // Resets the SDK's go-to-pay-page flag and sends the shut event with an empty route type.
        SdkManager.getInstance().setGoToPayPage(false);
        SdkManager.getInstance().sendPayEvent("event_pay_window_shut","0","");
        DialogManager.getInstance().dismiss();
    }

}
