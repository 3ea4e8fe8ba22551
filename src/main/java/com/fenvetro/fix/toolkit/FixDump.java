/*
 * Opens a dump file in append mode under the base name or, when that name is already held in this
 * JVM or cannot be opened, under the base name plus ".1", ".2" and so on, then writes a
 * timestamped header line with the title. A static set of names in use, locked by synchronizing on
 * itself, keeps two dumps from sharing one file, and closing the stream returned by
 * getOutputStream takes the name out of the set again.
 */
package com.fenvetro.fix.toolkit;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * The <code>FixDump</code> opens a dump file, picking a numbered name not yet in use,
 * and provides the stream to write the dump into.
 */
public class FixDump {
    //-------------------- instance --------------------

    private final Logger log = Logger.getLogger(this.getClass());

    private final String file_name;
    private final DataOutputStream data_output_stream;
    /** SimpleDateFormat is not thread-safe, so each dump has its own. */
    private final DateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss z", Locale.US);
    
    public FixDump(String base_file_name, String title) throws IOException {
        String full_name = "";
        boolean created = false;
        // Starts at -1 so the first pass increments it to 0, which uses the bare base name, e.g.
        // "fixdump.in", then "fixdump.in.1" on the next pass.
        int sequence = -1;
        FileOutputStream fos = null;
        while (!created) {
            try {
                // Closes the stream opened on the previous pass, when its name was claimed by
                // another dump before it could be reserved.
                if (null != fos)
                    fos.close();
            } catch (IOException e) { /* ignore */ }
            sequence++;
            // Numbers 0 through 1000 are tried, 1001 names in all, before giving up.
            if (sequence > 1000)
                throw new FileNotFoundException("Couldn't create output dump file");
            full_name = base_file_name + (sequence > 0 ? ("." + sequence) : "");
            synchronized (files_in_use) {
                if (files_in_use.contains(full_name))
                    continue;
            }
            try {
                fos = new FileOutputStream(full_name, true);
            } catch (IOException e) {
                continue;
            }
            // The name is checked again after opening, since another thread may have reserved it
            // in the meantime; only this add reserves a name.
            synchronized (files_in_use) {
                if (files_in_use.contains(full_name))
                    continue;
                else {
                    files_in_use.add(full_name);
                    created = true;
                }
            }
        }
        file_name = full_name;
        data_output_stream = new DumpOutputStream(fos);
        try {
            data_output_stream.writeBytes("\n----- [" + TIMESTAMP_FORMAT.format(new Date()) + "] FIX DUMP - " + title + " -----\n");
        } catch (IOException e) {
            // closing releases the file and its name
            data_output_stream.close();
            throw e;
        }
        log.debug("using dump fle " + file_name);
    }
    
    public String getFullName() { return file_name; }

    public DataOutputStream getOutputStream() { return data_output_stream; }

    private class DumpOutputStream extends DataOutputStream {
        public DumpOutputStream(OutputStream os) {
            super(os);
        }
        
        /**
         * The name is freed only after the file is closed, so a later dump may reuse it.
         */
        public void close() throws IOException {
            super.close();
            synchronized (files_in_use) {
                files_in_use.remove(file_name);
            }
        }
        
    }

    //-------------------- static --------------------
    
    private static final Set files_in_use = new HashSet();

}
