/*
 * Stand-in for the permission server's business layer (not part of this project): dictionary
 * contents read from the shared MemoryStore "dic.content" table (id -> DicContent).
 */
package com.dalritra.pasm.app.common.dao;

import com.dalritra.pasm.app.common.model.DicContent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.ObjectUtils;

public class DicContenDao {

	/**
	 * 字典类型下的全部内容
	 */
	public List<DicContent> qryByDicTypeId(String dicTypeId) {
		List<DicContent> list = new ArrayList<DicContent>();
		for (DicContent dicContent : new ArrayList<DicContent>(MemoryStore.<DicContent>table("dic.content").values())) {
			if (ObjectUtils.nullSafeEquals(dicTypeId, dicContent.getDicTypeId())) {
				list.add(dicContent);
			}
		}
		return list;
	}
}
