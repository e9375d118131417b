/*
 * Answers the work-order Feign client when the remote call cannot be completed, returning an error
 * wrapper with a fixed message instead of throwing. UserWorkOrderServiceImpl rethrows an
 * unsuccessful wrapper's message as a BusinessException.
 */
package com.dalritra.mobileApp.provider.login.api.fallback;

import com.dalritra.mobileApp.common.util.wrapper.WrapMapper;
import com.dalritra.mobileApp.common.util.wrapper.Wrapper;
import com.dalritra.mobileApp.provider.login.api.feign.WorkOrderServiceFeign;
import com.dalritra.mobileApp.provider.workorder.vo.worktemplate.WorkOrderTemplateWrapper;

import org.springframework.stereotype.Component;

/**
 * 工单远程调用的降级处理
 *
 */
@Component
public class WorkOrderServiceFeignFallback implements WorkOrderServiceFeign {

    @Override
    public Wrapper<WorkOrderTemplateWrapper> loginGetWorkOrder(String inputXml, String code) throws Exception {
        return WrapMapper.error("糟了，工单获取失败了");
    }
}
