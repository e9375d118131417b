/*
 * Declares the Feign client for the service registered as mobile-provider-work-order; it takes its
 * endpoints from WorkOrderServiceRPC and its failure responses from WorkOrderServiceFeignFallback.
 */
package com.dalritra.mobileApp.provider.login.api.feign;

import com.dalritra.mobileApp.provider.login.api.fallback.WorkOrderServiceFeignFallback;
import com.dalritra.mobileApp.provider.workorder.api.WorkOrderServiceRPC;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(serviceId = "mobile-provider-work-order",
        fallback = WorkOrderServiceFeignFallback.class)
public interface WorkOrderServiceFeign extends WorkOrderServiceRPC {
}
