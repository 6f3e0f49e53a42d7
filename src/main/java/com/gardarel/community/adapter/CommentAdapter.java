/*
 * Binds comment rows in a list. Each row shows the commenter's avatar and name, an optional reply
 * target, the emoji-decoded content and a formatted time. Recycled row views are reused through a
 * tagged holder whose fields ViewUtils injects from annotations.
 */
package com.gardarel.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;
import com.gardarel.community.model.CommonBean;
import com.gardarel.community.utils.EmojiUtils;
import com.gardarel.community.utils.imageloader.ImgUtils;
import com.gardarel.community.view.widget.CircularImage;

import java.util.List;

public class CommentAdapter extends CommonAdapter<CommonBean> {

	private LayoutInflater inflater;

	public CommentAdapter(Context context, List<CommonBean> mDatas) {
		super(context, mDatas);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HolerView holder = null;
		if (convertView == null) {
			holder = new HolerView();
			convertView = inflater.inflate(R.layout.item_comment, null);
			// Fills the holder's @ViewInject fields with the matching child views of the new row.
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (HolerView) convertView.getTag();
		}
		ImgUtils.displayImagetx(mDatas.get(position).getTX(),holder.headIv);
		holder.userTv.setText(mDatas.get(position).getPLRXM());

		String bplrnc = mDatas.get(position).getBPLRXM();
		// The reply label and target name are shown or hidden together; setting GONE explicitly
		// keeps a recycled row from showing the previous comment's target.
		if (!TextUtils.isEmpty(bplrnc)) {
			holder.replyTv.setVisibility(View.VISIBLE);
			holder.beUserTv.setVisibility(View.VISIBLE);
			holder.beUserTv.setText(bplrnc);
		} else {
			holder.replyTv.setVisibility(View.GONE);
			holder.beUserTv.setVisibility(View.GONE);
		}
		//评论表情解码
		holder.contentTv.setText(EmojiUtils.UnfilterEmoji(mDatas.get(position).getPLNR()));
		// The time string is read as compact digits yyyyMMddHHmm and shown as yyyy-MM-dd  HH:mm;
		// it must hold at least 12 characters or substring throws StringIndexOutOfBoundsException.
		holder.timeTv.setText(mDatas.get(position).getPLSJ().substring(0, 4)+"-"
				+mDatas.get(position).getPLSJ().substring(4, 6)+"-"
				+mDatas.get(position).getPLSJ().substring(6, 8)+"  "
				+mDatas.get(position).getPLSJ().substring(8, 10)+":"
				+mDatas.get(position).getPLSJ().substring(10, 12));
		return convertView;
	}

	/**
	 * View holder stored as the row's tag so later binds skip the view lookups.
	 */
	class HolerView {
		@ViewInject(R.id.item_comment_head)
		public CircularImage headIv;
		@ViewInject(R.id.item_comment_user)
		public TextView userTv;
		@ViewInject(R.id.item_becomment_user)
		private TextView beUserTv;
		@ViewInject(R.id.item_comment_content)
		private TextView contentTv;
		@ViewInject(R.id.item_comment_reply)
		private TextView replyTv;
		@ViewInject(R.id.item_comment_time)
		private TextView timeTv;
	}

}
