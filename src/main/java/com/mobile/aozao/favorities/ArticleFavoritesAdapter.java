/*
 * Binds favourite entries to grid cells. Each cell shows the article's title, smaller when the
 * saved language is English, and its image loaded with rounded corners. The language and the
 * corner radius are read once in the constructor, so a later language change does not reach an
 * adapter that has already been built.
 */
package com.mobile.aozao.favorities;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lannedor.app.base.util.LanguageUtil;
import com.lannedor.common.util.AppInitializer;
import com.lannedor.imageloader.ImageView;
import com.lannedor.imageloader.ImageRequestBuilder;
import com.lannedor.uilib.recyclerview.BaseQuickAdapter;
import com.lannedor.uilib.recyclerview.BaseViewHolder;
import com.mobile.aozao.util.ImageLoaderUtil;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.entity.response.ArticleFavorities;

public class ArticleFavoritesAdapter extends BaseQuickAdapter<ArticleFavorities, ArticleFavoritesAdapter.MyFavoritesHolder> {

    private Context mContext;
    private int mRadius;
    private boolean mIsEnglishMode;

    public ArticleFavoritesAdapter(Context context) {
        super(R.layout.my_favorites_item);
        mContext = context;
        mRadius = AppInitializer.dpToPx(10.0F);
        // Compared once here; e.g. a saved language of "en" gives 11sp titles, and any other value
        // gives 14sp.
        mIsEnglishMode = TextUtils.equals("en", LanguageUtil.getSavedLanguage(context));
    }

    @Override
    protected void convert(MyFavoritesHolder helper, ArticleFavorities item) {
        // Assumes article is non-null; the fragment removes entries without an article, title or
        // image URL before they reach the adapter.
        helper.nameTv.setText(item.article.getTitle(mContext));
        helper.nameTv.setTextSize(mIsEnglishMode ? 11F : 14F);
        ImageRequestBuilder builder = ImageLoaderUtil.requestFor(mContext).load(item.article.imgUrl).into(helper.imgIv).scaleType(0);
        // mRadius is 10dp in pixels, so this branch is taken unless that conversion gives zero or
        // less, in which case 3dp is used.
        if (mRadius > 0) {
            builder.roundedCorners(mRadius);
        } else {
            builder.roundedCorners(AppInitializer.dpToPx(3.0F));
        }
        // The request is sent only after the corner radius has been set on the builder.
        builder.display();
    }

    public static class MyFavoritesHolder extends BaseViewHolder {

        ImageView imgIv;
        TextView nameTv;

        /**
         * Looks up both views once per holder, so convert can bind without repeated lookups.
         */
        public MyFavoritesHolder(View itemView) {
            super(itemView);
            imgIv = (ImageView) itemView.findViewById(R.id.img_iv);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
        }
    }
}
