package org.talnemex.net.exchange.spi;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * Generic binary container.
 *
 * @param <K>
 *          type of the first object in the container
 * @param <V>
 *          type of the corresponding object in the container
 */
public class ItemEntry<K extends Serializable, V extends Serializable>
		implements Externalizable {
	private static final long serialVersionUID = 1L;

	/**
	 * Group of object in the container.
	 */
	protected String fGroup = null;

	/**
	 * Object to store its key.
	 */
	protected K fKey = null;

	/**
	 * Object to store its corresponding value.
	 */
	protected V fValue = null;

	public ItemEntry() {
	}

	/**
	 * Initializes all fields of the container.
	 *
	 * @param group group of object in the container
	 * @param key   key of the first object in the container
	 * @param value value of the corresponding object in the container
	 */
	public ItemEntry(String group, K key, V value) {
		fGroup = group;
		fKey = key;
		fValue = value;
	}

	/**
	 * Initializes all fields of the container without the <code>group</code> field.
	 *
	 * @param key   key of the first object in the container
	 * @param value value of the corresponding object in the container
	 */
	public ItemEntry(K key, V value) {
		this(null, key, value);
	}

	/**
	 * Gets the key of the corresponding object.
	 *
	 * @return key of the corresponding object
	 */
	public K getKey() {
		return fKey;
	}

	/**
	 * Sets the key of the corresponding object.
	 *
	 * @param key of the corresponding object
	 */
	public void setKey(K key) {
		fKey = key;
	}

	/**
	 * Gets the value of the corresponding object.
	 *
	 * @return value of the corresponding object
	 */
	public V getValue() {
		return fValue;
	}

	/**
	 * Sets the value of the corresponding object.
	 *
	 * @param value of the corresponding object
	 */
	public void setValue(V value) {
		fValue = value;
	}

	/**
	 * Returns the group of the corresponding object.
	 *
	 * @return group of the corresponding object
	 */
	public String getGroup() {
		return fGroup;
	}

	/**
	 * Sets the group of the corresponding object.
	 *
	 * @param group of the corresponding object
	 */
	public void setGroup(String group) {
		fGroup = group;
	}


	@Override
	public String toString() {
		return new StringBuilder(60)
				.append("ItemEntry{fGroup='").append(fGroup).append('\'')
				.append(", fKey=").append(fKey)
				.append(", fValue=").append(fValue)
				.append('}').toString();
	}

	public void writeExternal(ObjectOutput output) throws IOException {
		output.writeUTF(fGroup == null ? "" : fGroup);
		output.writeObject(fKey);
		output.writeObject(fValue);
	}

	@SuppressWarnings({"unchecked"})
	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
		fGroup = input.readUTF();
		fKey = (K) input.readObject();
		fValue = (V) input.readObject();
	}
}
