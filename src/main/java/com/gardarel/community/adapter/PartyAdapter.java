/*
 * Renders PartyBean activities as item_neighbor_party rows: a cropped cover image, an
 * emoji-restored title, the publish time, and the activity body as HTML in a WebView. The
 * plain-text body view is filled but then hidden, so the WebView is what shows HDNR. Each bind
 * reconfigures the row's WebView and reloads its content, so a recycled row replaces the previous
 * item's page.
 */
package com.gardarel.community.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;
import com.gardarel.community.model.PartyBean;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.gardarel.community.utils.EmojiUtils;
import com.gardarel.community.utils.imageloader.ImgUtils;

import java.util.List;

public class PartyAdapter extends CommonAdapter<PartyBean> {

    private String XMId;

    public PartyAdapter(Context context, List mDatas, String XMId) {
        super(context, mDatas);
        this.XMId = XMId;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolerView view = null;
        if (convertView == null) {
            view = new HolerView();
            convertView = mInflater.inflate(R.layout.item_neighbor_party, null);
            ViewUtils.inject(view, convertView);
            convertView.setTag(view);
        } else {
            view = (HolerView) convertView.getTag();
        }

        // The tag records the position the image view is bound to; the launcher icon shows until
        // the new image arrives.
        view.partyImg.setTag(position);
        view.partyImg.setImageResource(R.drawable.ic_launcher);
        //imageloader加载图片
        int w = CommonToolUtils.getWidth(mContext);
        // For example w = 1080 and h = 450 turn a TP1 of "x.jpg" into
        // "x.jpg?imageView2/1/w/1080/h/450", asking the image host for a crop of that size.
        int h = CommonToolUtils.dip2px(mContext,150);
        if (view.partyImg.getTag() != null){
            if (view.partyImg.getTag().equals(position)){
                ImgUtils.displayImage(mDatas.get(position).getTP1()+"?imageView2/1/w/"+w+"/h/"+h,view.partyImg);
            }
        }
        view.partyTitle.setText(EmojiUtils.UnfilterEmoji(mDatas.get(position).getHDBT()));
        view.partyInfo.setText(EmojiUtils.UnfilterEmoji(mDatas.get(position).getHDNR()));
        // Hidden right after being filled; the WebView below displays HDNR instead.
        view.partyInfo.setVisibility(View.GONE);
        // FBSJ needs at least 14 characters, so "12345678901234" becomes "1234-56-78  90:12:34".
        view.partyTime.setText(mDatas.get(position).getFBSJ().substring(0, 4) + "-"
                + mDatas.get(position).getFBSJ().substring(4, 6) + "-"
                + mDatas.get(position).getFBSJ().substring(6, 8) + "  "
                + mDatas.get(position).getFBSJ().substring(8, 10) + ":"
                + mDatas.get(position).getFBSJ().substring(10, 12) + ":"
                + mDatas.get(position).getFBSJ().substring(12, 14));
        WebSettings setting = view.mPartyWebInfo.getSettings();
        // 单列布局
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Scroll bars are turned off in both directions and the background made transparent so the
        // page blends into the row.
        view.mPartyWebInfo.setVerticalScrollBarEnabled(false);
        view.mPartyWebInfo.setVerticalScrollbarOverlay(false);
        view.mPartyWebInfo.setHorizontalScrollBarEnabled(false);
        view.mPartyWebInfo.setHorizontalScrollbarOverlay(false);
        view.mPartyWebInfo.setBackgroundColor(mContext.getResources().getColor(R.color.transparent_background));
        view.mPartyWebInfo.getSettings().setDefaultTextEncodingName("UTF -8");
        // HDNR is wrapped in a minimal html/body page and loaded as UTF-8 text, not as URL-encoded
        // data.
        String data = "<html><body>" + mDatas.get(position).getHDNR() + "</body></html>";
        // With a null base URL, relative links and images inside HDNR have no base to resolve
        // against.
        view.mPartyWebInfo.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        view.mPartyWebInfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Returning false leaves the touch unconsumed, so the WebView still handles it
                // normally.
                return false;
            }
        });

        return convertView;
    }

    class HolerView {

        @ViewInject(R.id.party_img)
        public ImageView partyImg;
        @ViewInject(R.id.party_title)
        public TextView partyTitle;
        @ViewInject(R.id.party_info_web)
        private WebView mPartyWebInfo;
        @ViewInject(R.id.party_info)
        private TextView partyInfo;
        @ViewInject(R.id.party_time)
        private TextView partyTime;

    }

}
