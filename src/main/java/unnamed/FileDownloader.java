/*
 * Downloads content from an HTTP address in one of two ways. The static download method streams it
 * into a file on external storage and drives a ProgressDialog as it goes. The instance method gets
 * a stream from openStream and hands it to a FileStore rooted in the app's private files
 * directory. The instance path uses the Context given at construction and records the last URL
 * opened in a field, while the static path touches no instance state.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;

import unnamed.TextDecoder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
    private Context context;
    private URL url = null;

    public FileDownloader(Context context) {
        this.context = context;
    }

    /**
     * Returns null without connecting unless the external storage state equals the decoded
     * expected value. Otherwise it returns the written file, and network or write errors propagate
     * as IOException.
     */
    public static File download(String address, ProgressDialog progressDialog) throws IOException {
        if (!Environment.getExternalStorageState().equals(TextDecoder.decode(""))) {
            return null;
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(address).openConnection();
        httpURLConnection.setConnectTimeout(5000);
        // The dialog maximum comes from the reported content length, which HttpURLConnection gives
        // as -1 when the server sends no length.
        progressDialog.setMax(httpURLConnection.getContentLength());
        InputStream inputStream = httpURLConnection.getInputStream();
        File file = new File(Environment.getExternalStorageDirectory(), LocalStringDecoder.decode(""));
        // Any earlier file at the same path is removed, so the download starts from an empty file.
        if (file.exists()) {
            file.delete();
        }
        try (BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
             FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int i = 0;
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read != -1) {
                    fileOutputStream.write(buffer, 0, read);
                    // i is a running byte total: after reads of 1024 and 300 bytes the progress is
                    // 1324, on the same scale as the maximum set from the content length.
                    i += read;
                    progressDialog.setProgress(i);
                } else {
                    return file;
                }
            }
        }
    }

    /**
     * Returns 0 when FileStore.save gives a non-null result, and -1 on a null result or on any
     * Exception. The existence check joins dir and fileName as one string with no separator added.
     */
    public int downloadTo(String address, String dir, String fileName) {
        InputStream inputStream = null;
        try {
            FileStore fileStore = new FileStore(this.context.getFilesDir().getAbsolutePath());
            if (fileStore.exists(dir + fileName)) {
                fileStore.delete(dir + fileName);
            }
            inputStream = openStream(address);
            inputStream.available();
            if (fileStore.save(dir, fileName, inputStream) == null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return -1;
            }
            try {
                inputStream.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return 0;
        } catch (Exception e3) {
            e3.printStackTrace();
            try {
                inputStream.close();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        } catch (Throwable th) {
            try {
                inputStream.close();
            } catch (Exception e5) {
                e5.printStackTrace();
            }
            throw th;
        }
        return -1;
    }

    /**
     * Stores the URL in the field before connecting, so the field holds the latest address even if
     * opening the connection fails.
     */
    public InputStream openStream(String address) throws IOException {
        this.url = new URL(address);
        return ((HttpURLConnection) this.url.openConnection()).getInputStream();
    }
}
