/*
 * An order from the game's own fields (SDKPAY from Unity), shown by PayAlert.
 */
package gank.com.andriodgamesdk.pay;

/**
 * Plain holder; wareid, payname and userdata have setters but no getters, so nothing outside this
 * class can read them back.
 */
public class NativePay {
    /**
     * amount is a String, stored as given, with no check that it is a number.
     */
    private String amount;
    private String roleid;
    private String orderid;
    private String wareid;
    private String pname;
    private String payname;
    private String userdata;
    private String serverId;

    /**
     * Each getter returns null until its setter has run.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setWareid(String wareid) {
        this.wareid = wareid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setPayname(String payname) {
        this.payname = payname;
    }

    public void setUserdata(String userdata) {
        this.userdata = userdata;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
