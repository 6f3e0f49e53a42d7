/*
 * Lists shop promotions from ShopSalesBean rows. Each row shows a picture from TP, the CXBT title
 * passed through EmojiUtils.UnfilterEmoji, and the FBSJ publish time formatted down to seconds. It
 * also renders CXNR as HTML in a WebView. getView reuses one xUtils-injected holder per recycled
 * row, and on every bind it applies the WebView's layout, scroll-bar and background settings
 * before loading the content. The XMId given to the constructor is stored in a field.
 */
package com.gardarel.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;
import com.gardarel.community.model.ShopSalesBean;
import com.gardarel.community.utils.EmojiUtils;
import com.gardarel.community.utils.imageloader.ImgUtils;

import java.util.List;

/**
 * ClassName:ShopSalesAdapter</br>
 *
 * @Description: 商家活动列表
 */
public class ShopSalesAdapter extends CommonAdapter<ShopSalesBean> {

    private String XMId;

    public ShopSalesAdapter(Context context, List mDatas, String XMId) {
        super(context, mDatas);
        this.XMId = XMId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolerView view = null;
        if (convertView == null) {
            view = new HolerView();
            convertView = mInflater.inflate(R.layout.item_neighbor_party, null);
            ViewUtils.inject(view, convertView);
            convertView.setTag(view);
        } else {
            view = (HolerView) convertView.getTag();
        }

        // The placeholder default_adv is set first, so a recycled row does not show the previous
        // row's picture while the new one loads.
        view.partyImg.setTag(position);
        view.partyImg.setImageResource(R.mipmap.default_adv);

        if (view.partyImg.getTag() != null
                && view.partyImg.getTag().equals(position)) {
            ImgUtils.displayImage(mDatas.get(position).getTP(), view.partyImg);
        }

        view.partyTitle.setText(EmojiUtils.UnfilterEmoji(mDatas.get(position)
                .getCXBT()));
        // The plain text view is always hidden. The promotion body is shown only in the WebView.
        view.partyInfo.setVisibility(View.GONE);

        // FBSJ must hold at least 14 characters, year through seconds (4+2+2+2+2+2). A shorter
        // string throws StringIndexOutOfBoundsException.
        String time = mDatas.get(position).getFBSJ();
        view.partyTime.setText(time.substring(0, 4) + "-"
                + time.substring(4, 6) + "-" + time.substring(6, 8) + " "
                + time.substring(8, 10) + ":" + time.substring(10, 12) + ":"
                + time.substring(12, 14));

        WebSettings settings = view.mPartyWebInfo.getSettings();
        // SINGLE_COLUMN layout fits the HTML to the row width, which works together with the
        // scroll bars turned off below.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        view.mPartyWebInfo.setVerticalScrollBarEnabled(false);
        view.mPartyWebInfo.setVerticalScrollbarOverlay(false);
        view.mPartyWebInfo.setHorizontalScrollBarEnabled(false);
        view.mPartyWebInfo.setHorizontalScrollbarOverlay(false);
        // A transparent background lets the row's own background show behind the HTML.
        view.mPartyWebInfo.setBackgroundColor(mContext.getResources().getColor(R.color.transparent_background));
        view.mPartyWebInfo.getSettings().setDefaultTextEncodingName("UTF -8");
        // CXNR is inserted into the body as HTML without escaping. It is loaded as UTF-8 text, not
        // as URL-encoded data, so a '#' or '%' in the content is shown as written.
        view.mPartyWebInfo.loadDataWithBaseURL(null, "<html><body>"
                        + mDatas.get(position).getCXNR() + "</body></html>",
                "text/html", "UTF-8", null);

        return convertView;
    }

    /**
     * ViewUtils.inject fills these fields from the ViewInject ids when a row is first inflated.
     */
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
