/*
 * Pairs one Privilege with a list of SecurityPrivilegeValue entries so both travel as a single
 * object. Neither field is initialised, so both getters return null until their setters run.
 */
package com.dalritra.accredit.value;

import com.dalritra.accredit.common.value.Privilege;

import java.util.List;

/**
 * PrivilegeExt - Privilege的扩展类.
 *  
 */
public class PrivilegeExt {
    
    private List<SecurityPrivilegeValue> privilegeValuesList; 
    private Privilege privilege;  
    
    public List<SecurityPrivilegeValue> getPrivilegeValuesList() {
        return privilegeValuesList;
    }
    public void setPrivilegeValuesList(List<SecurityPrivilegeValue> privilegeValuesList) {
        this.privilegeValuesList = privilegeValuesList;
    }
    public Privilege getPrivilege() {
        return privilege;
    }
    public void setPrivilege(Privilege privilege) {
        this.privilege = privilege;
    }
    
    
    
    
}
