/*
 * Drives PagingController through a SwipeToLoadLayout built in code. It records each page number
 * the loader is asked for and each isFirstPage flag the callback gets. Refresh and load-more are
 * started by calling setRefreshing and setLoadingMore directly, so the assertions show which state
 * changes reach the loader.
 */
package com.mobile.aozao.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagingControllerTest {

    @Test
    public void asksPageZeroThenTheNextAndStopsOnAShortPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no inflation, no header or footer is found, so only the listener calls in
        // setRefreshing and setLoadingMore take effect.
        SwipeToLoadLayout layout = new SwipeToLoadLayout(activity, null);
        List<Integer> pages = new ArrayList<>();
        List<Boolean> firstPages = new ArrayList<>();
        PagingController<String> pager = new PagingController<>(layout, new PagingController.PageCallback<String>() {
            @Override
            public void onPageLoaded(boolean isFirstPage, List<String> data) {
                firstPages.add(isFirstPage);
            }

            @Override
            public void updateStatusView() {
            }
        }, (page, pageSize) -> pages.add(page));

        layout.setRefreshing(true);
        pager.onPageResult(Collections.nCopies(20, "comment"));
        layout.setLoadingMore(true);
        pager.onPageResult(Collections.nCopies(5, "comment"));
        // The 5-item page is short next to the 20-item one, so this request must reach no loader
        // and pages stays [0, 1].
        layout.setLoadingMore(true);

        assertEquals(Arrays.asList(0, 1), pages);
        assertEquals(Arrays.asList(true, false), firstPages);

        // This fires only if the controller ended the first refresh, since setRefreshing ignores a
        // repeat of its current state; the same holds after onLoadFailed below.
        layout.setRefreshing(true);
        assertEquals(Arrays.asList(0, 1, 0), pages);
        pager.onLoadFailed();
        layout.setRefreshing(true);
        assertTrue(pages.size() == 4 && pages.get(3) == 0);
    }
}
