/*
 * Pager adapter for a top banner where each page inflates item_topbanner_eye, sizes its image to
 * the given width at a fixed aspect ratio and shows the same bundled image, while the page count
 * follows the banner list.
 */
package com.quararex.diandians.newProject.moudle.eye;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.eye.protocol.BinnerProtocol;

import java.util.ArrayList;
import java.util.List;

public class TopBannerAdapter extends PagerAdapter {
    private Context context;
    private List<BinnerProtocol> eyeBannerProtocols = new ArrayList<>();
    private int width;

    public TopBannerAdapter(Context context, List<BinnerProtocol> eyeBannerProtocols, int width) {
        this.context = context;
        // The caller's list is kept as is rather than copied and replaces the empty default, and
        // null is allowed and counts as zero pages.
        this.eyeBannerProtocols = eyeBannerProtocols;
        this.width = width;
    }

    @Override
    public int getCount() {
        return eyeBannerProtocols != null ? eyeBannerProtocols.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_topbanner_eye, null);
        ImageView eyeImage = (ImageView) view.findViewById(R.id.eyeImage);
        ViewGroup.LayoutParams linearParams = eyeImage.getLayoutParams();
        linearParams.width = width;
        // Height is 386/1000 of the width using integer division, so a width of 1080 gives
        // 1080*386 = 416880, then 416.
        linearParams.height = width * 386 / 1000;
        eyeImage.setLayoutParams(linearParams);
        eyeImage.setImageResource(R.mipmap.icon_eye_top);
        eyeImage.setOnClickListener(v -> {
        });
        // The page must be added to the container here because ViewPager only gets the returned
        // object back, which isViewFromObject then matches by identity.
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager drop and re-create every page after notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
