/*
 * Checked IOException subtype that carries an optional message and no cause.
 */
package com.dalritra.accredit.common.token.exception;

import java.io.IOException;

public class EncryptException extends IOException {
    public EncryptException() {}
    public EncryptException(String s) {
        super (s);
    }
}
