/*
 * Names two match modes, EQUAL and LIKE, whose toString returns the lowercase word passed to the
 * constructor.
 */
package com.dalritra.pasm.app.common.util;

public enum MatchModelEnum {
    EQUAL("equal"),LIKE("like");
    
    private String name;
    
    private MatchModelEnum(String name){
        this.name = name;
    }
    
    public String toString(){
        return this.name;
    }
}
