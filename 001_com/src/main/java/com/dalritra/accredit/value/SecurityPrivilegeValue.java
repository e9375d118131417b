/*
 * Serializable bean holding an id, a key, a privilege id and a numeric privilege value, with plain
 * getters and setters and no other logic.
 */
package com.dalritra.accredit.value;

import java.io.Serializable;

public class SecurityPrivilegeValue implements Serializable {

    private String Id;
    private String key;
    private String privilegeId;
    /**
     * A primitive long, so it reads as 0 until it is set.
     */
    private long privilegeValue;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPrivilegeId() {
        return privilegeId;
    }

    public void setPrivilegeId(String privilegeId) {
        this.privilegeId = privilegeId;
    }

    public long getPrivilegeValue() {
        return privilegeValue;
    }

    public void setPrivilegeValue(long privilegeValue) {
        this.privilegeValue = privilegeValue;
    }

}
