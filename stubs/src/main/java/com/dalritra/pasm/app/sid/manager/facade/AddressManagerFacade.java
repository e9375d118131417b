/*
 * Stand-in for the permission server's business layer (not part of this project): the address
 * facade, keeping addresses in MemoryStore table "sid.address" (address id ->
 * com.dalritra.pasm.app.sid.model.Address).
 */
package com.dalritra.pasm.app.sid.manager.facade;

import com.dalritra.accredit.common.value.Address;
import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.sid.util.AddressUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

public class AddressManagerFacade {

	private final Map<String, com.dalritra.pasm.app.sid.model.Address> addresses = MemoryStore.table("sid.address");

	/**
	 * 全部地址
	 */
	public List<Address> getAllAddresses() {
		List<Address> result = new ArrayList<Address>();
		for (com.dalritra.pasm.app.sid.model.Address address : addresses.values()) {
			result.add(AddressUtil.convertAddress(address));
		}
		return result;
	}

	/**
	 * 按ID取地址, 没有时为 null
	 */
	public Address getAddress(String id) {
		return AddressUtil.convertAddress(addresses.get(id));
	}

	/**
	 * 描述相同的地址
	 */
	public List<Address> getAddressesByDesc(String desc) {
		List<Address> result = new ArrayList<Address>();
		for (com.dalritra.pasm.app.sid.model.Address address : addresses.values()) {
			if (ObjectUtils.nullSafeEquals(desc, address.getDescription())) {
				result.add(AddressUtil.convertAddress(address));
			}
		}
		return result;
	}

	/**
	 * 新增地址, 没有ID时给新ID; 返回 1
	 */
	public int addAddress(Address address) {
		com.dalritra.pasm.app.sid.model.Address model = toModel(address);
		if (!StringUtils.hasText(model.getId())) {
			model.setId(MemoryStore.nextId());
		}
		addresses.put(model.getId(), model);
		return 1;
	}

	/**
	 * 修改地址: 1-成功, 0-没有此地址
	 */
	public int updateAddress(Address address) {
		if (!addresses.containsKey(address.getId())) {
			return 0;
		}
		addresses.put(address.getId(), toModel(address));
		return 1;
	}

	/**
	 * 删除地址: 1-成功, 0-没有此地址
	 */
	public int deleteAddress(String id) {
		return addresses.remove(id) != null ? 1 : 0;
	}

	private com.dalritra.pasm.app.sid.model.Address toModel(Address address) {
		com.dalritra.pasm.app.sid.model.Address model = new com.dalritra.pasm.app.sid.model.Address();
		BeanUtils.copyProperties(address, model);
		return model;
	}
}
