/*
 * Binds a list of saved history accounts to dropdown rows, each showing a login-type icon, the
 * account name and a delete icon. A row is inflated once and then recycled through a ViewHolder
 * stored as its tag, so each bind only resets the icons, text and click listener. Tapping a row's
 * delete icon passes that row's position to the listener set with setItemDeleteListener. Removing
 * the entry and refreshing the list are left to whoever owns that listener.
 */
package com.fenletix.supremesdk.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenletix.supremesdk.common.ResUtils;
import com.fenletix.supremesdk.listener.ListItemChooseListener;
import com.fenletix.supremesdk.model.HistoryAccountModel;
import com.fenletix.supremesdk.model.LoginUserModel;

import java.util.List;

public class ExpendListAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Backing list read by every adapter method; it must be non-null, since getCount calls size()
     * on it directly.
     */
    private List<HistoryAccountModel> mDataList;

    /**
     * Receives delete taps; it must be set before any delete icon can be tapped, because the click
     * handler calls it directly.
     */
    private ListItemChooseListener mItemDeleteListener;

    public ExpendListAdapter(Context context, List<HistoryAccountModel> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    /**
     * Swaps the list reference only; the caller still has to call notifyDataSetChanged for visible
     * rows to show the new data.
     */
    public void setDataList(List<HistoryAccountModel> dataList) {
        this.mDataList = dataList;
    }

    public void setItemDeleteListener(ListItemChooseListener itemDeleteListener) {
        this.mItemDeleteListener = itemDeleteListener;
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
        // Ids are plain positions, so they do not stay stable when entries are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // child views are looked up once and cached in the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    ResUtils.getLayoutId(mContext, "supreme_spinner_item_layout"), parent, false);
            holder = new ViewHolder();
            holder.leftImage = convertView.findViewById(
                    ResUtils.getId(mContext, "login_history_spinner_item_icon"));
            holder.contentText = convertView.findViewById(
                    ResUtils.getId(mContext, "supreme_history_spinner_item_text"));
            holder.rightImage = convertView.findViewById(
                    ResUtils.getId(mContext, "login_history_spinner_item_delete_icon"));
            holder.mParent = convertView.findViewById(
                    ResUtils.getId(mContext, "supreme_history_spinner_item_parent"));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HistoryAccountModel model = mDataList.get(position);
        if (model != null) {

            Drawable leftDrawable = null;
            // QQ, WeChat and phone types each get their own icon, TYPE_SHAN_YAN_LOGIN shares the
            // phone icon, and any other type falls back to the generic account icon.
            switch (model.getType()) {
                case LoginUserModel.TYPE_QQ_LOGIN:
                    leftDrawable = ResUtils.getDrawable(mContext, "supreme_btn_qq_img");
                    break;
                case LoginUserModel.TYPE_WECHAT_LOGIN:
                    leftDrawable = ResUtils.getDrawable(mContext, "supreme_btn_wechat_img");
                    break;
                case LoginUserModel.TYPE_PHONE_LOGIN:
                    leftDrawable = ResUtils.getDrawable(mContext, "supreme_btn_phone_img");
                    break;
                case LoginUserModel.TYPE_SHAN_YAN_LOGIN:
                    leftDrawable = ResUtils.getDrawable(mContext, "supreme_btn_phone_img");
                    break;
                default:
                    leftDrawable = ResUtils.getDrawable(mContext, "supreme_btn_account_img");
            }
            holder.leftImage.setBackground(leftDrawable);
            holder.rightImage.setImageResource(ResUtils.getDrawableId(mContext, "supreme_btn_history_account_det_img"));
            // The listener is set again on every bind, so a recycled row reports its current
            // position, not the one it was first inflated for.
            holder.rightImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemDeleteListener.choosePosition(position);
                }
            });
            holder.contentText.setText(model.mAccountName);

        }

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        RelativeLayout mParent;

        ImageView leftImage;

        TextView contentText;

        ImageView rightImage;
    }

}
