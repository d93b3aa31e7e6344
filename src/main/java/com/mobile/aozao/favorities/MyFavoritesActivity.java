/*
 * Screen that hosts the article favourites list: it sets the title, then adds an
 * ArticleFavoriteFragment to the container under a fixed tag.
 */
package com.mobile.aozao.favorities;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.mobile.aozao.AppActivity;
import com.fenvitia.mobile.aozao.R;

public class MyFavoritesActivity extends AppActivity {

    @Override
    protected final int getLayoutId() {
        return R.layout.my_favorites_activity;
    }

    @Override
    protected final void initView(View view) {
        setTitleText(R.string.setting_my_favorites_tip);
        ArticleFavoriteFragment fragment = new ArticleFavoriteFragment();
        FragmentManager manager = getSupportFragmentManager();
        // The tag lets the fragment be found again through the fragment manager.
        manager.beginTransaction()
                .add(R.id.container_fl, fragment, "tag:article_favorites")
                .commit();
    }
}
