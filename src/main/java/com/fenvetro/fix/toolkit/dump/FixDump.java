package com.fenvetro.fix.toolkit.dump;

import java.io.DataOutputStream;

/**
 * Fix Dump.
 */
public interface FixDump {

	/**
	 * Returns stream to save data
	 * @return stream to save data
	 */
	public DataOutputStream getStream();

	/**
	 * Returns file name where all data currently written
	 * @return file name
	 */
	public String getDumpFileName();

	/**
	 * Closes this dump and releases resources
	 */
	public void close();

}
