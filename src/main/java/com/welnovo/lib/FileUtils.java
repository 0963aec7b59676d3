/*
 * Static helpers for an Android app: reading and writing files and assets, copying assets to disk,
 * deleting file trees, sharing a file through an intent, hashing bytes to hex, rotating NV21
 * camera frames and building a digit string from device build fields. Text goes through bytes:
 * readTextFile calls readFileWithCharset, which calls readBytes, and writeTextFile calls
 * writeStringWithCharset, which calls writeBytesToPath. readBytes, readFileWithCharset,
 * writeBytesToPath, writeStringWithCharset, copyAssetFile, readAssetText, copyAssets and
 * loadAssetDrawable catch failures and return null, false, an empty string or nothing, while
 * writeBytes, copyFile and readFileContent let IOException reach the caller. The only shared state
 * is the compiled pattern and the hex digit table.
 */
package com.welnovo.lib;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import unnamed.TextDecoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

import unnamed.StringDecoderA;

public class FileUtils {
    /**
     * Compiled once when the class loads, so matchesPattern does not recompile it on every call.
     */
    private static final Pattern pattern = Pattern.compile("");

    /**
     * Builds a prefix followed by twelve digits, one per Build field, each the field's length
     * modulo 10; for example a BRAND of "google" (length 6) adds the digit 6. The same device
     * build therefore always yields the same string.
     */
    public static String deviceSignature() {
        StringBuilder sb = new StringBuilder();
        sb.append(TextDecoder.decode("")).append(Build.BOARD.length() % 10);
        sb.append(Build.BRAND.length() % 10);
        sb.append(Build.DEVICE.length() % 10);
        sb.append(Build.DISPLAY.length() % 10);
        sb.append(Build.HOST.length() % 10);
        sb.append(Build.ID.length() % 10);
        sb.append(Build.MANUFACTURER.length() % 10);
        sb.append(Build.MODEL.length() % 10);
        sb.append(Build.PRODUCT.length() % 10);
        sb.append(Build.TAGS.length() % 10);
        sb.append(Build.TYPE.length() % 10);
        sb.append(Build.USER.length() % 10);
        return sb.toString();
    }

    /**
     * Scans the running app processes for the given pid and returns that process's name, or null
     * when no listed process has that pid.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = ((ActivityManager) context.getSystemService(StringDecoderA.decode("")));
        for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
            if (procInfo != null && procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }


    /**
     * readLine strips each line terminator, so the separator from StringDecoderA is appended after
     * every line, including the last. The reader uses the platform default charset.
     */
    private static String readStream(InputStream is) throws IOException {
        String line;
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuffer sbf = new StringBuffer("");
        while ((line = reader.readLine()) != null) {
            sbf.append(line);
            sbf.append(StringDecoderA.decode(""));
        }
        return sbf.toString();
    }

