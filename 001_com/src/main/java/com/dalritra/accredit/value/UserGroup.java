/*
 * Holds one user group: its id, name, parent id, node, type, an owner account, and two
 * duplicate-free lists of account strings, leaders and members. The add methods skip accounts
 * already present, and the remove methods drop one match. The list getters hand out the live
 * lists, so outside changes land in the group. clone builds new lists holding the same elements,
 * and toString renders either the name alone or the name with the leaders, depending on showType.
 */
package com.dalritra.accredit.value;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户组值对象
 */
public class UserGroup implements Serializable
{
    /**
     * Values for showType read by toString; any other value falls back to the name-only form.
     */
    public static final int SHOW_NAME = 0;
    public static final int SHOW_NAME_AND_LEADER = 1;
    
    private String group_id = "";
    private String group_name = "";
    private String super_id = "";
    /**
     * Leader and member account lists; the add methods keep each free of repeats, but setLeader
     * and setLeaguer store the given list as is.
     */
    private List leader = new ArrayList();
    private List leaguer = new ArrayList();
    private String node = "";
    
    private int showType = 0;
    
    private String userAccount = "";
    
    private int type = 0;
    
    public int getType()
    {
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public String getUserAccount()
    {
        return userAccount;
    }

    public void setUserAccount(String userAccount)
    {
        this.userAccount = userAccount;
    }

    public UserGroup()
    {
    }
    
    public UserGroup(String id)
    {
        this.group_id = id;
    }
    
    /**
     * Builds a fresh UserGroup and fills new lists element by element, so adding or removing
     * accounts on the copy leaves this group's lists unchanged, while the elements themselves are
     * shared.
     */
    public Object clone()
    {
        UserGroup newUserGroup = new UserGroup();
        newUserGroup.setGroup_id(group_id);
        newUserGroup.setGroup_name(group_name);

        newUserGroup.setNode(node);
        newUserGroup.setSuper_id(super_id);
        
        List leaderList = new ArrayList();
        for(int i=0; i<leader.size(); i++)
            leaderList.add(leader.get(i));
        newUserGroup.setLeader(leaderList);
        
        List leaguerList = new ArrayList();
        for(int i=0; i<leaguer.size(); i++)
            leaguerList.add(leaguer.get(i));
        newUserGroup.setLeaguer(leaguerList);
        
        newUserGroup.setUserAccount(userAccount);
        newUserGroup.setType(type);
        return newUserGroup;
    }
    
    public void addLeader(String account)
    {
        // contains uses equals, so an account string already listed is not added twice.
        if(leader.contains(account))    return;
        
        leader.add(account);
    }
    
    public void removeLeader(String account)
    {
        // List.remove(Object) drops the first equal entry; the contains check makes a missing
        // account a no-op.
        if(leader.contains(account))
            leader.remove(account);
    }
    
    public void addLeaguer(String account)
    {
        if(leaguer.contains(account))    return;
        
        leaguer.add(account);
    }
    
    public void removeLeaguer(String account)
    {
        if(leaguer.contains(account))
            leaguer.remove(account);
    }
    
    public String getGroup_id()
    {
        return group_id;
    }

    public void setGroup_id(String group_id)
    {
        this.group_id = group_id;
    }

    public String getGroup_name()
    {
        return group_name;
    }

    public void setGroup_name(String group_name)
    {
        this.group_name = group_name;
    }

    public List getLeader()
    {
        return leader;
    }
    
    public boolean isInLeader(String account)
    {
        return leader.contains(account);	//判断参数是不是在leader这个List中是不是包含
    }

    public void setLeader(List leader)
    {
        this.leader = leader;
    }

    public List getLeaguer()
    {
        return leaguer;
    }
    
    public boolean isInLeaguer(String account)
    {
        return leaguer.contains(account);
    }
    
    public void setLeaguer(List leaguer)
    {
        this.leaguer = leaguer;
    }

    public String getNode()
    {
        return node;
    }

    public void setNode(String node)
    {
        this.node = node;
    }

    public String getSuper_id()
    {
        return super_id;
    }

    public void setSuper_id(String super_id)
    {
        this.super_id = super_id;
    }

    public int getShowType()
    {
        return showType;
    }

    public void setShowType(int showType)
    {
        this.showType = showType;
    }
    
    public String toString()
    {
        String desc = "";
        switch(showType)
        {
        case SHOW_NAME:
            desc = group_name;
            break;
        // Example: name Dev with leaders a and b gives Dev(a,b); with no leaders it gives Dev().
        case SHOW_NAME_AND_LEADER:
            desc = group_name;
            desc += "(";
            for(int i=0; i<leader.size(); i++)
            {
                if(i>0)
                    desc += ",";
                desc += leader.get(i);
            }
            desc += ")";
            break;
        default:
            desc = group_name;
        }
        return desc;
    }
}
