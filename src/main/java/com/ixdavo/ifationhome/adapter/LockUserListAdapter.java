/*
 * Lists lock users in swipe-expandable rows, each showing the user's name and a switch whose open
 * or closed state follows the bean's status string. The adapter keeps no state of its own. Tapping
 * a name passes the row's position to OnNameItemListener.changeName, and no click handler is
 * attached to the switch here.
 */
package com.ixdavo.ifationhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdavo.ifationhome.bean.http.LockUserBean;
import com.gardarel.community.view.widget.ExpandLayoutView;
import com.ixdavo.ifationhome.view.SwitchButton;
import com.gardarel.community.R;

import java.util.List;

public class LockUserListAdapter extends CommonAdapter<LockUserBean.UserInfoBean> {

    /**
     * Status strings are compared by exact text with equals. A value differing in case or spacing,
     * or a null status, therefore falls through to the closed branch.
     */
    private String mIsUser = "0x01";

    private String mIsNoUser = "0x03";

    private OnNameItemListener mListener;

    public LockUserListAdapter(Context context, List<LockUserBean.UserInfoBean> mDatas,OnNameItemListener listener) {
        super(context, mDatas);
        mListener = listener;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = null;
        ExpandLayoutView slideView = (ExpandLayoutView) convertView;
        ViewHolder viewHole = null;
        if (slideView == null) {
            itemView = mInflater.inflate(R.layout.item_lock_user_list, null);
            slideView = new ExpandLayoutView(mContext);
            slideView.setContentView(itemView);
            viewHole = new ViewHolder(slideView);
            slideView.setTag(viewHole);
        } else {
            viewHole = (ViewHolder) slideView.getTag();
        }

        // Called for new and recycled rows alike, so a view reused from another position starts in
        // the same state as a freshly built one.
        slideView.shrink();

        LockUserBean.UserInfoBean userInfoBean = mDatas.get(position);
        viewHole.mUserName.setText(userInfoBean.getUserName());
        //注册
        if (mIsUser.equals(userInfoBean.getUserStatus())) {
            // Only the exact registered code opens the switch. Any other status closes it, so a
            // recycled row never keeps its previous state.
            viewHole.mLockSw.open();
        } else if (mIsNoUser.equals(userInfoBean.getUserStatus())) {
            viewHole.mLockSw.close();
        } else {
            viewHole.mLockSw.close();
        }

        // A new listener is attached on every bind, so a recycled name view reports the position
        // it currently shows.
        viewHole.mUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.changeName(position);
            }
        });


        return slideView;
    }

    public interface OnNameItemListener {
        void changeName(int position);
    }

    class ViewHolder {
        private TextView mUserName;
        private SwitchButton mLockSw;
        private TextView mCurtainOpen;
        private TextView mCurtainClose;
        private TextView mCurtainStop;
        private RelativeLayout mSwRel;

        ViewHolder(View view) {
            mLockSw = (SwitchButton) view.findViewById(R.id.item_switch);
            mUserName = (TextView) view.findViewById(R.id.item_user_name);

            mCurtainOpen = (TextView) view.findViewById(R.id.curtain_open);
            mCurtainClose = (TextView) view.findViewById(R.id.curtain_close);
            mCurtainStop = (TextView) view.findViewById(R.id.curtain_stop);

            mSwRel = (RelativeLayout) view.findViewById(R.id.sw_rel);

        }
    }

}
