/*
 * Uses the same wire layout as the PASM converter, but for permission messages. toMessage
 * serializes a PermissionMessage into the "pojo" entry of a map stored as the "Map" object
 * property. fromMessage reverses this through a class filter. Serialization and deserialization
 * failures are logged and rethrown as MessageConversionException.
 */
package com.dalritra.pasm.jms.convert;

import com.dalritra.pasm.jms.po.PermissionMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import org.apache.activemq.command.ActiveMQObjectMessage;
import org.apache.commons.io.serialization.ValidatingObjectInputStream;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jms.support.converter.MessageConversionException;
import org.springframework.jms.support.converter.MessageConverter;

/**
 * @ClassName:PermissionMessageConverter
 * @Description:消息转换
 * 
 */
public class PermissionMessageConverter implements MessageConverter {

	private final Log log = LogFactory.getLog(getClass());

	public PermissionMessageConverter() {

	}

	@Override
	public Object fromMessage(Message message) throws JMSException,
			MessageConversionException {
		if (message instanceof ObjectMessage) {
			// A message that lacks the "Map" property gives null here, and the get below then
			// throws NullPointerException.
			HashMap<String, byte[]> map = (HashMap<String, byte[]>) ((ObjectMessage) message)
					.getObjectProperty("Map");
			try {
				ByteArrayInputStream bis = new ByteArrayInputStream(
						map.get("pojo"));
				ObjectInputStream ois;
				// Unlike the PASM converter, this filter leaves out the accredit value package, so
				// a payload holding those classes is refused and reported as a conversion
				// exception.
				ois = new ValidatingObjectInputStream(bis).accept("com.dalritra.pasm.*", "java.*", "[*");
				return ois.readObject();
			} catch (IOException e) {
				log.error("fromMessage(Message)", e);
				throw new MessageConversionException("Could not deserialize message payload", e);
			} catch (ClassNotFoundException e) {
				log.error("fromMessage(Message)", e);
				throw new MessageConversionException("Could not deserialize message payload", e);
			}
		}
		// Messages that are not object messages yield null instead of an exception.
		return null;
	}

	@Override
	public Message toMessage(Object object, Session session)
			throws JMSException, MessageConversionException {
		if (object instanceof PermissionMessage) {
			// The cast requires an ActiveMQ session; another provider's message class throws
			// ClassCastException.
			ActiveMQObjectMessage message = (ActiveMQObjectMessage) session
					.createObjectMessage();
			HashMap<String, byte[]> map = new HashMap<String, byte[]>();
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				ObjectOutputStream oos;
				oos = new ObjectOutputStream(bos);
				oos.writeObject(object);
				map.put("pojo", bos.toByteArray());
				message.setObjectProperty("Map", map);
			} catch (IOException e) {
				log.error("toMessage(Object, Session)", e);
				throw new MessageConversionException("Could not serialize message payload", e);
			}
			return message;
		}
		// Only PermissionMessage instances are accepted; anything else, null included, ends in a
		// JMSException.
		throw new JMSException("Object:[" + object
				+ "] is not PermissionMessage");
	}

}
