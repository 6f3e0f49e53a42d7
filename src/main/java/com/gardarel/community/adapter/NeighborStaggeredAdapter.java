/*
 * Renders ReadilyShootBean posts as item_neighber cards with an image, type label, like and
 * comment counts, emoji-restored text and publish date. Tapping a card opens NeighborInfoActivity
 * with the post's id, type and like count. A long press is wired only when a
 * NeighborDeleteListener was given through the three-argument constructor, and then reports the
 * position to it. Rows reuse a HolderView filled by xUtils injection.
 */
package com.gardarel.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;
import com.gardarel.community.app.NeighborInfoActivity;
import com.gardarel.community.model.ReadilyShootBean;
import com.gardarel.community.utils.EmojiUtils;
import com.gardarel.community.utils.imageloader.ImgUtils;

import java.util.List;

public class NeighborStaggeredAdapter extends CommonAdapter<ReadilyShootBean> {

    private LayoutInflater inflater;
    private String XMId;
    private String type;
    /**
     * Stays null when the two-argument constructor is used, which leaves cards without a
     * long-press handler.
     */
    private NeighborDeleteListener mNeighborDeleteListener;//长按删除邻里圈信息

    public NeighborStaggeredAdapter(Context context, List<ReadilyShootBean> mDatas) {
        super(context, mDatas);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public NeighborStaggeredAdapter(Context context, List<ReadilyShootBean> mDatas, NeighborDeleteListener mNeighborDeleteListener) {
        super(context, mDatas);
        this.mNeighborDeleteListener = mNeighborDeleteListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        HolderView view = null;
        if (convertView == null) {
            view = new HolderView();
            convertView = inflater.inflate(R.layout.item_neighber, null);
            ViewUtils.inject(view, convertView);
            convertView.setTag(view);
        } else {
            view = (HolderView) convertView.getTag();
        }

        // The tag records which position this image view is now bound to.
        view.neighverIv.setTag(position);
        // The placeholder is set before loading so a recycled card does not keep the previous
        // post's picture; an empty TP1 leaves the placeholder in place.
        view.neighverIv.setImageResource(R.mipmap.neibor_white);
        if (view.neighverIv.getTag() != null) {
            if (view.neighverIv.getTag().equals(position)){
                if (!TextUtils.isEmpty(mDatas.get(position).getTP1())){
                    ImgUtils.displayImage(mDatas.get(position).getTP1(),view.neighverIv);
                }
            }
        }

        // SSPLB must parse as an int or this throws NumberFormatException; 1 shows the help label
        // and any other number shows the community-share label.
        if (Integer.parseInt(mDatas.get(position).getSSPLB()) == 1) {
            view.typeTv.setText("帮帮忙");
        } else {
            view.typeTv.setText("社区分享");
        }
        // An empty like or comment count string is shown as "0".
        view.goodnumTv.setText("".equals(mDatas.get(position).getPointCount()) ? "0" : mDatas.get(position).getPointCount());
        view.redanumTv.setText("".equals(mDatas.get(position).getCommentCount()) ? "0" : mDatas.get(position).getCommentCount());
        // The empty check comes first so parseInt never sees ""; a count such as "150" is replaced
        // with "99+", while "99" stays as it is.
        if (!"".equals(mDatas.get(position).getCommentCount())
                && Integer.parseInt(mDatas.get(position).getCommentCount()) >= 100) {
            view.redanumTv.setText("99+");
        }
        view.msgTv.setText(EmojiUtils.UnfilterEmoji(mDatas.get(position).getSSPNR()));
        // FBSJ needs at least 8 characters; they are split 4-2-2 with dashes, so "12345678"
        // becomes "1234-56-78".
        view.timemTv.setText(mDatas.get(position).getFBSJ().substring(0, 4) + "-" + mDatas.get(position).getFBSJ().substring(4, 6) + "-" + mDatas.get(position).getFBSJ().substring(6, 8));

        // The listener is replaced on every bind and reads mDatas at tap time through the captured
        // position, so the extras match the item shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NeighborInfoActivity.class);
                intent.putExtra("SSPId", mDatas.get(position).getSSPBH());
                intent.putExtra("SSPType", mDatas.get(position).getSSPLB());
                intent.putExtra("LikeNum", mDatas.get(position).getPointCount());
                mContext.startActivity(intent);
            }
        });
        // The listener field is fixed at construction, so either every card gets a long-press
        // handler or none does.
        if(mNeighborDeleteListener != null){
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mNeighborDeleteListener.onNeighborDelete(position);
                    // Returning true consumes the long press so the click does not also fire.
                    return true;
                }
            });
        }

        return convertView;
    }

    class HolderView {

        @ViewInject(R.id.item_neighver_iv)
        private ImageView neighverIv;//邻里圈图片
        @ViewInject(R.id.item_neighver_type_tv)
        private TextView typeTv;//类型
        @ViewInject(R.id.item_neighver_redanum_tv)
        private TextView redanumTv;//评论数量
        @ViewInject(R.id.item_neighver_goodnum_tv)
        private TextView goodnumTv;//点赞数量
        @ViewInject(R.id.item_neighver_msg_tv)
        private TextView msgTv;//内容
        @ViewInject(R.id.item_neighver_timem_tv)
        private TextView timemTv;//时间
    }

    /**
     *长按删除邻里圈信息
     */
    public interface NeighborDeleteListener {
        /**
         * Receives the list position of the long-pressed card.
         */
        void onNeighborDelete(int position);
        }
}
