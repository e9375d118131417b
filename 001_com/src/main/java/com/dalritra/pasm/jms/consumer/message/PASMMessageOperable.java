/*
 * Contract for applying a list of changed records as a save, a delete or an update.
 */
package com.dalritra.pasm.jms.consumer.message;

import java.util.List;

public interface PASMMessageOperable {
	public void save(List<?> list) throws Exception;
	public void delete(List<?> list) throws Exception;
	public void update(List<?> list) throws Exception;	
}
