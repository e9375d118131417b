package com.dalritra.pasm.jms.consumer.state.impl;

/**
 * @ClassName:OtherPermissionState
 * @Description:JMS消息类型处理状态
 */
public class OtherPermissionState {

}