    /**
     * If readBytes fails it returns null, and building the String from null throws; that
     * exception, like an unsupported charset name, is caught here and the method returns null.
     */
    public static String readFileWithCharset(String filePath, String charset) {
        byte[] data = readBytes(filePath);
        try {
            return new String(data, charset);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return null;
    }

    public static void shareFile(Context context, String file) {
        Intent intent = new Intent(TextDecoder.decode(""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(context, new StringBuilder().insert(0, context.getPackageName()).append(StringDecoderA.decode("")).toString(), new File(file));
            intent.putExtra(TextDecoder.decode(""), true);
            intent.setDataAndType(uri, StringDecoderA.decode(""));
        } else {
            intent.setDataAndType(Uri.fromFile(new File(file)), TextDecoder.decode(""));
            intent.putExtra(StringDecoderA.decode(""), true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Children are deleted before their parent because a directory can only be deleted once it is
     * empty. The result of each delete is ignored, so a failure leaves entries behind without any
     * signal.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            int N = files.length;
            for (int i = 0; i < N; i++) {
                deleteRecursively(files[i]);
            }
        }
        file.delete();
    }

    /**
     * Truncates or creates the file. Errors while closing are swallowed so that an exception from
     * write is the one the caller sees.
     */
    public static void writeBytes(File file, byte[] contents) throws IOException {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(contents);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static void writeStringWithCharset(String file, String content, String charset) {
        try {
            byte[] data = content.getBytes(charset);
            writeBytesToPath(file, data);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Copies one asset to newPath, creating missing parent directories first, and reports success
     * as whether the target file exists afterwards; any exception gives false.
     */
    public static boolean copyAssetFile(Context context, String originPath, String newPath) {
        File file = new File(newPath);
        try (InputStream is = context.getAssets().open(originPath)) {
            file.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(file)) {
                byte[] bytes = new byte[1024];
                int byteRead;
                while (true) {
                    byteRead = is.read(bytes);
                    if (byteRead != -1) {
                        // A bulk read that returns 0 bytes is not end of stream, so a single-byte
                        // read is tried to make progress; if that one reports end of stream the
                        // loop ends.
                        if (byteRead == 0) {
                            byteRead = is.read();
                            if (byteRead < 0) {
                                break;
                            }
                            os.write(byteRead);
                        } else {
                            os.write(bytes, 0, byteRead);
                        }
                    } else {
                        return file.exists();
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return file.exists();
    }

    /**
     * Returns true only when the write and the automatic close both succeed; an exception from
     * close is thrown before the return completes and lands in the catch, giving false.
     */
    public static boolean writeBytesToPath(String file, byte[] content) {

        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(content);
            return true;
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return false;
    }

    /**
     * For a FileInputStream, available() is the number of bytes left in the file, so the buffer
     * matches the file size and readFully fills it exactly; an empty file gives a zero-length
     * array and any failure gives null.
     */
    public static byte[] readBytes(String filePath) {
        try (FileInputStream in = new FileInputStream(filePath)) {
            byte[] buffer = new byte[in.available()];
            new DataInputStream(in).readFully(buffer);
            return buffer;
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return null;
    }

    /**
     * Rotates an NV21 frame 90 degrees counter-clockwise, producing a frame height wide and width
     * tall, so input row 0, column width-1 becomes output row 0, column 0. The Y plane is read
     * column by column from the rightmost.
     */
    public static byte[] rotateNv21(byte[] yuvData, int width, int height) {
        byte[] yuv = new byte[width * height * 3 / 2];
        int k = 0;
        for (int j = width - 1; j >= 0; j--) {
            for (int i = 0; i < height; i++) {
                yuv[k++] = yuvData[width * i + j];
            }
        }
        // Chroma is stored as interleaved pairs at half resolution, so columns are walked two at a
        // time from the right and each pair is copied in its original order. With width 4 and
        // height 2 the chroma output is input bytes 10, 11, 8, 9.
        int offset = width * height;
        for (int j = width - 1; j > 0; j -= 2) {
            for (int i = 0; i < height / 2; i++) {
                yuv[offset++] = yuvData[width * height + width * i + (j - 1)];
                yuv[offset++] = yuvData[width * height + width * i + j];
            }
        }
        return yuv;
    }


    /**
     * Returns the asset's text with lines rejoined by readStream; if opening or reading fails, the
     * stack trace is printed and the result is an empty string.
     */
    public static String readAssetText(Context context, String name) {
        String text = "";
        try (InputStream is = context.getAssets().open(name)) {
            text = readStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Uppercase digits, so the hex output from bytesToHex is uppercase.
     */
    private static final char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * Masking before the shift stops a negative byte's sign from extending into the index; the
     * byte -1 (0xFF) gives indexes 15 and 15, that is "FF". Each byte always yields exactly two
     * characters.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            ret.append(hexDigits[(bytes[i] & 0xf0) >> 4]);
            ret.append(hexDigits[bytes[i] & 0x0f]);
        }
        return ret.toString();
    }
    /**
     * Returns the hash as uppercase hex, or null when the platform has no provider for the
     * requested algorithm.
     */
    public static String digest(byte[] content) {
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("");
            return bytesToHex(messagedigest.digest(content));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * AssetManager.list returns the children of an asset directory, so a non-empty list is treated
     * as a directory and recursed into with joined paths. An empty list is treated as a file and
     * copied, so an empty asset directory fails to open; each level catches its own exception, so
     * siblings still get copied.
     */
    public static void copyAssets(Context context, String assetPath, String destFilePath) {
        try {
            String[] assets = context.getAssets().list(assetPath);
            if (assets.length > 0) {
                new File(destFilePath).mkdirs();
                for (String asset : assets) {
                    String path= new StringBuilder().insert(0, assetPath).append(TextDecoder.decode("")).append(asset).toString();
                    copyAssets(context, path,   new StringBuilder().insert(0, destFilePath).append(StringDecoderA.decode("")).append(asset).toString());
                }
            } else {
                try (InputStream inputStream = context.getAssets().open(assetPath);
                     FileOutputStream fos = new FileOutputStream(new File(destFilePath))) {
                    byte[] buffer = new byte[1024];
                    int byteCount;
                    while ((byteCount = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, byteCount);
                    }
                    fos.flush();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deletePath(String path) {
        deleteRecursively(new File(path));
    }

    /**
     * Buffered copy in 8 KB chunks; dest is truncated or created. Errors while closing are ignored
     * so an exception from the copy loop reaches the caller.
     */
    public static void copyFile(String from, String dest) throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(from));
            outputStream = new BufferedOutputStream(new FileOutputStream(dest));
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }


    /**
     * Reads until end of stream instead of trusting available(), so the whole file is returned
     * whatever its size; only the file stream needs closing.
     */
    public static byte[] readFileContent(File file) throws IOException {
        FileInputStream in = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            byte[] ret = out.toByteArray();
            out.close();
            return ret;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Decodes an asset image into a drawable; when the asset cannot be opened or read, the stack
     * trace is printed and null is returned.
     */
    public static Drawable loadAssetDrawable(Context context, String assetName) {
        AssetManager assetManager = context.getResources().getAssets();
        try {
            InputStream inputStream = assetManager.open(assetName);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            return new BitmapDrawable(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Reads a file with a fixed charset; null on any failure.
     */
    public static String readTextFile(String file) {
        return readFileWithCharset(file, TextDecoder.decode(""));
    }
    /**
     * Writes text with a fixed charset; failures are printed, not thrown.
     */
    public static void writeTextFile(String file, String content) {
        writeStringWithCharset(file, content, StringDecoderA.decode(""));
    }

    /**
     * matches() requires the whole input to fit the pattern, not just a substring.
     */
    public static boolean matchesPattern(String input) {
        return pattern.matcher(input).matches();
    }
}
