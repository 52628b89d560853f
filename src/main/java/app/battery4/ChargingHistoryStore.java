/*
 * Keeps a short history of charging durations in two private text files, "charging_ac" and
 * "charging_usb", with one number per line. readChargingHistory parses a file and keeps only the
 * values strictly between 18000 and 360000. saveChargingRecord takes that filtered list and
 * rewrites the whole file with it plus the new value. Values the filter drops, lines starting with
 * "#" and anything after the first empty line are therefore lost on the next save.
 */
package app.battery4;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public final class ChargingHistoryStore {

    public Context context;

    public ChargingHistoryStore(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * type 1 selects the AC file and any other value the USB file. A missing or unreadable file, a
     * read error or a file with no usable lines gives an empty list rather than null.
     */
    public final List<Long> readChargingHistory(int type) {
        ArrayList<Long> result = new ArrayList<>();
        File streamPath = type == 1 ? this.context.getFileStreamPath("charging_ac") : this.context.getFileStreamPath("charging_usb");
        List<String> lines = null;
        if (streamPath.exists() && streamPath.canRead()) {
            try {
                FileReader fileReader = new FileReader(streamPath);
                ArrayList<String> readLines = new ArrayList<>();
                BufferedReader bufferedReader = null;
                try {
                    bufferedReader = new BufferedReader(fileReader, 1024);
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        // Reading stops at the first empty line or at end of file, so lines after
                        // a blank one are never seen.
                        if (TextUtils.isEmpty(readLine)) {
                            break;
                        } else if (!readLine.startsWith("#")) {
                            readLines.add(readLine);
                        }
                    }
                    if (readLines.size() > 0) {
                        lines = readLines;
                    }
                } catch (Exception ignored) {
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                Logger.w("a", "File Not Found");
            }
            if (lines == null) {
                lines = new ArrayList<>();
            }
        } else {
            lines = new ArrayList<>();
        }
        for (String line : lines) {
            Long value;
            try {
                value = Long.valueOf(line);
            } catch (NumberFormatException e) {
                continue;
            }
            // Both bounds are exclusive, so 18000 and 360000 themselves are dropped, as are lines
            // that do not parse as a long.
            if (value > 18000L && value < 360000L) {
                result.add(value);
            }
        }
        return result;
    }

    /**
     * Maps type 0 to file type 1, the AC file. Types 1 and 2 become 2 and 3, and any other type
     * becomes 0; all of these land in the USB file. For example, if charging_ac holds 20000, 500
     * and 40000, saving type 0 with 30000 rewrites it as 20000, 40000, 30000.
     */
    public final boolean saveChargingRecord(byte type, long duration) {
        int fileType = 0;
        switch (type) {
            case 0:
                fileType = 1;
                break;
            case 1:
                fileType = 2;
                break;
            case 2:
                fileType = 3;
                break;
        }
        List<Long> history = readChargingHistory(fileType);
        // At 30 or more kept entries nothing is written, and true is still returned, the same as
        // after a successful save.
        if (history.size() >= 30) {
            Logger.d("a", "charging history full");
            return true;
        }
        BufferedWriter bufferedWriter = null;
        try {
            FileOutputStream openFileOutput = fileType == 1 ? this.context.openFileOutput("charging_ac", 0) : this.context.openFileOutput("charging_usb", 0);
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(openFileOutput), 4096);
            for (Long l : history) {
                bufferedWriter.write(String.valueOf(l));
                bufferedWriter.newLine();
            }
            // The new duration gets no range check here, so a value outside the read filter is
            // stored now and dropped the next time the file is read.
            bufferedWriter.write(String.valueOf(duration));
            bufferedWriter.newLine();
            return true;
        } catch (FileNotFoundException e) {
            Logger.e("a", "FileNotFoundException", e);
        } catch (IOException e) {
            Logger.e("a", "IOException", e);
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException ignored) {
                }
            }
        }
        return false;
    }
}
