/*
 * Supplies ViewPager pages built from three parallel lists. instantiateItem inflates a page, fills
 * its image and two texts from the same index, and adds it to the container; destroyItem removes
 * that view again. The inflated view itself is the key object the pager keeps for each page, which
 * is why isViewFromObject compares the view with the key by equality. The page count follows the
 * image list alone.
 */
package com.ralvotra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ralvotra.android.R;
import com.ralvotra.android.RefrenceWrapper;

import java.util.ArrayList;

/**
 * Benefit slides of the upgrade screen: each page shows one illustration with a title and a
 * description. Index i of the image list pairs with index i of both text lists.
 */
public class SlidingImage_Adapter extends PagerAdapter {

    private ArrayList<Integer> images;
    private ArrayList<String> firstTexts;
    private ArrayList<String> secondTexts;
    private LayoutInflater inflater;
    private Context context;

    public SlidingImage_Adapter(Context context, ArrayList<Integer> images, ArrayList<String> firstTexts, ArrayList<String> secondTexts) {
        this.context = context;
        this.images = images;
        this.firstTexts = firstTexts;
        this.secondTexts = secondTexts;
        // The inflater is made once from the constructor context and reused for every page.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Any text list entries beyond the number of images are never shown.
        return images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.item_sliding_image, view, false);

        ImageView imageView = imageLayout.findViewById(R.id.image);
        TextView textViewFirst = imageLayout.findViewById(R.id.textViewFirst);
        TextView textViewSecond = imageLayout.findViewById(R.id.textViewSecond);

        imageView.setImageResource(images.get(position));
        // A text list shorter than the image list leaves the missing text empty.
        textViewFirst.setText(position < firstTexts.size() ? firstTexts.get(position) : "");
        textViewSecond.setText(position < secondTexts.size() ? secondTexts.get(position) : "");
        RefrenceWrapper.getRefrenceWrapper(context).getFontTypeFace().setRobotoMediumTypeFace(context, textViewFirst);
        RefrenceWrapper.getRefrenceWrapper(context).getFontTypeFace().setRobotoRegularTypeFace(context, textViewSecond);

        // The page has to be added to the container here, because the pager only tracks the
        // returned object and does not attach it.
        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);
    }
}
