/*
 * Checked exception that carries a network IOException's message and cause.
 */
package com.selvolor.app.wallpaper.util;

public class NetWorkException extends Exception {

	public NetWorkException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
