/*
 * Caches, per object class id, the list of Dimension records, loading a missing id from
 * DimensionDao and caching the result when it is non-empty. addElements and putElement write
 * unconditionally, while updateElement and updateElements write only ids already cached, so
 * updates never create entries. Write methods return the number of elements written, and
 * removeElement returns 1 only when something was removed. List lookups and putElements throw
 * UnsupportedOperationException.
 */
package com.dalritra.pasm.cache.impl;

import com.dalritra.pasm.app.dimensionacl.dao.DimensionDao;
import com.dalritra.pasm.app.dimensionacl.model.Dimension;
import com.dalritra.pasm.cache.CacheManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@SuppressWarnings({ "rawtypes" })
/**
 * 维度的缓存管理
 */
@Service("dimensionCacheManager")
public class DimensionCacheManagerImpl implements CacheManager {

	private static Log log = LogFactory.getLog(DimensionCacheManagerImpl.class);
	// Injected by the bean named dimensionCache; every operation here reads or writes only this
	// region.
	@Autowired
	@Qualifier("dimensionCache")
	private Ehcache dimensionCache;
	@Autowired
	private DimensionDao dimensionDao;

	/**
	 * 加载所有缓存
	 */
	@Override
	public int addElements(Map elements) {
		if (null == elements || elements.isEmpty()) {
			return 0;
		}
		int count = 0;
		Iterator it = elements.keySet().iterator();
		while (it.hasNext()) {
			// Keys must be Strings and values lists of Dimension; each entry is put and counted,
			// so a map of four ids returns 4.
			String objectClassId = (String) it.next();
			List<Dimension> dimensionList = (List<Dimension>) elements.get(objectClassId);
			Element el = new Element(objectClassId, dimensionList);
			dimensionCache.put(el);
			count++;
		}
		return count;
	}

	@Override
	public int updateElement(Object key, Object value) {
		if (null == key || null == value) {
			return 0;
		}
		// Only tests presence: an uncached id returns 0 and is not inserted.
		Element el = dimensionCache.get(key);
		if (null == el) {
			return 0;
		} else {
			el = new Element(key, value);
			dimensionCache.put(el);
			return 1;
		}
	}

	@Override
	public int updateElements(Map elements) {
		if (null == elements || elements.isEmpty()) {
			return 0;
		}
		int count = 0;
		Iterator it = elements.keySet().iterator();
		while (it.hasNext()) {
			String objectClassId = (String) it.next();
			// Uncached ids are skipped and not counted: of three ids with two cached, two puts are
			// made and 2 is returned.
			Element el0 = dimensionCache.get(objectClassId);
			if (null != el0) {
				List<Dimension> dimensionList = (List<Dimension>) elements.get(objectClassId);
				Element el = new Element(objectClassId, dimensionList);
				dimensionCache.put(el);
				count++;
			}
		}
		return count;
	}

	@Override
	public int putElement(Object key, Object obj) {
		Element el = new Element(key, obj);
		dimensionCache.put(el);
		return 1;
	}

	@Override
	public int putElements(List elements) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int removeElement(Object key) {
		// Returns 1 only when Ehcache removed an element.
		return dimensionCache.remove(key) ? 1 : 0;
	}

	/**
	 * 如果维度属性缓存中不存在，则从数据库中查找，如果数据库中存在，则加载到缓存中
	 */
	@Override
	public Object getElement(Object key) {
		if (null == key) {
			return null;
		}
		// A non-String key fails this cast with ClassCastException.
		String objectClassId = (String) key;
		Element el = dimensionCache.get(objectClassId);
		if (null != el) {
			return el.getValue();
		} else {
			// A DAO exception is logged and rethrown, so it is not mistaken for an empty result.
			List<Dimension> dimensionList = new ArrayList<Dimension>();
			try {
				dimensionList = dimensionDao.getDimensionsByOcId(objectClassId);
			} catch (Exception e) {
				log.error("dimensionDao.getDimensionsByOcId is error!" + e);
				e.printStackTrace();
				throw new RuntimeException("dimensionDao.getDimensionsByOcId failed for objectClassId " + objectClassId, e);
			}
			// Null or empty lists are not cached and null is returned, so an id with no dimensions
			// reaches the DAO on every call.
			if (null != dimensionList && !dimensionList.isEmpty()) {
				this.putElement(objectClassId, dimensionList);
				return dimensionList;
			}
		}
		return null;
	}

	@Override
	public List getElements(List keys) {
		throw new UnsupportedOperationException();
	}

	@Override
	public List getAllElements() {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getSize() {
		return dimensionCache.getSize();
	}

	@Override
	public void clear() {
		dimensionCache.removeAll();
	}

	@Override
	public Long getMemoryStoreSize() {
		return dimensionCache.getMemoryStoreSize();
	}

	@Override
	public int getDataSize() {
		// Reports the disk store element count, not bytes.
		return dimensionCache.getDiskStoreSize();
	}
}
