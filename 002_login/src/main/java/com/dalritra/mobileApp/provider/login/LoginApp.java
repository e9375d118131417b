/*
 * Starts the login provider as a Spring Boot application registered with Eureka, with Feign
 * clients, Hystrix, Swagger docs, Apollo configuration and application-ssm.properties. Data source
 * auto-configuration is excluded, so no database is needed at startup. The scan also adds
 * RedisUtil's package, so the shared Redis helper becomes a bean.
 */
package com.dalritra.mobileApp.provider.login;

import com.ctrip.framework.apollo.spring.annotation.EnableApolloConfig;
import com.spring4all.swagger.EnableSwagger2Doc;
import com.dalritra.mobileApp.common.cache.redis.RedisUtil;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;
import org.springframework.cloud.netflix.hystrix.EnableHystrix;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.PropertySource;

@EnableFeignClients
@EnableSwagger2Doc
@EnableEurekaClient
@EnableHystrix
@ComponentScan(basePackageClasses = {LoginApp.class, RedisUtil.class})
@EnableAutoConfiguration(exclude ={DataSourceAutoConfiguration.class})
@PropertySource("classpath:application-ssm.properties")
@EnableApolloConfig
public class LoginApp {
    public static void main (String[] args){
        // @EnableFeignClients names no packages, so Feign interfaces are found under this class's
        // package.
        SpringApplication.run(LoginApp.class, args);
    }
}
