package com.dalritra.mobileApp.provider.login.service;

import com.dalritra.mobileApp.common.base.exception.BusinessException;
import com.dalritra.mobileApp.provider.workorder.vo.worktemplate.WorkOrderTemplateWrapper;

/**
 * 登录结合工单
 *
 */
public interface UserWorkOrderService {
    /**
     * 登录通过工单的验证
     * @param account
     * @param code
     * @return
     * @throws BusinessException
     */
    WorkOrderTemplateWrapper loginVerification(String account,String code) throws BusinessException;
}
