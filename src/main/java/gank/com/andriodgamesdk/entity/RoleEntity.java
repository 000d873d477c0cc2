/*
 * The game's role as reported to the log server: role id, server id and level (a number).
 */
package gank.com.andriodgamesdk.entity;

public class RoleEntity {
    private String roleid;
    private String serverid;
    private String level;

    public RoleEntity(String roleid, String serverid, String level) {
        this.roleid = roleid;
        this.serverid = serverid;
        this.level = level;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getServerid() {
        return serverid;
    }

    public String getLevel() {
        return level;
    }
}
