/*
 * Declares the insert, update and delete callbacks that a message-type state carries out.
 */
package com.dalritra.pasm.jms.consumer.state;

/**
 * 
 * @ClassName:State
 * @Description:状态管理接口
 *
 */
public interface State {

	public void insert();

	public void update();

	public void delete();
}
