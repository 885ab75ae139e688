/*
 * Writes and reads the login config map with Java serialisation. The map must be Serializable, as
 * the HashMap of lists, maps and boxed values from NetApiAccessor.plain is.
 */
package com.selvolor.app.wallpaper.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;

/** Keeps the last login config in the app's data folder (the file that Configure.init sets). */
public class SeriaObject {

	/**
	 * Null until Configure.init runs, so saving before then fails.
	 */
	static File file;

	public static void saveLoginConfig(Map<String, Object> config) throws Exception {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject((Serializable) config);
		}
	}

	public static Map<String, Object> readLoginConfig() {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return (Map<String, Object>) in.readObject();
		} catch (Exception e) {
			return null; // no saved config yet
		}
	}
}
