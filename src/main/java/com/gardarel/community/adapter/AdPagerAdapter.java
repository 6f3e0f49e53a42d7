/*
 * Pages advertisement images in a looping ViewPager. Page positions map onto the ad list by
 * remainder, and each page inflates an image view and loads its ad picture URL. Pages are added to
 * and removed from the pager given at construction.
 */
package com.gardarel.community.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gardarel.community.R;
import com.gardarel.community.model.AdvertisementPicBean;
import com.gardarel.community.utils.imageloader.ImgUtils;

import java.util.List;

public class AdPagerAdapter extends PagerAdapter {
	private Context context;
    private ViewPager mlifeviewpager;
	   /**
	    * Ad list; it must be non-empty for any page to exist, since the count is zero otherwise.
	    */
	   private List<AdvertisementPicBean> mDate;
	   private LayoutInflater inflater;
    public AdPagerAdapter(Context context,
    		List<AdvertisementPicBean> mDate,ViewPager mlifeviewpager) {
        this.context = context;
        this.mlifeviewpager = mlifeviewpager;
        this.mDate = mDate;
	    this.inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
	}
   @Override
    public int getCount() {
        // The count is Integer.MAX_VALUE so the pager can keep scrolling; real positions wrap onto
        // the list by modulo. With no ads there are no pages.
        return mDate.size() == 0 ? 0 : Integer.MAX_VALUE;
    }
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page view itself is the key object that instantiateItem returns.
        return arg0 == arg1;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	   int index;
    	   if(mDate.size() !=0){
    		   // Wraps the endless position onto the list, e.g. position 7 with 3 ads gives index
    		   // 1.
    		   index = position%mDate.size();
    	   }else{
    		   index = position%3;
    	   }
           View inflate = inflater.inflate(R.layout.item_ad_img, null);
         ImageView ad_iv = (ImageView)inflate.findViewById(R.id.img_ad_iv);
         ImgUtils.displayImage(mDate.get(index).getTPDZ(), ad_iv, index);
            ad_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
           // The page goes into the constructor's pager rather than the container argument, and
           // destroyItem removes it from that same pager.
           mlifeviewpager.addView(inflate);
        return inflate;
    }
  
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        mlifeviewpager.removeView(view);
    }
}
