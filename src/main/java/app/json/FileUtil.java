/*
 * Static file helpers over java.io streams and NIO channels, plus lookups in the app's assets
 * through its AssetManager. Copying, creating and deleting take paths and report success as a
 * boolean instead of throwing; IOExceptions are printed and swallowed. copyFile and appendFile
 * both move bytes from one file into another and remove the source only after the transfer
 * finished. appendFile passes its channels to closeChannel, which closes them even when one is
 * null or fails.
 */
package app.json;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class FileUtil {
    public FileUtil() {
    }

    /**
     * Never overwrites: returns false when the source is missing or the destination already
     * exists, so the destination is created empty before bytes are copied into it.
     */
    public static boolean copyFile(String srcPath, String destPath, boolean deleteSrcFile) {
        File srcFile = new File(srcPath);
        if (!srcFile.exists()) {
            return false;
        } else {
            File destFile = new File(destPath);
            if (destFile.exists()) {
                return false;
            } else {
                try {
                    destFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }

                boolean result = false;
                InputStream in = null;
                OutputStream out = null;

                try {
                    in = new FileInputStream(srcFile);
                    out = new FileOutputStream(destFile);

                    byte[] bytes = new byte[2048];
                    int c;
                    // The loop keeps reading after a read of 0 bytes and stops only at -1, the end
                    // of the stream. Example: a 5000-byte file is read as 2048, 2048 and 904
                    // bytes, then -1.
                    do {
                        c = in.read(bytes);
                        if (c > 0) {
                            out.write(bytes, 0, c);
                        }
                    } while (c != -1);

                    result = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

                // The source is removed only when the whole copy succeeded and the caller asked
                // for a move; the result of the delete does not change the returned value.
                if (result && deleteSrcFile) {
                    srcFile.delete();
                }

                return result;
            }
        }
    }

    /**
     * Creates an empty file and first makes any missing parent directories. Returns false for a
     * null or empty path, or when the file already exists.
     */
    public static boolean createFile(String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return false;
        } else {
            File file = new File(filepath);
            if (file.exists()) {
                return false;
            } else {
                try {
                    if (!file.isDirectory()) {
                        File parentDir = file.getParentFile();
                        if (parentDir != null && !parentDir.exists()) {
                            parentDir.mkdirs();
                        }
                    }

                    return file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
    }

    public static boolean deleteFile(String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return false;
        } else {
            File file = new File(filepath);
            return file.exists() ? file.delete() : false;
        }
    }

    /**
     * Reads the whole asset as text in the platform default charset. The stream is read until
     * its end. Returns null on IOException.
     */
    public static String readAsset(Context context, String assetName) {
        AssetManager am = context.getAssets();

        try {
            InputStream stream = am.open(assetName);
            if (stream != null) {
                ByteArrayOutputStream input = new ByteArrayOutputStream();
                byte[] buffer = new byte[2048];
                int c;
                while ((c = stream.read(buffer)) != -1) {
                    input.write(buffer, 0, c);
                }
                stream.close();
                return input.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Only the top level of the assets folder is listed, so a name that includes a subfolder path
     * never matches. The requested name is trimmed, but listed names are compared as they are, and
     * assetName must be non-null whenever the folder has entries.
     */
    public static boolean hasAsset(Context context, String assetName) {
        AssetManager am = context.getAssets();

        try {
            String[] assets = am.list("");
            if (assets != null) {
                for (String asset : assets) {
                    if (asset.equals(assetName.trim())) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Appends fileSrc to fileDest, which is opened in append mode, then deletes fileSrc. Returns
     * false on IO failure, and fileSrc is kept.
     */
    public static boolean appendFile(File fileDest, File fileSrc) {
        FileChannel outC = null;
        FileChannel inC = null;
        boolean appended = false;
        try {
            outC = (new FileOutputStream(fileDest, true)).getChannel();
            inC = (new FileInputStream(fileSrc)).getChannel();
            // Writing starts at the destination's current size, which is its end in append mode,
            // and the count asked for is the whole source length.
            outC.transferFrom(inC, outC.size(), inC.size());
            appended = true;
            // The finally block runs before this return, so the channels are closed and the source
            // is deleted on the success path too.
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeChannel(inC);
            closeChannel(outC);
            // fileSrc is deleted only after a full append, so a failed one loses no data.
            try {
                if (appended) {
                    fileSrc.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Closes the channel if it is not null and swallows an IOException, so a failure on one
     * channel does not stop the other from closing.
     */
    private static void closeChannel(FileChannel channel) {
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
