/*
 * Checks a login against the work-order service: it asks the Feign client for an account's login
 * work order and returns the template inside the reply. Exceptions from the call and unsuccessful
 * replies both become a BusinessException; for an unsuccessful reply, it carries the reply's
 * message.
 */
package com.dalritra.mobileApp.provider.login.service.impl;

import com.dalritra.mobileApp.common.base.exception.BusinessException;
import com.dalritra.mobileApp.common.util.wrapper.Wrapper;
import com.dalritra.mobileApp.provider.login.api.feign.WorkOrderServiceFeign;
import com.dalritra.mobileApp.provider.login.service.UserWorkOrderService;
import com.dalritra.mobileApp.provider.workorder.vo.worktemplate.WorkOrderTemplateWrapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 登录结合工单
 *
 */
@Service
public class UserWorkOrderServiceImpl implements UserWorkOrderService {

    @Autowired
    private WorkOrderServiceFeign workOrderServiceFeign;


    /**
     * 登录通过工单的验证
     *
     * @param account
     * @param templateNumber
     * @return
     * @throws BusinessException
     */
    @Override
    public WorkOrderTemplateWrapper loginVerification(String account, String templateNumber) throws BusinessException {
        Wrapper<WorkOrderTemplateWrapper> workOrder=null;
        try {
            //使用固定的登录工单编码
           workOrder = workOrderServiceFeign.loginGetWorkOrder(account, "L001");
        } catch (Exception e) {
            throw new BusinessException("登录工单系统失败");
        }
        // When the Feign fallback answers, its error wrapper is handled here instead of by the
        // catch above.
        if (!workOrder.isSuccess()){
            throw new BusinessException(workOrder.getMessage());
        }
        return workOrder.getResult();
    }


}
