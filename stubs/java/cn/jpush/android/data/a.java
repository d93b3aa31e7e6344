package cn.jpush.android.data;

/**
 * Stand-in for a push message entity: e_3 shows a notification, b_3 its kind, h set once it is
 * delivered as a notification, i its text, m its title.
 */
public class a {

    public boolean e_3;
    public int b_3;
    public boolean h;
    public String i;
    public String m;
    public String id;
}
