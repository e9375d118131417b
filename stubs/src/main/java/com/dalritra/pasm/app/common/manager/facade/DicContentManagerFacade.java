/*
 * Stand-in for the permission server's business layer (not part of this project): dictionary
 * contents by type, through DicContenDao.
 */
package com.dalritra.pasm.app.common.manager.facade;

import com.dalritra.accredit.common.value.DicContent;
import com.dalritra.pasm.app.common.dao.DicContenDao;

import java.util.ArrayList;
import java.util.List;

public class DicContentManagerFacade {

	private DicContenDao dicContenDao = new DicContenDao();

	public List<DicContent> getDicContentsByType(String dicTypeId) {
		return new ArrayList<DicContent>(dicContenDao.qryByDicTypeId(dicTypeId));
	}
}
