package cn.jpush.android.a;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the push SDK's message handling: a(context, body, ...) makes the entity for a
 * message body, a(context, entity) hands it to the app as a broadcast.
 */
public final class f {

    public static final String ACTION_MESSAGE = "cn.jpush.android.intent.MESSAGE_RECEIVED";

    private f() {
    }

    public static cn.jpush.android.data.a a(Context context, String body, String appKey, String kind,
            String msgId) {
        cn.jpush.android.data.a entity = new cn.jpush.android.data.a();
        entity.id = msgId;
        entity.i = body;
        return entity;
    }

    public static void a(Context context, cn.jpush.android.data.a entity) {
        context.sendBroadcast(new Intent(ACTION_MESSAGE).setPackage(context.getPackageName())
                .putExtra("message", entity.i).putExtra("id", entity.id));
    }
}
