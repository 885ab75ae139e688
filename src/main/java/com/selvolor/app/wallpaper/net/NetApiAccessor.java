/*
 * Fetches the login config. getControllParams builds a query from the package name plus the
 * caller's parameters and reads the whole answer from login.do on server(). plain then turns the
 * JSON into plain maps, lists and values, so Configure can hold it and SeriaObject can serialise
 * it. Network failures surface as NetWorkException, and a malformed answer as JSONException.
 */
package com.selvolor.app.wallpaper.net;

import android.net.Uri;

import com.selvolor.app.wallpaper.util.Configure;
import com.selvolor.app.wallpaper.util.NetWorkException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class NetApiAccessor {

	/** The config server; the system property wallpaper.server points the app at another one. */
	public static String server() {
		return System.getProperty("wallpaper.server", "http://203.0.113.10:8080/wallpaper/");
	}

	public static Map<String, Object> getControllParams(Map<String, Object> paramaters)
			throws NetWorkException, JSONException {
		// Values are URI-encoded but keys are not; entry order follows the caller's map. For
		// example, {chanel=default} gives packageName=<pkg>&chanel=default.
		StringBuilder query = new StringBuilder("packageName=" + Uri.encode(Configure.VERSION_PACKAGENAME));
		for (Map.Entry<String, Object> e : paramaters.entrySet())
			query.append('&').append(e.getKey()).append('=').append(Uri.encode(String.valueOf(e.getValue())));
		String answer;
		try {
			URLConnection conn = new URL(server() + "login.do?" + query).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// The \\A delimiter makes next() return the entire body as one token.
			answer = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		} catch (IOException e) {
			throw new NetWorkException(e.getMessage(), e);
		}
		return (Map<String, Object>) plain(new JSONObject(answer));
	}

	/** JSON as plain Java maps, lists and values, so that it serialises. */
	static Object plain(Object json) throws JSONException {
		if (json instanceof JSONObject) {
			JSONObject o = (JSONObject) json;
			Map<String, Object> map = new HashMap<String, Object>();
			for (Iterator<String> keys = o.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, plain(o.get(key)));
			}
			return map;
		}
		if (json instanceof JSONArray) {
			JSONArray a = (JSONArray) json;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < a.length(); i++)
				list.add(plain(a.get(i)));
			return list;
		}
		// JSONObject.NULL becomes Java null. Strings, numbers and booleans pass through unchanged,
		// so a number keeps whatever type org.json parsed; this is why Configure tests for Number
		// rather than Integer.
		return json == JSONObject.NULL ? null : json;
	}
}
