/*
 * View resolver that builds each view and initializes it as a bean through the context's
 * autowire-capable factory. It returns null when no template exists for the locale, so later
 * resolvers in the chain can try.
 */
package com.dalritra.pasm.common.spring.view.freemarker;

import java.util.Locale;

import org.springframework.web.servlet.View;
import org.springframework.web.servlet.view.AbstractUrlBasedView;

/**
 * 自定义FreeMarker
 * 
 * 
 */
public class FreeMarkerViewResolver extends org.springframework.web.servlet.view.freemarker.FreeMarkerViewResolver {

	@Override
	protected View loadView(String viewName, Locale locale) throws Exception {
		AbstractUrlBasedView view = buildView(viewName);
		FreeMarkerView freeMarkerView = (FreeMarkerView) getApplicationContext()
				.getAutowireCapableBeanFactory().initializeBean(view, viewName);
		return (freeMarkerView.checkTemplate(locale) ? freeMarkerView : null);
	}

	@Override
	protected Class requiredViewClass() {
		// Makes buildView produce FreeMarkerView instances, which is what keeps the cast in
		// loadView valid.
		return FreeMarkerView.class;
	}

}
