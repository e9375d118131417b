/*
 * Writes a JSON string as the whole HTTP response body, for controllers that answer with JSON
 * instead of a view.
 */
package com.dalritra.pasm.util;

import java.io.Writer;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Spring MVC 控制层工具类
 */
public class SpringmvcUtils {
	private static Log logger = LogFactory.getLog(SpringmvcUtils.class);

	/**
	 * 以UTF-8的application/json写出文本并关闭输出；写出失败只记录日志
	 * 
	 * @param text json文本
	 * @param response
	 */
	public static void renderJson(String text, HttpServletResponse response) {
		if (logger.isDebugEnabled())
			logger.debug("renderJson:" + text);
		try {
			// The content type and encoding must be set before getWriter, because the writer's
			// charset is fixed once the writer is obtained.
			response.setContentType("application/json;");
			response.setCharacterEncoding("UTF-8");
			Writer writer = response.getWriter();
			writer.write(text);
			writer.flush();
			writer.close();
		} catch (Exception e) {
			// Failures are only logged, so the caller cannot tell whether the body was sent.
			logger.error("write Json error" + text, e);
		}
	}
}
