package cn.jpush.android.data;

/**
 * Stand-in for the key a message is known by when checking for duplicates.
 */
public class c {

    public final String id;

    public c(a entity) {
        this.id = entity.id;
    }
}
