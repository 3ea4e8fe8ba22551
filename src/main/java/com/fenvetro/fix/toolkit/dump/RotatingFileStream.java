/*
 * Appends bytes to a file and counts them, starting from the file's existing length. When the
 * count reaches maxFileSize after a byte is written, the file is closed, backups are shifted up
 * one number, the oldest backup is deleted, and a fresh empty file is opened under the same name.
 * Only the single-byte write is overridden, so OutputStream's default array writes go through it
 * byte by byte, and each byte is checked against the limit.
 */
package com.fenvetro.fix.toolkit.dump;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Output stream for writing data to file. 
 * When file size exceeds specified size backups are created and writing starts from 
 * scratch.
 */
public class RotatingFileStream extends OutputStream {

    private static final Logger log = Logger.getLogger(RotatingFileStream.class);

    private File file;
    private final int backupCount;
    private final long maxFileSize;
    private FileOutputStream fos;
    private long numWritten;
    private boolean closed = false;

    public RotatingFileStream(File file) throws FileNotFoundException {
        // 10L << 20 is 10 × 1,048,576 = 10,485,760 bytes.
        this(file, 1, 10L << 20); // 1 backup and 10 MB max file size
    }

    public RotatingFileStream(File file, int backupCount, long maxFileSize) throws FileNotFoundException {
        if (file == null)
            throw new NullPointerException("file");
        if (backupCount <= 0)
            throw new IllegalArgumentException("backupCount should be greater than zero");
        if (maxFileSize <= 0)
            throw new IllegalArgumentException("maxFileSize should be greater than zero");
        this.file = file;
        this.backupCount = backupCount;
        this.maxFileSize = maxFileSize;
        // Append mode keeps the old content, so that content counts toward the limit. With
        // maxFileSize 100 and a 99-byte file, the first byte written brings the count to 100 and
        // triggers a rotation.
        numWritten = file.length();
        initStream(file);
    }

    public RotatingFileStream(String filePath, int backupCount, long maxFileSize) throws FileNotFoundException {
        this(new File(filePath), backupCount, maxFileSize);
    }

    /**
     * Missing parent folders are created and the open is retried only once. If the parent already
     * exists or mkdirs fails, the first exception is rethrown.
     */
    private void initStream(File file) throws FileNotFoundException {
        try {
            fos = new FileOutputStream(file, true); // opened in append mode
        } catch (FileNotFoundException ex) {
            // try to create needed folders and initialize the stream one more time
            String parentName = file.getParent();
            if (parentName == null)
                throw ex;
            File parent = new File(parentName);
            if (parent.exists() || !parent.mkdirs())
                throw ex; // folders are already there or could not be created
            fos = new FileOutputStream(file, true); // let fail with exception if another unsuccessful attempt to create stream
        }
    }

    public void write(int b) throws IOException {
        // Once close has run, writes fail rather than reaching a closed stream.
        if (closed)
            throw new IOException("File is closed " + file);

        fos.write(b);
        numWritten++;
        rotateIfNeeded();
    }

    private void rotateIfNeeded() throws IOException {
        // With backupCount 2 the list is [f, f.1, f.2]. f.2 is deleted, f.1 is renamed to f.2, f
        // is renamed to f.1, and then f is reopened empty.
        if (numWritten >= maxFileSize) {
            fos.close();

            List<File> dumps = getDumps();
            assert dumps.size() == backupCount + 1;
            // rename files (->.1, .1->.2, .2->.3 etc)
            // delete backup.maxCount file first
            dumps.get(dumps.size() - 1).delete();
            // Going from the highest index down frees each target name before a file is renamed
            // into it.
            for (int i = dumps.size() - 2; i >= 0; i--) {
                File dumpFile = dumps.get(i);
                if (dumpFile.exists())
                    dumpFile.renameTo(dumps.get(i + 1));
            }
            initStream(file);
            // The reopened file is empty, so the count starts again from zero.
            numWritten = 0;
        }
    }

    private List<File> getDumps() {
        List<File> dumps = new ArrayList<File>(backupCount + 1);
        dumps.add(file);
        // Backup names are built from the absolute path plus "." and the index, from 1 through
        // backupCount.
        String path = file.getAbsolutePath();
        for (int i = 1; i < backupCount + 1; i++)
            dumps.add(new File(path + "." + i));

        return dumps;
    }

    public void flush() throws IOException {
        fos.flush();
    }

    public void close() throws IOException {
        // The closed flag makes repeated calls, including the one from finalize, do nothing.
        if (closed)
            return;
        fos.close();
        closed = true;
    }

    /**
     * Closes the file when the object is garbage collected and logs any error instead of letting
     * it escape the finalizer.
     */
    protected void finalize() throws Throwable {
        try {
            close();
            super.finalize();
        } catch (Throwable t) {
            log.error("Exception in RotatingFileStream finalizer", t);
        }
    }
}
