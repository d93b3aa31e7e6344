/*
 * Holds a medal record, and isLight() treats only the value 1 as lit.
 */
package com.fenvitia.mobile.aozao.business.entity.response;

public class Medal {

    public String id;
    public String name;
    public String imgUrl;
    public int isLight;

    public boolean isLight() {
        return isLight == 1;
    }
}
