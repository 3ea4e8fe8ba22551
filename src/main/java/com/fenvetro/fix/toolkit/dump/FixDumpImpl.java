/*
 * Writes a timestamped header line into the given stream as soon as it is built, then hands out
 * that stream and its file name to callers. If the header cannot be written, the stream is closed
 * and the error is passed on. Closing the dump logs any failure instead of throwing it.
 */
package com.fenvetro.fix.toolkit.dump;

import java.io.DataOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 *	Fix Dump implementation
 * 
 */
class FixDumpImpl implements FixDump {

	private final DataOutputStream stream;
	private final String fileName;
	
	FixDumpImpl(DataOutputStream stream, String fileName, String title) throws IOException
	{
		this.stream = stream;
		this.fileName = fileName;
		// print header
		String header = "\n----- [" + TIMESTAMP_FORMAT.format(new Date()) + "] FIX DUMP - " + title + " -----\n";
		try {
			// DataOutputStream.writeBytes keeps only the low byte of each char, so non-Latin-1
			// characters in the title are not written as they appear.
			stream.writeBytes(header);
		} catch (IOException e) {
			// closing releases the file and its name
			stream.close();
			// Rethrowing lets FixDumpFactory catch the IOException and try the next file name.
			throw e;
		}
		log.debug("using dump file " + fileName);
	}

	public DataOutputStream getStream() {
		return stream;
	}

	public String getDumpFileName() {
		return fileName;
	}

	/**
	 * Field initializers run before the constructor body whatever their position, so log and
	 * TIMESTAMP_FORMAT are ready when the header is written.
	 */
	private final Logger log = Logger.getLogger(getClass());

	/**
	 * SimpleDateFormat is not thread-safe, so each dump has its own.
	 */
	private final DateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss z", Locale.US);

	public void close() {
		try {
			// Failures are only logged, because FixDump.close declares no checked exception.
			stream.close();
		} catch (IOException e) {
			log.error("Error closing stream", e);
		}
		
	}
	
}
