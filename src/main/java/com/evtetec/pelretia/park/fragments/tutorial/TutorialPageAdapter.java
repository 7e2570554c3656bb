/*
 * Serves tutorial pages to a ViewPager. Each item is the view its page inflates. The view is added
 * to the pager's container when the item is created and removed when it is destroyed, so the view
 * itself is the key the pager tracks.
 */
package com.evtetec.pelretia.park.fragments.tutorial;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One pager item per tutorial page; each page inflates its own view and gets the listener for
 * its dismiss button.
 */
public class TutorialPageAdapter extends PagerAdapter {

    private final List<TutorialPage> pages;
    private final TutorialPage.PageActionListener pageActionListener;

    public TutorialPageAdapter(List<TutorialPage> pages, TutorialPage.PageActionListener pageActionListener) {
        this.pages = pages;
        this.pageActionListener = pageActionListener;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page's view is built anew each time the pager instantiates this position; nothing is
        // reused here.
        View page = pages.get(position).inflatePage(LayoutInflater.from(container.getContext()), container, pageActionListener);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This check works because instantiateItem returns the view itself as the key.
        return view == object;
    }
}
