/*
 * Shows a QR-code payment dialog whose state lives in a PayCodePresenter. sendData stores the app
 * link, pay type and order id on the presenter. initChildView then binds the widgets and fills in
 * the product, the amount and the pay-type logo. The first layout of the QR image asks the
 * presenter for a code at the measured size. The PayCodeView callbacks showQrcode, changeShowTime,
 * showRepeatPay and success update the page, and closing goes through backPress, which defers to
 * the presenter until the payment is reported done.
 */
package com.fenletix.supremesdk.view.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenletix.supremesdk.common.Logger;
import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.listener.PayCodeView;
import com.fenletix.supremesdk.manager.DialogManager;
import com.fenletix.supremesdk.manager.SdkManager;
import com.fenletix.supremesdk.presenter.PayCodePresenter;

import java.util.Map;

/**
 * 二维码支付
 */

public class PayCodeDialogView extends BaseDialogView<PayCodeView, PayCodePresenter> implements PayCodeView {

    //关闭弹窗
    private ImageView mCloseIv;
    //支付方式
    private TextView mPayTypeTv;
    //二维码有效时间
    private TextView mShowTimePreTv;
    /**
     * Countdown value, rewritten on each changeShowTime call and hidden once the order is shown as
     * expired.
     */
    private TextView mShowTimeTv;
    /**
     * Text after the countdown; showRepeatPay reuses it for the expired message while the two
     * other time views are hidden.
     */
    private TextView mShowTimeBehindTv;
    //支付过程倒计时父容器
    private LinearLayout mShowTimeParentLl;
    //商品名称
    private TextView mProductNameTv;
    //支付的logo图
    private ImageView mPayTypeIv;
    //商品金额
    private TextView mProductAmountTv;
    //二维码
    private ImageView mQrCodeIv;
    //重复支付父容器
    private RelativeLayout mRepeatParentRl;
    //重复支付tv
    private TextView mRepeatPayTv;
    //支付成功父容器
    private RelativeLayout mPaySuccessRl;
    //完成按钮
    private Button mPaySuccessBt;
    //二维码父容器
    private LinearLayout mQRCodeParentLl;

    @Override
    public int getLayoutId() {
        return ResUtils.getLayoutId(getActivity(), "supreme_fragment_pay_qrcode_layout");
    }

    @Override
    void createPresenter() {
        // Guarded because sendData may already have created the presenter and stored the order
        // data on it; replacing it here would lose those values.
        if (mPresenter == null) {
            mPresenter = new PayCodePresenter(this);
        }
    }

    @Override
    void initChildView(View view) {
        mCloseIv = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_qrcode_close_iv"));
        mPayTypeTv = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_qrcode_pay_type_name_tv"));
        mShowTimePreTv = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_qrcode_show_time_pre_tv"));
        mShowTimeTv = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_qrcode_show_time_tv"));
        mShowTimeBehindTv = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_qrcode_show_time_behind_tv"));
        mProductNameTv = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_qrcode_product_name_tv"));
        mPayTypeIv = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_qrcode_type_im"));
        mProductAmountTv = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_qrcode_amount_tv"));
        mQrCodeIv = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_qrcode_im"));
        mRepeatParentRl = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_qrcode_repeat_parent_rl"));
        mRepeatPayTv = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_qrcode_repeat_pay_tv"));
        mPaySuccessRl = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_qrcode_success_parent"));
        mPaySuccessBt = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_qrcode_result_button"));
        mShowTimeParentLl = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_qrcode_show_time_parent_ll"));
        mQRCodeParentLl = view.findViewById(ResUtils.getId(getActivity(), "supreme_pay_qrcode_parent_ll"));
        //初始化信息
        initData();
        //初始化监听
        initListener();
    }

    @Override
    public void failed() {
    }


    @Override
    public void cancel() {
    }

    @Override
    public void success() {
        // Swaps the QR content for the success panel: the finish button and success container
        // appear while product name, countdown and QR code are removed from layout with GONE.
        mPaySuccessBt.setVisibility(View.VISIBLE);
        mPaySuccessRl.setVisibility(View.VISIBLE);
        mProductNameTv.setVisibility(View.GONE);
        mShowTimeParentLl.setVisibility(View.GONE);
        mQRCodeParentLl.setVisibility(View.GONE);
    }

