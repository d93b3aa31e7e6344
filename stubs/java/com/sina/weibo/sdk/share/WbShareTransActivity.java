package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Weibo SDK's share screen: answers at once as ANSWER says and sends the reply
 * back to the activity that started the share, as the SDK does.
 */
public class WbShareTransActivity extends Activity {

    public static final String EXTRA_ERRCODE = "_weibo_resp_errcode";

    public static final int SUCCESS = 0;
    public static final int FAIL = 1;
    public static final int CANCEL = 2;

    /** What the stand-in user answers; only a test's own call sets another answer. */
    public static int answer = SUCCESS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String start = getIntent().getStringExtra("startActivity");
        if (start != null) {
            Intent reply = new Intent();
            reply.setClassName(this, start);
            reply.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            reply.putExtra(EXTRA_ERRCODE, answer);
            startActivity(reply);
        }
        finish();
    }
}
