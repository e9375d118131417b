/*
 * The work order service's template: its code, plus the opDetail XML text in outputXml.
 */
package com.dalritra.mobileApp.provider.workorder.vo.worktemplate;

import java.io.Serializable;

import lombok.Data;

/**
 * 工单系统返回的工单模板
 *
 */
@Data
public class WorkOrderTemplateWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 模板编码 */
    private String code;

    /** 模板内容(opDetail XML) */
    private String outputXml;
}
