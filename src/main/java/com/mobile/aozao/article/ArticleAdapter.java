/*
 * Binds Article items into a recycler list. The base adapter inflates the item layout named in the
 * constructor and wraps each row in a SceneryHolder, which looks up the title, image and detail
 * views once. convert then copies each article's localized title and detail text and its image
 * into those views.
 */
package com.mobile.aozao.article;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lannedor.imageloader.ImageView;
import com.lannedor.uilib.recyclerview.BaseQuickAdapter;
import com.lannedor.uilib.recyclerview.BaseViewHolder;
import com.mobile.aozao.util.ImageLoaderUtil;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.entity.response.Article;

public class ArticleAdapter extends BaseQuickAdapter<Article, ArticleAdapter.SceneryHolder>
{
    /**
     * The article's title and detail getters need a context, and so does the image loader, so
     * every row uses this one.
     */
    private Context mContext;

    public ArticleAdapter(Context context)
    {
        super(R.layout.article_adapter_item);
        mContext = context;
    }

    @Override
    protected void convert(SceneryHolder sceneryHolder, Article article)
    {
        sceneryHolder.nameTv.setText(article.getTitle(mContext));
        sceneryHolder.detailTv.setText(article.getDetail(mContext));
        ImageLoaderUtil.displayResId(mContext, article.imgUrl, sceneryHolder.imgIv, 0);
    }

    public static class SceneryHolder extends BaseViewHolder
    {
        private TextView nameTv;
        private ImageView imgIv;
        private TextView detailTv;

        public SceneryHolder(View view)
        {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            imgIv = (ImageView) view.findViewById(R.id.img_iv);
            detailTv = (TextView) view.findViewById(R.id.detail_tv);
        }
    }
}
