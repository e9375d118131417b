/*
 * Sends an incoming PASM message to a type-specific converter, chosen by the object part of its
 * operator type, and replaces the message's list in place with the converted items. Delete
 * operations come back untouched. The first group of types returns as soon as it has converted.
 * The later group runs on through the remaining checks before the final return. This gives the
 * same result, because a type string can match only one of them.
 */
package com.dalritra.pasm.jms.message.factory;

import com.dalritra.pasm.jms.JmessageException;
import com.dalritra.pasm.jms.consumer.util.MessageTypeParserUtil;
import com.dalritra.pasm.jms.message.MessageConvert;
import com.dalritra.pasm.jms.message.impl.AddressMessageConvert;
import com.dalritra.pasm.jms.message.impl.BureauMessageConvert;
import com.dalritra.pasm.jms.message.impl.CityMessageConvert;
import com.dalritra.pasm.jms.message.impl.CountryMessageConvert;
import com.dalritra.pasm.jms.message.impl.DepartmentMessageConvert;
import com.dalritra.pasm.jms.message.impl.GroupUserMessageConvert;
import com.dalritra.pasm.jms.message.impl.ManagementMessageConvert;
import com.dalritra.pasm.jms.message.impl.PartyRoleMessageConvert;
import com.dalritra.pasm.jms.message.impl.PositionMessageConvert;
import com.dalritra.pasm.jms.message.impl.PositionUserMessageConvert;
import com.dalritra.pasm.jms.message.impl.ProvinceMessageConvert;
import com.dalritra.pasm.jms.message.impl.RegionMessageConvert;
import com.dalritra.pasm.jms.message.impl.RoomMessageConvert;
import com.dalritra.pasm.jms.message.impl.UserMessageConvert;
import com.dalritra.pasm.jms.message.impl.UserPasswordMessageConvert;
import com.dalritra.pasm.jms.message.impl.UserRoleMessageConvert;
import com.dalritra.pasm.jms.po.PASMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName:JmessageFactory
 * @Description:消息生成器
 *
 */
public class JmessageFactory {
	/**
	 * @return the converted message
	 */
	public static PASMMessage getMessage(PASMMessage message) throws JmessageException {
		MessageConvert mc = null;
		// A null message is refused before parsing, because the parser reads its operator type
		// without a null check.
		if (null == message) {
			throw new JmessageException("jmessage type is null .");
		}
		String type = MessageTypeParserUtil.getMessageObject(message);
		String operator = MessageTypeParserUtil.getMessageOperand(message);
		// If the operator type cannot be parsed, operator is null and this call throws
		// NullPointerException. For a valid type such as "user_delete", the message is returned
		// with its original list.
		if(operator.equals("delete")) {
			return message;
		}
		if (type.equals("user")) {
			mc = new UserMessageConvert();
			message = convertObject(message, mc);
			return message;
		}
		if(type.equals("userpass")){
			mc = new UserPasswordMessageConvert();
			message = convertObject(message, mc);
			return message;
		}
		if (type.equals("organise")) {
			mc = new DepartmentMessageConvert();
			message = convertObject(message, mc);
			return message;
		}
		if (type.equals("userrole")) {
			mc = new UserRoleMessageConvert();
			message = convertObject(message, mc);
			return message;
		}
		if (type.equals("usergroup")) {
			mc = new GroupUserMessageConvert();
			message = convertObject(message, mc);
			return message;
		}
		if (type.equals("organiserole")) {
			mc = new PartyRoleMessageConvert();
			message = convertObject(message, mc);
			return message;
		}
		if (type.equals("position")) {
			mc = new PositionMessageConvert();
			message = convertObject(message, mc);
			return message;
		}
		if (type.equals("positionuser")) {
			mc = new PositionUserMessageConvert();
			message = convertObject(message, mc);
			return message;
		}
		// positionrole and partyrole go to the same party-role converter as organiserole.
		if (type.equals("positionrole")||type.equals("organiserole")||type.equals("partyrole")) {
			mc = new PartyRoleMessageConvert();
			message = convertObject(message, mc);
			return message;
		}
		// From here on no branch returns early, so control reaches the final return. The list is
		// converted at most once, because the type equals only one string.
		if (type.equals("management")) {
			mc = new ManagementMessageConvert();
			message = convertObject(message, mc);
		}
		if (type.equals("bureau")) {
			mc = new BureauMessageConvert();
			message = convertObject(message, mc);	
		}
		if (type.equals("room")) {
			mc = new RoomMessageConvert();
			message = convertObject(message, mc);
		}
		if(type.equals("country")){
			mc = new CountryMessageConvert();
			message = convertObject(message, mc);
		}
		if(type.equals("province")){
			mc = new ProvinceMessageConvert();
			message = convertObject(message, mc);
		}
		if(type.equals("region")){
			mc = new RegionMessageConvert();
			message = convertObject(message, mc);
		}
		if(type.equals("city")){
			mc = new CityMessageConvert();
			message = convertObject(message, mc);
		}
		if(type.equals("address")){
			mc = new AddressMessageConvert();
			message = convertObject(message, mc);
		}
		// Types that match no branch come back with their list unchanged.
		return message;
	}

	/**
	 * Builds a new list from the message's items. Items the converter does not support are
	 * dropped, a List result is flattened into the output, and any other result is added as one
	 * element. For example, take three items where the first converts to one object, the second is
	 * unsupported and the third converts to a two-element list. The output then holds three
	 * entries. The same message instance is modified and returned.
	 */
	private static PASMMessage convertObject(PASMMessage message, MessageConvert mc){
		List<Object> convertObjs=new ArrayList<Object>();
		List<Object> objs = message.getList();
		for (Object obj : objs) {
			if (mc.supports(obj)) {
				Object cobj=mc.generate(obj);
				if(cobj instanceof List){
					convertObjs.addAll((List) cobj);
				}else{
					convertObjs.add(cobj);
				}
			}
		}
		message.setList(convertObjs);
		return message;
	}
}
