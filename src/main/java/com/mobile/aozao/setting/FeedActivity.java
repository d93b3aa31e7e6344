/*
 * Feedback screen: the user types text and submits it with the button or the keyboard action,
 * handled by FeedSubmitClickListener and FeedEditorActionListener. submitFeed checks the text and
 * sends it through FeedBusiness.
 */
package com.mobile.aozao.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mobile.aozao.AppActivity;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.FeedBusiness;

public class FeedActivity extends AppActivity {
    EditText feedContentEt;
    private FeedBusiness.FeedListener feedListener = new FeedResultListener(this);

    /**
     * 内容为空时提示输入，否则提交反馈
     */
    static void submitFeed(FeedActivity activity) {
        // Whitespace-only input trims to empty, so it only shows the input hint and nothing is
        // sent.
        String content = activity.feedContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            activity.showToastRes(R.string.hint_input_feed);
        } else {
            // The loading state is shown before the request starts.
            activity.showLoading();
            activity.findBusiness(FeedBusiness.class).feed(activity, content);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.feed_activity;
    }

    @Override
    protected final void initView(View container) {
        setTitleText(R.string.help_and_feed);

        feedContentEt = (EditText) findViewById(R.id.feed_content_input_et);
        feedContentEt.setOnEditorActionListener(new FeedEditorActionListener(this));
        findViewById(R.id.submit_btn).setOnClickListener(new FeedSubmitClickListener(this));
    }
}
