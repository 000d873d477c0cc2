/*
 * One tracking point (e.g. "active" on the first start) and the install's sole id.
 */
package com.renribex.sdkcommunication.entity;

public class PointUpLoad {
    private final String point;
    private String sole;

    public PointUpLoad(String point) {
        this.point = point;
    }

    public String getPoint() {
        return point;
    }

    public String getSole() {
        return sole;
    }

    public void setSole(String sole) {
        this.sole = sole;
    }
}
