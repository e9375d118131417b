/*
 * Implements all three message operations as no-ops: they accept any list, including null, and
 * change nothing.
 */
package com.dalritra.pasm.jms.consumer.message.impl;

import com.dalritra.pasm.jms.consumer.message.PASMMessageOperable;

import java.util.List;

public class SessionMessageImpl  implements PASMMessageOperable{

	@Override
	public void save(List<?> list) throws Exception {
	
		
	}

	@Override
	public void delete(List<?> list) throws Exception {
		if(null!=list   && list.size()>0){
			//无需处理
		}		
	}

	@Override
	public void update(List<?> list) throws Exception {


	}

}
