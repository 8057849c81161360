/*
 * Static helpers for small text files in the app's private storage, for assets, and for entries
 * inside the installed APK's META-INF folder. Every method catches its own I/O errors, prints the
 * stack trace and reports failure as null or false instead of throwing. writeFile and readFile
 * work as a pair: text written under a name is read back by the same name, with its line breaks
 * dropped on reading.
 */
package cn.k3.gamesdk.push.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileHelper {

    /**
     * Replaces any existing file of that name with data, because MODE_PRIVATE truncates rather
     * than appends. The method is synchronized on the FileHelper class, so two writes never
     * interleave. A failed write is only printed, so the caller cannot tell and the file may be
     * left partly written.
     */
    public synchronized static void writeFile(Context context, String name,
            String data) {
        BufferedWriter buffWriter = null;
        FileOutputStream streamOut = null;
        try {
            streamOut = context.openFileOutput(name, Context.MODE_PRIVATE);
            buffWriter = new BufferedWriter(new OutputStreamWriter(streamOut));
            buffWriter.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (buffWriter != null) {
                try {
                    buffWriter.close();
                    buffWriter = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (streamOut != null) {
                try {
                    streamOut.close();
                    streamOut = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the whole file with its lines joined and no separators, so a file holding "a\nb"
     * yields "ab". Null comes back when there are no private files, when the name is absent, when
     * the file is empty or when reading fails.
     */
    public static String readFile(Context context, String name) {
        String result = null;
        String[] files = context.fileList();
        if (null == files || 0 == files.length) {
            return null;
        }
        boolean found = false;
        // Checking fileList first lets a missing file return null without openFileInput throwing.
        for (String file : files) {
            if (file.equals(name)) {
                found = true;
            }
        }
        if (!found) {
            return null;
        }
        StringBuilder strBuilder = null;
        String line;
        BufferedReader reader = null;
        try {
            FileInputStream streamIn = context.openFileInput(name);
            reader = new BufferedReader(new InputStreamReader(streamIn));
            while ((null != (line = reader.readLine()))) {
                if (strBuilder == null) {
                    strBuilder = new StringBuilder();
                }
                strBuilder.append(line);
            }
            if (null != strBuilder) {
                result = strBuilder.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Returns an open asset stream, which the caller must close, or null when the asset cannot be
     * opened.
     */
    public static InputStream openAsset(Context context, String path) {
        AssetManager am = context.getResources().getAssets();
        InputStream ins = null;
        try {
            ins = am.open(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ins;
    }

    /**
     * Returns a stream for the first APK entry whose path starts with META-INF/ followed by entry,
     * so a prefix such as "CHANNEL" also matches "CHANNEL_x". The search stops at that first
     * match; if the entry's size is not positive, null is returned even when a later entry would
     * match.
     */
    public static InputStream readApkMetaInfEntry(Context context, String entry) {
        InputStream ins = null;
        String apkFilePath = context.getApplicationInfo().sourceDir;
        ZipFile zf = null;
        try {
            // Closing zf would also close the returned stream, so it is closed only when no stream
            // is returned.
            zf = new ZipFile(apkFilePath);
            Enumeration<? extends ZipEntry> zfEnums = zf.entries();
            while (zfEnums.hasMoreElements()) {
                ZipEntry zn = zfEnums.nextElement();
                String name = zn.getName();
                if (name.startsWith("META-INF/" + entry)) {
                   if(zn.getSize() > 0) {
                       ins = zf.getInputStream(zn);
                   }
                   break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ins == null && zf != null) {
            try {
                zf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ins;
    }

    /**
     * Looks only at the top level of the assets folder, so a key that contains a subfolder path
     * never matches; errors and an empty listing both yield false.
     */
    public static boolean assetExists(Context context, String key) {
        AssetManager am = context.getResources().getAssets();
        try {
            String[] strings = am.list("");
            if (strings != null && strings.length != 0) {
                for (String s : strings) {
                    if (key.equals(s)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
