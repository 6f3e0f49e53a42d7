/*
 * Renders NewsBean items as item_news rows: title, HTML-formatted body, publish date and a remote
 * image. The constructor initialises the Universal Image Loader singleton and builds the display
 * options once. getView then asks the loader for each row's image, whose path is built from a
 * fixed upload location, the project id XMId and the item's TP file name.
 */
package com.gardarel.community.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;
import com.gardarel.community.model.NewsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class NewsAdapter extends CommonAdapter<NewsBean> {

    private LayoutInflater inflater;
    /**
     * Becomes part of every image path, between the upload directory and the file name.
     */
    private String XMId;
    private DisplayImageOptions options;//imageloader配置图片
    private ImageLoader imageLoader;

    public NewsAdapter(Context context, List mDatas, String XMId) {
        super(context, mDatas);
        this.XMId = XMId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // init is called on every construction, always on the same shared loader instance.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // One default_adv drawable covers the loading, empty-address and failed cases, so a row
        // shows the placeholder rather than another item's image while its own loads; RGB_565
        // decodes at 2 bytes per pixel instead of 4 for ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_adv)//加载中显示的图片
                .showImageForEmptyUri(R.mipmap.default_adv)//加载为空的地址显示的图片
                .showImageOnFail(R.mipmap.default_adv)//加载失败显示的图片
                .considerExifParams(true)//是否考虑JPEG图像EXIF参数(旋转,翻转)
                .bitmapConfig(Bitmap.Config.RGB_565)//图片解码类型
                .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HolderView view = null;
        if (convertView == null) {
            view = new HolderView();
            convertView = inflater.inflate(R.layout.item_news, null);
            ViewUtils.inject(view, convertView);
            convertView.setTag(view);
        } else {
            view = (HolderView) convertView.getTag();
        }

        view.titleTv.setText(mDatas.get(position).getFBBT());
        // Html.fromHtml turns the FBNR markup into styled text, so tags are rendered rather than
        // shown literally.
        view.infoTv.setText(Html.fromHtml(mDatas.get(position).getFBNR()));
        // FBSJ needs at least 8 characters; "12345678" is shown as "1234-56-78".
        view.timeTv.setText(mDatas.get(position).getFBSJ().substring(0,4)+"-"
        +mDatas.get(position).getFBSJ().substring(4,6)+"-"
        +mDatas.get(position).getFBSJ().substring(6,8));
        // Passing the options here is what applies the placeholders set up in the constructor to
        // this row.
        imageLoader.displayImage("http://community.example:8080/app/uploadFiles/uploadImgs/"+XMId+"/"+mDatas.get(position).getTP(),view.imgIv,options);
        view.imgIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        return convertView;
    }

    class HolderView {

        @ViewInject(R.id.item_news_img)
        private ImageView imgIv;
        @ViewInject(R.id.item_news_title)
        private TextView titleTv;
        @ViewInject(R.id.item_news_info)
        private TextView infoTv;
        @ViewInject(R.id.item_news_time)
        private TextView timeTv;

    }
}
