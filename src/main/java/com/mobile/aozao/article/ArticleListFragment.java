/*
 * Shows a horizontal strip of article cards below a header with the user's avatar and name.
 * initView wires the views, a horizontal layout manager, a transparent spacer between cards, the
 * adapter, and the click and scroll listeners. It then loads the user and the articles. onResume
 * loads the articles again while the list is still empty. The helper listener classes hold this
 * fragment and reach its package-visible fields, such as the adapter, the layout manager and the
 * destination view.
 */
package com.mobile.aozao.article;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lannedor.common.util.ArrayUtils;
import com.lannedor.imageloader.ImageView;
import com.lannedor.uilib.recyclerview.divider.VerticalDividerItemDecoration;
import com.mobile.aozao.AppFragment;
import com.mobile.aozao.util.ImageLoaderUtil;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.ArticleBusiness;
import com.fenvitia.mobile.aozao.business.UserinfoBusiness;
import com.fenvitia.mobile.aozao.business.entity.response.Userinfo;

public class ArticleListFragment extends AppFragment
{
    /**
     * Hidden in initView. TipDismissClickListener handles clicks on it.
     */
    View destinationView;
    TextView locationNameTv;
    private TextView temperatureTv;
    private ImageView userLogoIv;
    private TextView userNameTv;
    private RecyclerView recyclerView;

    ArticleAdapter adapter;
    LinearLayoutManager layoutManager;

    private ArticleBusiness articleBusiness;
    private UserinfoBusiness.UserinfoListener userinfoListener = new UserinfoResultListener(this);
    private ArticleBusiness.ArticleListener articleListener = new ArticleListListener(this);

    @Nullable
    @Override
    protected final int getLayoutId() {
        return R.layout.article_list_fragment;
    }

    @Override
    protected final void initView()
    {
        super.initView();

        this.destinationView = this.findView(R.id.set_destination_rl);
        this.destinationView.setVisibility(View.GONE);

        this.locationNameTv = (TextView) this.findView(R.id.location_name_tv);
        this.temperatureTv = (TextView) this.findView(R.id.temperature_tv);
        this.userLogoIv = (ImageView) this.findView(R.id.user_logo_iv);
        this.userNameTv = (TextView) this.findView(R.id.user_name_tv);
        this.recyclerView = (RecyclerView) this.findView(R.id.scenery_rv);

        // Passing false keeps the normal item order rather than reversing the layout.
        this.layoutManager = new LinearLayoutManager(this.getActivity().getApplicationContext(),
            LinearLayoutManager.HORIZONTAL, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // The divider is drawn in a transparent color, so it only adds a gap of the dp_15 size
        // between cards.
        this.recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(this.getActivity().getApplicationContext())
                                             .colorResId(android.R.color.transparent).sizeResId(R.dimen.dp_15).build());
        // The adapter gets the activity itself as its context, which it passes to the image loader
        // and the article text getters.
        this.adapter = new ArticleAdapter(this.getActivity());
        this.adapter.setOnItemClickListener(new ArticleItemClickListener(this));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(this.scrollListener);

        this.findView(R.id.back_tv).setOnClickListener(new MainEntryClickListener(this));
        this.destinationView.setOnClickListener(new TipDismissClickListener(this));

        // The header is filled straight from the user info that UserinfoBusiness returns. The
        // articles are only requested here, and they arrive later through the article listener.
        this.loadUserInfo();
        this.loadArticles();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Loads again only when nothing is shown, so returning to a filled list keeps it as it is.
        if (ArrayUtils.isEmpty(adapter.getData()))
        {
            this.loadArticles();
        }
    }

    public static ArticleListFragment newInstance()
    {
        final ArticleListFragment fragment = new ArticleListFragment();
        return fragment;
    }

    /**
     * Field initializers run when the fragment is constructed, before initView, so this listener
     * exists when initView adds it even though it is declared further down.
     */
    private RecyclerView.OnScrollListener scrollListener = new ArticleScrollListener(this);

    /**
     * When no user info is returned, the avatar and name views keep their layout defaults.
     */
    final void loadUserInfo()
    {
        UserinfoBusiness userinfoBusiness = this.findBusiness(UserinfoBusiness.class);
        Userinfo userinfo = userinfoBusiness.getUserinfo();
        if (userinfo != null)
        {
            ImageLoaderUtil.display(this, userinfo.avatar, userLogoIv);
            userNameTv.setText(userinfo.getDisplayName());
        }
    }

    final void loadArticles()
    {
        this.articleBusiness.getArticleList(this, 0, 7);
    }
}
