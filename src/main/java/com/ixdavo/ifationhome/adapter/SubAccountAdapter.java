/*
 * Lists sub-accounts as swipeable rows showing each user's nickname, with a delete holder. Each
 * row's layout is wrapped in an ExpandLayoutView and reused through the ViewHole tag. The delete
 * holder carries the row position as a tag, and onClick passes that position to subAccountDelete.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.gardarel.community.view.widget.ExpandLayoutView;
import com.gardarel.community.R;

import java.util.List;

public class SubAccountAdapter extends CommonAdapter<UserInfoBean> implements View.OnClickListener {
    private OnSubAccountItemDelListener onSubAccountItemDelListener;

    public SubAccountAdapter(Context context, List<UserInfoBean> list, OnSubAccountItemDelListener onSubAccountItemDelListener) {
        super(context, list);
        this.onSubAccountItemDelListener = onSubAccountItemDelListener;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only ExpandLayoutView wrappers are returned from getView, so a recycled convertView can
        // be cast back to one.
        ExpandLayoutView slideView = (ExpandLayoutView) convertView;
        ViewHole viewHole;
        if (slideView == null) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_adapter_sub_account, null);
            slideView = new ExpandLayoutView(mContext);
            slideView.setContentView(itemView);

            viewHole = new ViewHole(slideView);
            slideView.setTag(viewHole);
        } else {
            viewHole = (ViewHole) slideView.getTag();
        }
        slideView.shrink();

        UserInfoBean subAccountBean = mDatas.get(position);
        // A null entry skips setting the text, so a recycled row keeps the nickname it showed
        // before.
        if (null != subAccountBean) {
            viewHole.mSubAccountName.setText(subAccountBean.getNickname());
        }
        viewHole.deleteHolder.setOnClickListener(this);
        // The position tag is reset on every bind, so a recycled row deletes its current index.
        viewHole.deleteHolder.setTag(R.id.subaccount_list, position);
        return slideView;
    }


    @Override
    public void onClick(View v) {
        int positionDel = 0;
        switch (v.getId()) {
            case R.id.holder:
                // The key read here must match the one set in getView, subaccount_list.
                positionDel = (int) v.getTag(R.id.subaccount_list);
                onSubAccountItemDelListener.subAccountDelete(positionDel);
                break;

        }
    }


    class ViewHole {
        public TextView mSubAccountName;
        public ViewGroup deleteHolder;
        private RelativeLayout mItemRel;

        ViewHole(View view) {
            mSubAccountName = (TextView) view.findViewById(R.id.item_sub_account_name);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
            mItemRel = (RelativeLayout) view.findViewById(R.id.item_sub_account_rel);
        }
    }

    /**
     * Gets the row index; the caller removes the account from its own list.
     */
    public interface OnSubAccountItemDelListener {
        void subAccountDelete(int position);
    }
}
