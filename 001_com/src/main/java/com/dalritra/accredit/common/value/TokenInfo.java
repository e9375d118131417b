/*
 * Plain mutable holder that pairs a portal user with its portal token and a creation time kept as
 * a long; until the setters run, both strings are null and the time is 0.
 */
package com.dalritra.accredit.common.value;

public class TokenInfo {
    private String portalUser;
    private String portalToken;
    private long createTime;

    public TokenInfo() {
    }

    public String getPortalUser() {
        return portalUser;
    }

    public void setPortalUser(String portalUser) {
        this.portalUser = portalUser;
    }

    public String getPortalToken() {
        return portalToken;
    }

    public void setPortalToken(String portalToken) {
        this.portalToken = portalToken;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
