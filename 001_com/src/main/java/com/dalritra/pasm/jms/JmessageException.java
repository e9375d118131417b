/*
 * Checked exception for messaging failures; each constructor passes its optional message and cause
 * straight to Exception.
 */
package com.dalritra.pasm.jms;

public class JmessageException extends Exception{

	private static final long serialVersionUID = 5838320148984034241L;

	public JmessageException(){  
		super();  
    }  
      
    public JmessageException(String message){  
        super(message);  
    }  
      
    public JmessageException(String message, Throwable throwable){  
        super(message,throwable);  
    }  
      
    public JmessageException(Throwable throwable){  
        super(throwable);  
    } 
}
