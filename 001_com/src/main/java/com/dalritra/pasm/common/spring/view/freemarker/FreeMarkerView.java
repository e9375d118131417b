package com.dalritra.pasm.common.spring.view.freemarker;

import java.util.Locale;

/**
 * 自定义FreeMarker视图，供FreeMarkerViewResolver判断模板是否存在
 * 
 * 
 */
public class FreeMarkerView extends org.springframework.web.servlet.view.freemarker.FreeMarkerView {

	/**
	 * 模板存在时为true，不存在时为false
	 * 
	 * @param locale 模板的语言
	 * @return boolean
	 * @throws Exception 模板无法读取或解析
	 */
	public boolean checkTemplate(Locale locale) throws Exception {
		return checkResource(locale);
	}

}
