package cn.jiguang.api;

/**
 * Stand-in for a JCore response: a message with its request id.
 */
public abstract class JResponse {

    private final long rid;

    protected JResponse(long rid) {
        this.rid = rid;
    }

    public long getRid() {
        return rid;
    }
}
