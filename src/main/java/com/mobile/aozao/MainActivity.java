/*
 * Home screen with three swipeable pages: the guide web page, the main page and the article list,
 * with the main page in the middle as home. It opens on the home page, shows the alarm dialog when
 * launched with action 1, and makes Back return to home before normal back handling applies.
 */
package com.mobile.aozao;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mobile.aozao.article.ArticleListFragment;
import com.mobile.aozao.ui.AlarmWakeDialog;
import com.fenvitia.mobile.aozao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 程序主界面
 */
public class MainActivity extends AppActivity {
    ViewPager viewPager;

    @Override
    protected final int getLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    public final boolean usesTitleBar() {
        return false;
    }

    @Override
    protected final void initView(View rootView) {
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // The order of pages sets their indices: 0 is the guide, 1 the main page, 2 the articles.
        // The value 1 used below for home depends on this order.
        adapter.addFragment(GuideFragment.newInstance("http://app.example:80/api/article/index"));
        adapter.addFragment(MainFragment.newInstance());
        adapter.addFragment(ArticleListFragment.newInstance());

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(1);
        Intent intent = getIntent();
        int action = intent.getIntExtra("action", 0);
        // Action 1 is what AozaoApplication.showAlarm sends when no live activity can host the
        // dialog; a missing extra defaults to 0 and does nothing.
        switch (action) {
            case 1:
                AlarmWakeDialog.show(this);
                break;
        }
    }



    public final void scrollToHome(){
        if (viewPager != null) {
            viewPager.setCurrentItem(1, true);
        }
    }

    @Override
    protected final boolean shouldInterceptBack() {
        // On any page but home, Back only scrolls to home and is consumed; from home it falls
        // through to the base behavior.
        if (viewPager != null && viewPager.getCurrentItem() != 1) {
            scrollToHome();
            return true;
        }
        return super.shouldInterceptBack();
    }

    private static final class TabPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds the fragment instances made up front; getItem returns the stored instance for a
         * position instead of creating a new one.
         */
        public List<AppFragment> fragments = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public final void addFragment(AppFragment fragment){
            fragments.add(fragment);
        }

        @Override
        public final Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }


    }
}
