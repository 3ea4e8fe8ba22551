package com.fenvetro.fix.toolkit.dump;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Fix Dump Factory.
 */
public class FixDumpFactory {

	/**
	 * Names of every dump file currently open through this factory. An entry is added before
	 * its dump is created and is removed when its stream is closed, so two dumps never share one
	 * file.
	 */
	private static final Set filesInUse = Collections.synchronizedSet(new HashSet());

	public static FixDump createFixDump(String baseFileName, String title,
		int backupCount, long maxFileSize) throws FileNotFoundException
	{
		// A backupCount of zero or less selects plain appending. Any positive count selects
		// rotation, because RotatingFileStream rejects counts below one.
		if (backupCount <= 0)
			return createFixDump(baseFileName, title, backupCount, maxFileSize,
				PLAIN_SCHEME, PLAIN_CREATOR);
		else
			return createFixDump(baseFileName, title, backupCount, maxFileSize,
				ROTATING_SCHEME, ROTATING_CREATOR);
	}

	private static FixDump createFixDump(String baseFileName, String title,
		int backupCount, long maxFileSize, NamingScheme namingScheme, DumpCreator creator)
		throws FileNotFoundException
	{
		boolean created = false;
		int sequence = -1;
		FixDump dump = null;
		while (!created) {
			// This gives up after sequence 1000, so at most 1001 names are tried.
			if (++sequence > 1000)
				throw new FileNotFoundException("Couldn't create output dump file");

			String fullName = namingScheme.getNextFileName(baseFileName, sequence);
			// the name is reserved in one atomic step before the file is opened and its header
			// written, so no other thread writes into it
			if (!filesInUse.add(fullName))
				continue;

			try {
				dump = creator.create(fullName, title, backupCount, maxFileSize);
			} catch (IOException e) {
				// A file that cannot be opened, for example because it is locked or in a read-only
				// folder, gives its name back and moves on to the next name.
				filesInUse.remove(fullName);
				continue;
			}
			created = true;
		}
		return dump;
	}

	private static class DumpOutputStream extends DataOutputStream {

		private final String fileName;

		public DumpOutputStream(OutputStream os, String fileName) {
			super(os);
			this.fileName = fileName;
		}

		/**
		 * Closing releases the name in filesInUse, so the factory can hand the name out again.
		 */
		public void close() throws IOException {
			super.close();
			filesInUse.remove(fileName);
		}

	}

	private interface NamingScheme {
		public String getNextFileName(String baseFileName, int sequence);
	}

	private interface DumpCreator {
		public FixDump create(String fileName, String title, int backupCount,
			long maxFileSize) throws IOException;
	}

	private static final DumpCreator PLAIN_CREATOR = new DumpCreator() {
		public FixDump create(String fileName, String title, int backupCount,
			long maxFileSize) throws IOException
		{
			return new FixDumpImpl(
				new DumpOutputStream(new FileOutputStream(fileName, true), fileName),
				fileName, title);
		}
	};

	private static final DumpCreator ROTATING_CREATOR = new DumpCreator() {
		public FixDump create(String fileName, String title, int backupCount,
			long maxFileSize) throws IOException
		{
			return new FixDumpImpl(
				new DumpOutputStream(new RotatingFileStream(fileName, backupCount, maxFileSize), fileName),
				fileName, title);
		}
	};

	private static final NamingScheme PLAIN_SCHEME = new NamingScheme() {
		public String getNextFileName(String baseFileName, int sequence) {
			// Sequence 0 gives the base name itself. Later sequences add a dotted suffix, so base
			// "fix.log" yields "fix.log.1", "fix.log.2" and so on.
			return baseFileName + (sequence > 0 ? ("." + sequence) : "");
		}
	};

	private static final NamingScheme ROTATING_SCHEME = new NamingScheme() {
		public String  getNextFileName(String baseFileName, int sequence) {
			// No dot is added here, so "fix.log" yields "fix.log1". A dotted name such as
			// "fix.log.1" would collide with the backups RotatingFileStream keeps as ".1", ".2".
			return baseFileName + (sequence > 0 ? sequence : "");
		}
	};
}
