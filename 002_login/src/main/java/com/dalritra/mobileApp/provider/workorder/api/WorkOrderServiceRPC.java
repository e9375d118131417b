package com.dalritra.mobileApp.provider.workorder.api;

import com.dalritra.mobileApp.common.util.wrapper.Wrapper;
import com.dalritra.mobileApp.provider.workorder.vo.worktemplate.WorkOrderTemplateWrapper;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 工单服务对外提供的接口
 *
 */
public interface WorkOrderServiceRPC {

    /**
     * 登录时获取工单模板
     * @param inputXml 登录信息
     * @param code 模板编码
     * @return
     * @throws Exception
     */
    @PostMapping("/loginGetWorkOrder")
    Wrapper<WorkOrderTemplateWrapper> loginGetWorkOrder(@RequestParam("inputXml") String inputXml,
            @RequestParam("code") String code) throws Exception;
}