    @Override
    public void backPress() {
        // Before a confirmed payment the presenter handles leaving through showLeaveQRCodePage;
        // after it, the page tears down, tells the presenter it closed and dismisses the whole pay
        // dialog.
        if (!mPresenter.isQRCodePaySuccess()) {
            mPresenter.showLeaveQRCodePage();
        } else {
            onDestroy();
            mPresenter.pageClose();
            DialogManager.getInstance().disMissSupremePayDialog();
        }
    }

    @Override
    public void goToQRCodePage(Map<String, String> map) {
    }

    private void initData() {
        String payType = mPresenter.getPayType();
        mPayTypeTv.setText("扫码支付");
        // Only the values 1016 and 1015 pick a logo drawable; any other pay type leaves the logo
        // image unchanged and writes a debug log.
        if (payType.equals("1016")) {
            mPayTypeIv.setImageResource(ResUtils.getDrawableId(getActivity(), "supreme_pay_wechat_img"));
        } else if (payType.equals("1015")) {
            mPayTypeIv.setImageResource(ResUtils.getDrawableId(getActivity(), "supreme_pay_ali_img"));
        } else {
            Logger.showLogD("未知支付方式");
        }
        // The QR-shown event is sent once per page set-up, tagged with the presenter's route type.
        SdkManager.getInstance().sendPayEvent("event_pay_QR_show", "0",mPresenter.getPayRouteType());
        String productInfo = String.format("商品信息：%s", SdkManager.getInstance().getPayCachesModel().getProductName());
        mProductNameTv.setText(productInfo);
        mProductAmountTv.setText(SdkManager.getInstance().getPayCachesModel().getPrice());
    }

    private void initListener() {
        mQrCodeIv.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself on its first call so the code is requested once; a
                // QR view laid out from left 0 to right 600 and top 0 to bottom 600 asks for a 600
                // by 600 image.
                mQrCodeIv.removeOnLayoutChangeListener(this);
                mPresenter.showQRCode(right - left, bottom - top);
            }
        });

        mRepeatPayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-ordering sends its click event, then closes through the presenter and
                // dismisses the pay dialog.
                SdkManager.getInstance().sendPayEvent("event_pay_QR_reorder_click","0",mPresenter.getPayRouteType());
                mPresenter.pageClose();
                DialogManager.getInstance().disMissSupremePayDialog();
            }
        });

        // Enlarges the close icon's touch target by 20 so the small icon is easier to hit.
        increaseClickableArea(mCloseIv, 20);

        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close shares backPress, so the unpaid-leave handling applies to both the icon
                // and the back key.
                backPress();
            }
        });

        mPaySuccessBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finish button is only made visible by success(), so it tears down and
                // dismisses without asking.
                onDestroy();
                DialogManager.getInstance().disMissSupremePayDialog();
            }
        });

    }

    @Override
    public void sendData(Map<String, String> map) {
        if (mPresenter == null) {
            mPresenter = new PayCodePresenter(this);
        }
        // Reads three keys from the map; a missing key stores null on the presenter.
        mPresenter.setAppLink(map.get("appLink"));
        mPresenter.setPayType(map.get("payType"));
        mPresenter.setOrderId(map.get("orderId"));
    }

    @Override
    public void showQrcode(Drawable qrcode) {
        // The QR drawable is set as the background, not the image source, so it is drawn to the
        // view's bounds.
        mQrCodeIv.setBackground(qrcode);
    }

    @Override
    public void endLoading() {
        super.endLoading();
        // Also dismisses the shared DialogManager dialog after the base class ends loading.
        DialogManager.getInstance().dismiss();
    }

    @Override
    public void showRepeatPay() {
        // Blurs the current QR code through the presenter, shows the re-order container and
        // replaces the countdown with the expired-order message.
        mPresenter.refreshQRCodeBlurRender();
        mRepeatParentRl.setVisibility(View.VISIBLE);
        mShowTimePreTv.setVisibility(View.GONE);
        mShowTimeTv.setVisibility(View.GONE);
        mShowTimeBehindTv.setText("订单已失效");
    }

    @Override
    public void changeShowTime(String time) {
        mShowTimeTv.setText(time);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed before the shut event is sent, and that event still reads the
        // presenter's route type.
        mPresenter.onDestroy();
        SdkManager.getInstance().sendPayEvent("event_pay_QR_shut","0",mPresenter.getPayRouteType());
    }

}
