/*
 * A ViewPager adapter that builds one page per string in the list. Each string is shown as the
 * page's text and is also handed to Glide as the image source, so each entry has to be something
 * Glide can load. Pages are inflated when the pager asks for them and removed from the container
 * when it discards them. The page view itself serves as the page's key object.
 */
package com.velmerex.albfitacademycalistemia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velmerex.albfitacademycalistemia.R;

import java.util.List;

public class MyPagerBanner extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    List<String> items_name;

    public MyPagerBanner(Context context, List<String> items_name) {
        this.mContext = context;
        this.items_name=items_name;
    }

    @Override
    public int getCount() {
        return items_name.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so comparing the view with the
        // key object identifies the page.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot false and then calling addView adds the page to the
        // container exactly once.
        View itemView = mLayoutInflater.inflate(R.layout.login_item_view_pager, container, false);
        ImageView imageView = itemView.findViewById(R.id.imageView);
        TextView tv_login = itemView.findViewById(R.id.tv_login);

        tv_login.setText(items_name.get(position));

        // DiskCacheStrategy.SOURCE keeps the original downloaded data on disk, not the resized
        // result. The icon shows while loading.
        Glide.with(mContext)
                .load(items_name.get(position))
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.icono)
                .into(imageView);

        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is just the index as text, so page 0 is titled "0".
        return String.valueOf(position);
    }
}
