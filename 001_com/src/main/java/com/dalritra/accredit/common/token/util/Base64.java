/*
 * Wraps the JDK MIME Base64 encoder and decoder, which use 76-character lines, and builds string,
 * stream, serialized-object and deflate-compressed object conversions on top of them. Every helper
 * goes through the instance methods encode and decode, so a subclass that overrides those two
 * changes the format for all conversions. The helpers print any failure and return null instead of
 * throwing. The object decoders fall back to the thread context class loader when the default
 * class lookup fails.
 */
package com.dalritra.accredit.common.token.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.HashSet;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * 基于java.util.Base64的MIME编码器/解码器（每行76字符）的Base64工具,
 * 另提供字符串、对象、输入流及压缩对象的编码解码方法
 */
public class Base64 {

	/**
	 * Each instance has its own coder; encode locks on it, so concurrent calls on one instance run
	 * one at a time.
	 */
	private java.util.Base64.Encoder encoder = java.util.Base64.getMimeEncoder();
	private java.util.Base64.Decoder decoder = java.util.Base64.getMimeDecoder();

	public String encode(byte[] data) {
		synchronized (encoder) {
			return encoder.encodeToString(data);
		}
	}

	/**
	 * A malformed input, such as a character outside the alphabet or bad padding, makes the MIME
	 * decoder throw IllegalArgumentException, which becomes a null result that callers must check.
	 */
	public byte[] decode(String data) {
		try {
			synchronized (decoder) {
				return decoder.decode(data);
			}
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String encodeString(String data) {
		try {
			return encode(data.getBytes("UTF-8"));
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String decodeString(String data) {
		try {
			// When decode returns null for bad input, the String constructor throws and the catch
			// also yields null.
			return new String(decode(data), "UTF-8");
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String encodeObject(Serializable o) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream(128);
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(o);
			byte[] src = baos.toByteArray();
			oos.close();
			return encode(src);
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public Serializable decodeObject(String src) {
		try {
			byte[] buf = decode(src);
			ByteArrayInputStream bais = new ByteArrayInputStream(buf);
			ObjectInputStream ois = new ObjectInputStream(bais) {

				// Default resolution is tried first; if the class is not found, it is looked up by
				// name in the thread context class loader without being initialized, so types
				// visible only to that loader can still be restored.
				protected Class<?> resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException {
					try {
						return super.resolveClass(desc);
					} catch (ClassNotFoundException e) {
						return Class.forName(desc.getName(), false, Thread.currentThread().getContextClassLoader());
					}
				}
			};
			Object o = ois.readObject();
			ois.close();
			return (Serializable) o;
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String encodeInputStream(InputStream in) {
		int n;
	    byte[] b = new byte[1024];
	    ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			n = -1;
			// Copies in 1024-byte chunks until end of stream, so the whole content is held in
			// memory before it is encoded.
			while ((n = in.read(b)) != -1) {
				baos.write(b, 0, n);
			}
			return encode(baos.toByteArray());
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally {
			// Both streams are closed even on success, so the caller's input stream cannot be
			// reused afterwards.
			try {
				if (baos != null) {
					baos.close();
				}
				if (in != null) {
					in.close();
				}
			}catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public InputStream decodeInputStream(String data) {
		try {
			byte[] b = decode(data);
			// A null from decode makes the ByteArrayInputStream constructor throw, and the catch
			// then returns null.
			return new ByteArrayInputStream(b);
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String encodeCompressObject (Serializable data) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(baos);
	        // Serialized bytes pass through the deflater before they reach the byte buffer.
	        ObjectOutputStream out = new ObjectOutputStream(deflaterOutputStream);
	        out.writeObject(data);
	        // Closing first finishes the deflater and writes the compressed tail; reading baos
	        // before this would give truncated data.
	        out.close();
	        return encode(baos.toByteArray());
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public Serializable decodeCompressObject(String data) {
		try {

			byte[] b = decode(data);
			ByteArrayInputStream bais = new ByteArrayInputStream(b);
			InflaterInputStream inf = new InflaterInputStream(bais);
			// Mirror of encodeCompressObject: inflates, then deserializes with the same
			// class-loader fallback as decodeObject.
			ObjectInputStream oin = new ObjectInputStream(inf) {
				protected Class<?> resolveClass(ObjectStreamClass desc)
						throws IOException,ClassNotFoundException {
					try {
						return super.resolveClass(desc);
					} catch (ClassNotFoundException e) {
						return Class.forName(desc.getName(), false, Thread.currentThread().getContextClassLoader());
					}
				}
			};
			Object o = oin.readObject();
			oin.close();
			return (Serializable) o;
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads the lines of a classpath resource named test into a set and prints that set's encoded
	 * length with and without compression. It then times c iterations of three encodings of one
	 * fixed string.
	 */
	public static void main(String[] args) throws IOException {

		Base64 b64 = new Base64();

		long start = 0;
		HashSet<String> h = new HashSet< String>();
		InputStream in = Base64.class.getResourceAsStream("test");
		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		String line = br.readLine();
		while (line != null) {
			h.add(line);
			line = br.readLine();
		}
		System.out.println(b64.encodeObject(h).length());
		System.out.println(b64.encodeCompressObject(h).length());

		String t = "hMnJel4RBwRO1sC7-BsqeVZq9sA-KWe-xbIVDI5hiod0XnEUlcHCWg$$";
		int c = 1;
		start = System.currentTimeMillis();
		for (int i = 0; i < c; i++) {
			String r = b64.encodeCompressObject(t);
		}
		System.out.println(System.currentTimeMillis() - start);
		System.gc();
		start = System.currentTimeMillis();
		for (int i = 0; i < c; i++) {
			String r = b64.encodeString(t);
		}
		System.out.println(System.currentTimeMillis() - start);
		System.gc();

		start = System.currentTimeMillis();
		for (int i = 0; i < c; i++) {
			String r = b64.encodeObject(t);
		}
		System.out.println(System.currentTimeMillis() - start);
		System.gc();
	}
}
