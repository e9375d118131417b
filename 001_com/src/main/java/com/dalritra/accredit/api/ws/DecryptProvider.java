/*
 * Declares an encrypt and decrypt pair, each taking text and a key.
 */
package com.dalritra.accredit.api.ws;

public interface DecryptProvider  {
    public  String DESEncrypt(String src, String key);
    public  String DESDecrypted(String src, String key);
}
