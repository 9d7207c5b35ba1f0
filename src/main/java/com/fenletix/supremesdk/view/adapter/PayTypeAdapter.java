/*
 * Binds payment options to list rows, each showing a method icon, name, optional recommend badge,
 * optional tip text and a selected or unselected marker. Every getView call inflates a new row and
 * ignores convertView, so each bind starts from the layout's defaults. A tap anywhere on a row
 * passes its position to the listener from setItemChooseListener. The adapter never changes
 * isChoose itself, so the listener's owner must update the models and refresh the list for the
 * marker to move.
 */
package com.fenletix.supremesdk.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.listener.ListItemChooseListener;
import com.fenletix.supremesdk.model.PayTypeItemModel;

import java.util.List;

public class PayTypeAdapter extends BaseAdapter {

    private Context mContext;

    private List<PayTypeItemModel> mDataList;

    private ListItemChooseListener mItemChooseListener;

    public PayTypeAdapter(Context context, List<PayTypeItemModel> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    /**
     * Replaces the list reference only; call notifyDataSetChanged afterwards so the rows are
     * rebuilt.
     */
    public void setDataList(List<PayTypeItemModel> dataList) {
        this.mDataList = dataList;
    }

    /**
     * Must be set before rows can be tapped, since the row click handler calls it directly.
     */
    public void setItemChooseListener(ListItemChooseListener itemChooseListener) {
        this.mItemChooseListener = itemChooseListener;
    }


    @Override
    public int getCount() {
        return mDataList.size() ;
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is overwritten here, so a recycled row is discarded, and the tag set below
        // is never read back by this adapter.
        convertView = LayoutInflater.from(mContext).inflate(
                ResUtils.getLayoutId(mContext, "supreme_pay_type_item_layout"), parent, false);
        ViewHolder holder = new ViewHolder();
        holder.leftImage = convertView.findViewById(
                ResUtils.getId(mContext, "supreme_pay_type_item_left_image"));
        holder.contentText = convertView.findViewById(
                ResUtils.getId(mContext, "supreme_pay_type_item_text"));
        holder.rightImage = convertView.findViewById(
                ResUtils.getId(mContext, "supreme_pay_type_item_recommend_image"));
        holder.checkBox = convertView.findViewById(
                ResUtils.getId(mContext, "supreme_pay_type_item_check"));
        holder.discountText = convertView.findViewById(
                ResUtils.getId(mContext, "supreme_pay_type_item_discount_textview"));

        convertView.setTag(holder);
        PayTypeItemModel model = mDataList.get(position);
        if (model != null) {

            int drawableRes = 0;
            // Maps the string type code to an icon: 1010 and 1016 share one icon, as do 1011 and
            // 1015. An unknown code leaves drawableRes at 0, which clears the left image.
            switch (model.type) {
                case "1012":
                    drawableRes = ResUtils.getDrawableId(mContext, "supreme_pay_icard_img");
                    break;
                case "1010":
                case "1016":
                    drawableRes = ResUtils.getDrawableId(mContext, "supreme_pay_wechat_img");
                    break;
                case "1011":
                case "1015":
                    drawableRes = ResUtils.getDrawableId(mContext, "supreme_pay_ali_img");
                    break;
                case "1013":
                    drawableRes = ResUtils.getDrawableId(mContext, "supreme_pay_ali_card_img");
                    break;
                default:
                    drawableRes = 0;
            }
            holder.leftImage.setImageResource(drawableRes);
            holder.rightImage.setImageResource(ResUtils.getDrawableId(mContext, "supreme_pay_recommend_img"));
            // INVISIBLE rather than GONE keeps the badge's space, so rows line up whether or not
            // the badge shows.
            if (model.isShowRecommend) {
                holder.rightImage.setVisibility(View.VISIBLE);
            } else {
                holder.rightImage.setVisibility(View.INVISIBLE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemChooseListener.choosePosition(position);
                }
            });

            // Returning false means this listener never consumes the touch, so the event goes on
            // to the image view's normal handling.
            holder.checkBox.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });

            // The marker reflects model.isChoose alone; tapping a row does not flip it here.
            if (model.isChoose) {
                holder.checkBox.setBackgroundResource(ResUtils.getDrawableId(mContext, "supreme_pay_choose_img"));
            } else {
                holder.checkBox.setBackgroundResource(ResUtils.getDrawableId(mContext, "supreme_btn_disagree_img"));
            }

            // An empty tip leaves the discount text at the layout's default, since every bind
            // works on a freshly inflated row.
            if (!TextUtils.isEmpty(model.operationTip)) {
                holder.discountText.setText(model.operationTip);
            }
            holder.contentText.setText(model.name);

        }

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }

    private static class ViewHolder {
        ImageView leftImage;

        TextView contentText;

        ImageView rightImage;

        ImageView checkBox;

        TextView discountText;
    }

}
