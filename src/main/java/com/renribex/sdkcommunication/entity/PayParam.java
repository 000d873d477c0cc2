/*
 * An order as the game sends it in JSON (parsed with Gson): cp order id, amount, item and role.
 */
package com.renribex.sdkcommunication.entity;

public class PayParam {
    private String cporderid;
    private String amone;
    private String pname;
    private String roleid;
    private String serverid;

    public String getCporderid() {
        return cporderid;
    }

    public String getAmone() {
        return amone;
    }

    public String getPname() {
        return pname;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getServerid() {
        return serverid;
    }
}
