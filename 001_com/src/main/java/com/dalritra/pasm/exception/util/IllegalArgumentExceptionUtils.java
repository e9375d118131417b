/*
 * Logs the given message at error level through a class-wide commons-logging logger, then throws
 * an IllegalArgumentException carrying that same message.
 */
package com.dalritra.pasm.exception.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IllegalArgumentExceptionUtils {

  private static Log logger = LogFactory.getLog(IllegalArgumentExceptionUtils.class);

  public static void throwIllegalArgumentException(String message) throws IllegalArgumentException {
    logger.error(message);
    throw new IllegalArgumentException(message);
  }
  
}
