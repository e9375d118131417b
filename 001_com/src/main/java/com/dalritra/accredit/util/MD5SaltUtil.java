/*
 * Checks a plain password against a stored MD5 hash: a 48-character hash goes to salted
 * verification, and any other length is compared by plain MD5 equality.
 */
package com.dalritra.accredit.util;

import com.dalritra.pasm.util.MD5Util;

/**
 * 密码校验：48位密文为加盐后md5，其余按旧版本普通md5比较
 */
public class MD5SaltUtil {
    public static boolean verify(String pass, String oldPass){
        if(oldPass.length() == 48){//新版本
            return MD5Util.verify(pass, oldPass);
        }else{
            //旧版本
            String cipherPass = MD5Util.MD5(pass);
            return oldPass.equals(cipherPass);
        }
    }
}
