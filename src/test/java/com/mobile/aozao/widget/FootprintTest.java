/*
 * Checks the footprint map. Footprints recorded on two days must mark the first three of eight
 * stations, an unreached station must answer a tap with a toast, and a reached one must open its
 * article. Taps are single touch-downs dispatched straight to the view.
 */
package com.mobile.aozao.widget;

import static com.fenvitia.mobile.aozao.ServerRule.await;
import static com.mobile.aozao.Screens.assertToast;
import static com.mobile.aozao.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.ServerRule;
import com.fenvitia.mobile.aozao.business.Hpdao;
import com.fenvitia.mobile.aozao.business.entity.response.Article;
import com.mobile.aozao.article.ArticleDetailActivity;
import com.mobile.aozao.article.MyFootprintActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FootprintTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Only ACTION_DOWN is sent, at the item's position less the view's vertical scroll, which
     * turns the item's content coordinate into a view coordinate; the view is expected to react to
     * the down alone.
     */
    private static void tap(FootprintView view, FootprintView.FootprintItem item) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                item.position.x, item.position.y - view.getScrollY(), 0));
    }

    @Test
    public void theMapMarksReachedStationsAndOpensTheirArticles() throws Exception {
        rule.signIn("13800000007", "secret1", "23:00", "07:00");
        String token = Hpdao.getInstance().getToken();
        // Moving the clock back two days, then forward one after each post, records footprints on
        // two separate days and ends on today again.
        rule.server.advanceDays(-2);
        for (int day = 0; day < 2; day++) {
            rule.post("/api/article/set-footprint", "go_to_bed_time=23:00&get_up_time=07:00&sleep_long=8", token);
            rule.server.advanceDays(1);
        }

        MyFootprintActivity footprints = open(MyFootprintActivity.class);
        FootprintView map = (FootprintView) footprints.findViewById(R.id.footprint);
        // Waits for all eight stations and for the last one's position, which tap needs and which
        // is null until set.
        await(() -> map.footprints.size() == 8 && map.footprints.get(7).position != null);
        List<Boolean> reached = new ArrayList<>();
        for (FootprintView.FootprintItem item : map.footprints) {
            reached.add(item.selected);
        }
        assertEquals(List.of(true, true, true, false, false, false, false, false), reached);

        tap(map, map.footprints.get(4));
        assertToast(R.string.un_reach_destination_alert);

        tap(map, map.footprints.get(2));
        Intent next = shadowOf(footprints).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        // The station at index 2 carries the article with id 3.
        assertEquals(3, ((Article) next.getParcelableExtra("extra:article")).id);
    }
}
