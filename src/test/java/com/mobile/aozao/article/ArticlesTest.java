/*
 * Exercises favourites and article comments against the ServerRule server. The helpers open the
 * detail or comment screen for an article id and fetch its swipe_target list, and comment posts
 * straight to the server with the signed-in token to seed rows. Each test signs in, seeds what it
 * needs, then awaits the list or counter that the screen fills after its own requests return.
 */
package com.mobile.aozao.article;

import static com.fenvitia.mobile.aozao.ServerRule.await;
import static com.mobile.aozao.Screens.assertToast;
import static com.mobile.aozao.Screens.click;
import static com.mobile.aozao.Screens.follow;
import static com.mobile.aozao.Screens.open;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.ServerRule;
import com.fenvitia.mobile.aozao.business.Hpdao;
import com.fenvitia.mobile.aozao.business.entity.response.Article;
import com.mobile.aozao.article.comment.ArticleCommentActivity;
import com.mobile.aozao.favorities.MyFavoritesActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    private static final String MOBILE = "13800000006";

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Only the id is set on the Article passed as extra:article. Waiting for collect_tv to read 0
     * or 1 makes sure the favourite state has loaded before a test clicks it.
     */
    private static ArticleDetailActivity openArticle(int id) {
        Article article = new Article();
        article.id = id;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class);
        intent.putExtra("extra:article", article);
        ArticleDetailActivity detail = open(ArticleDetailActivity.class, intent);
        await(() -> "0".equals(((TextView) detail.findViewById(R.id.collect_tv)).getText().toString())
                || "1".equals(((TextView) detail.findViewById(R.id.collect_tv)).getText().toString()));
        return detail;
    }

    private static ArticleCommentActivity openComments(int articleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleCommentActivity.class);
        // The comment screen takes only the article id, under extra:article_id.
        intent.putExtra("extra:article_id", articleId);
        return open(ArticleCommentActivity.class, intent);
    }

    private static RecyclerView list(android.app.Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.swipe_target);
    }

    private void comment(String content) throws Exception {
        // Every seeded comment goes to article 1, with its content appended as given, so callers
        // pass plain words.
        rule.post("/api/comment/save", "type=Article&id=1&content=" + content, Hpdao.getInstance().getToken());
    }

    @Test
    public void aFavouriteShowsInTheGridUntilItIsRemoved() throws Exception {
        rule.signIn(MOBILE, "secret1", "23:00", "07:00");
        ArticleDetailActivity detail = openArticle(1);
        // Favouriting shows a toast and turns the counter on the same view to 1.
        click(detail, R.id.collect_tv);
        assertToast(R.string.favorite_suc);
        assertEquals("1", ((TextView) detail.findViewById(R.id.collect_tv)).getText().toString());

        MyFavoritesActivity favorites = open(MyFavoritesActivity.class);
        // The grid is awaited twice: first for the adapter to hold the single favourite, then for
        // row 0 to exist. findViewHolderForAdapterPosition returns null until the row is laid out.
        await(() -> list(favorites).getAdapter().getItemCount() == 1);
        // Opened from the grid, the article shows its title in the app's language.
        await(() -> list(favorites).findViewHolderForAdapterPosition(0) != null);
        list(favorites).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity opened = follow(favorites);
        // The title is the one the server holds for article 1.
        assertEquals("Good morning, Beijing", ((TextView) opened.findViewById(R.id.title_tv)).getText().toString());

        // The detail screen is still alive behind the grid. Unfavouriting there must bring its
        // counter to 0 and also empty the grid, without the grid being reopened.
        click(detail, R.id.collect_tv);
        await(() -> "0".equals(((TextView) detail.findViewById(R.id.collect_tv)).getText().toString()));
        await(() -> list(favorites).getAdapter().getItemCount() == 0);
    }

    @Test
    public void aPublishedCommentHeadsTheListButAnEmptyOneIsRefused() throws Exception {
        rule.signIn(MOBILE, "secret1", "23:00", "07:00");
        comment("first");
        ArticleCommentActivity comments = openComments(1);
        // One comment is seeded before the screen opens, so the list starts with one row.
        await(() -> list(comments).getAdapter().getItemCount() == 1);

        click(comments, R.id.comment_input_ll);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Publishing with an empty box is refused with a toast, and the dialog stays open for the
        // next try.
        dialog.findViewById(R.id.publish_tv).performClick();
        assertToast(R.string.alert_empty_comment_publish);

        ((EditText) dialog.findViewById(R.id.comment_input_et)).setText("Lovely sunrise");
        // The counter shows typed characters out of 300, and "Lovely sunrise" has 14 characters.
        assertEquals("14/300", ((TextView) dialog.findViewById(R.id.input_lenght_tip_tv)).getText().toString());
        dialog.findViewById(R.id.publish_tv).performClick();
        assertToast(R.string.publish_suc_tip);
        await(() -> list(comments).getAdapter().getItemCount() == 2);
        // After publishing, the newest comment sits at position 0, ahead of the seeded one.
        TextView first = (TextView) list(comments).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_content_tv);
        assertEquals("Lovely sunrise", first.getText().toString());

        // The box counts again when it opens again.
        click(comments, R.id.comment_input_ll);
        ((EditText) dialog.findViewById(R.id.comment_input_et)).setText("Good night");
        // The same dialog object serves the reopened box, and "Good night" brings its counter to
        // 10.
        assertEquals("10/300", ((TextView) dialog.findViewById(R.id.input_lenght_tip_tv)).getText().toString());
    }

    @Test
    public void aLikeRaisesTheCountAndUnlikeLowersIt() throws Exception {
        rule.signIn(MOBILE, "secret1", "23:00", "07:00");
        comment("first");
        ArticleCommentActivity comments = openComments(1);
        await(() -> list(comments).getAdapter().getItemCount() == 1);
        await(() -> list(comments).findViewHolderForAdapterPosition(0) != null);
        android.view.View row = list(comments).findViewHolderForAdapterPosition(0).itemView;
        TextView count = (TextView) row.findViewById(R.id.like_count_tv);
        // No likes show no number.
        assertEquals("", count.getText().toString());

        // Each later check looks row 0 up again rather than reusing row, since the list may rebind
        // or replace it after the server answers. A like shows 1, and unliking returns the count
        // to empty text.
        row.findViewById(R.id.like_area_view).performClick();
        await(() -> "1".equals(((TextView) list(comments).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.like_count_tv)).getText().toString()));
        list(comments).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like_area_view).performClick();
        await(() -> "".equals(((TextView) list(comments).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.like_count_tv)).getText().toString()));
    }

    @Test
    public void aSecondPageLoadsAfterTheFirstTwenty() throws Exception {
        rule.signIn(MOBILE, "secret1", "23:00", "07:00");
        // Twenty-five comments are more than one page of twenty, so the first load stops at 20 and
        // loading more adds the remaining 5.
        for (int i = 1; i <= 25; i++) {
            comment("comment" + i);
        }
        ArticleCommentActivity comments = openComments(1);
        await(() -> list(comments).getAdapter().getItemCount() == 20);
        // Pulling up at the end of the list loads more.
        ((SwipeToLoadLayout) comments.findViewById(R.id.swipe_to_load_layout)).setLoadingMore(true);
        await(() -> list(comments).getAdapter().getItemCount() == 25);
    }
}
