package com.rensaren.parking_platform.http_request;

/**
 * @description Log适配器
 */

public interface LogAdapter {

	/**
	 * Is Loggable
	 * 
	 * @param i
	 *            i
	 * @param s
	 *            s
	 * @return boolean
	 */
	boolean isLoggable(int i, String s);

	/**
	 * log
	 * 
	 * @param i
	 *            i
	 * @param tag
	 *            tag
	 * @param message
	 *            message
	 */
	void log(int i, String tag, String message);
}
