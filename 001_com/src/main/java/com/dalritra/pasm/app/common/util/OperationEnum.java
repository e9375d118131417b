/*
 * Lists four operations, view, add, update and delete, and toString returns the lowercase word
 * each one was given at construction.
 */
package com.dalritra.pasm.app.common.util;

public enum OperationEnum {
    VIEW("view"),
    ADD("add"),
    UPDATE("update"),
    DELETE("delete");
    
    private String name;
    
    private OperationEnum(String name){
        this.name = name;
    }
    
    public String toString(){
        return this.name;
    }
}
