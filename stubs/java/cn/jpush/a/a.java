package cn.jpush.a;

import cn.jiguang.api.JResponse;

/**
 * Stand-in for a pushed message: a() its type, b() its id, c() its text (two header lines, then
 * the body).
 */
public class a extends JResponse {

    private final int type;
    private final long id;
    private final String text;

    public a(long rid, int type, long id, String text) {
        super(rid);
        this.type = type;
        this.id = id;
        this.text = text;
    }

    public int a() {
        return type;
    }

    public long b() {
        return id;
    }

    public String c() {
        return text;
    }
}
