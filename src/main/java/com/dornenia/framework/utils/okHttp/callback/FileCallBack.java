/*
 * Download callback that streams the response body into destFileDir/destFileName in 2048-byte
 * chunks, creating the folder if needed. After each chunk it posts the progress fraction through
 * the OkHttpUtils delivery executor. It closes the body and both streams in finally, whether or
 * not the copy succeeds.
 */
package com.dornenia.framework.utils.okHttp.callback;

import com.dornenia.framework.utils.okHttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * For download
 */
public abstract class FileCallBack extends Callback<File> {
    /**
     * 目标文件存储的文件夹路径
     */
    private String destFileDir;
    /**
     * 目标文件存储的文件名
     */
    private String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }


    @Override
    public File parseNetworkResponse(Response response, final int id) throws IOException {
        return saveFile(response, id);
    }
    
    public File saveFile(Response response, final int id) throws IOException {
		InputStream is = null;
		byte[] buf = new byte[2048];
		FileOutputStream fos = null;
		try {
			is = response.body().byteStream();
			final long total = response.body().contentLength();
			long sum = 0;
			File dir = new File(destFileDir);
			if (!dir.exists()) {
				// If the folder cannot be made, the FileOutputStream below throws
				// FileNotFoundException to the caller.
				dir.mkdirs();
			}
			File file = new File(dir, destFileName);
			fos = new FileOutputStream(file);
			int len;
			while ((len = is.read(buf)) != -1) {
				sum += len;
				// Copied into a final local because the Runnable runs later while sum keeps
				// changing; after three full reads it reports 6144 bytes.
				final long finalSum = sum;
				fos.write(buf, 0, len);
				OkHttpUtils.getInstance().getDelivery().execute(new Runnable() {
					@Override
					public void run() {
						inProgress(finalSum * 1.0f / total, total, id);
					}
				});
			}
			fos.flush();
			return file;
		} finally {
			// Errors from closing are swallowed, so they cannot hide the returned file or an
			// earlier exception.
			try {
				response.body().close();
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
			}
		}
    }

}
