/*
 * Forwards each operation unchanged to another PASMMessageOperable held in a settable field, so
 * the actual handling depends on whichever operator is wired in.
 */
package com.dalritra.pasm.jms.consumer.message.impl;

import com.dalritra.pasm.jms.consumer.message.PASMMessageOperable;

import java.util.List;

public class GroupMessageImpl  implements PASMMessageOperable{
	/**
	 * Assigned only through setOperator. It must be set before any operation, or the call fails
	 * with a NullPointerException.
	 */
	private PASMMessageOperable operator;
	public GroupMessageImpl(){}
	@Override
	public void save(List<?> list) throws Exception {
		operator.save(list);

	}

	@Override
	public void delete(List<?> list) throws Exception {
		operator.delete(list);

	}

	@Override
	public void update(List<?> list) throws Exception {
		operator.update(list);

	}
	
	
	public PASMMessageOperable getOperator() {
		return operator;
	}
	public void setOperator(PASMMessageOperable operator) {
		this.operator = operator;
	}

}
