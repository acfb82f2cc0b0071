/*
 * Thread that fetches one chunk of a file split into equal chunks numbered from 1, using an HTTP
 * Range request that starts at startOffset. It writes at the RandomAccessFile's current pointer,
 * so the file passed in must already sit at startOffset, and it closes that file when done. After
 * each write it reports the absolute position and the byte count to the DownloadEngine. It stops
 * at the chunk end or when the task pauses.
 */
package com.norvarel.jifenqiang.download;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.welrolix.app.Logger;

public final class ChunkDownloader extends Thread {
   private URL url;
   private DownloadEngine listener;
   private RandomAccessFile file;
   private int chunkSize;
   private int bufferSize;
   private DownloadTask task;
   /**
    * startOffset 上次下载到第几位；downloadedBytes 该线程成功下载的字节数
    * */
   private int startOffset;
   private int downloadedBytes;
   private boolean finished;
   private int index = -1;

   /**
    * @param url
    *            文件路径
    * @param file
    *            文件对象
    * @param chunkSize
    *            此线程负责下载的字节数
    * @param startOffset
    *            上次下载到第几位
    * @param index
    *            下载线程编号
    */
   public ChunkDownloader(DownloadEngine listener, URL url,
         RandomAccessFile file, int chunkSize, int startOffset, int index, DownloadTask appTask) {
      this.finished = false;
      // Upper limit in bytes for a single read.
      this.bufferSize = 30720;
      this.task = appTask;
      this.url = url;
      this.file = file;
      this.chunkSize = chunkSize;
      this.startOffset = startOffset;
      this.listener = listener;
      this.index = index;
      // Bytes already done in this chunk, since chunk index starts at (index - 1) * chunkSize;
      // chunkSize 1000, index 3 and startOffset 2400 give 400.
      this.downloadedBytes = startOffset - (index - 1) * chunkSize;
   }

   public final boolean isFinished() {
      return this.finished;
   }

   public final long getDownloadedBytes() {
      return this.downloadedBytes;
   }

   public final void run() {
      int readSize = 100;
      try {
         // A chunk that is already complete makes no request, and finished stays false.
         if (this.downloadedBytes < this.chunkSize) {
        	HttpGet get = new HttpGet(url.toString());
        	HttpClient httpClient = new DefaultHttpClient();
        	InputStream inputStream = null;
        	try {
        	httpClient.getParams().setParameter("http.connection.timeout", 5000);
        	httpClient.getParams().setParameter("http.socket.timeout", 100000);
            // 设置当前网络连接断点处的字节数，以便恢复连接
            get.addHeader("RANGE", "bytes=" + startOffset + "-");
            HttpResponse rsp = httpClient.execute(get);
            inputStream = rsp.getEntity().getContent();
            // Chunks above 30720 bytes read 30720 at a time, chunks of 100 bytes or less read one
            // byte at a time, and all others read 100.
            if (this.chunkSize > bufferSize) {
               readSize = bufferSize;
            } else if (this.chunkSize <= 100) {
               readSize = 1;
            }
            byte[] buf = new byte[readSize];
            Logger.debug("DownloadThread",
               "thread: " + index + " start position: " + startOffset
            	+ " start downloading");
            int downloadLen;
            while (downloadedBytes < this.chunkSize && (
               (downloadLen = inputStream.read(buf, 0, readSize)) != -1) &&
               !this.task.isPaused()) {
               this.file.write(buf, 0, downloadLen);
               downloadedBytes += downloadLen;
               // Absolute position in the file; index 3, chunkSize 1000 and 450 bytes done give
               // 2450.
               listener.updateProgress(index, downloadedBytes + chunkSize * (index - 1));
               this.listener.onChunkProgress();
               this.listener.addDownloaded(downloadLen);
               /**
                * 动态调整buffersize ，防止下载过头
                * */
               downloadLen = this.chunkSize - downloadedBytes;
               // With a 1000-byte chunk and 970 bytes done, the next read asks for at most 30;
               // readSize only ever shrinks.
               if (downloadLen < readSize) {
            	   readSize = downloadLen;
               }
               if (this.task.isPaused()) {
                  break;
               }
            }
            this.file.close();
            inputStream.close();
            Logger.debug("DownloadThread",
               "thread: " + index + " finish downloading ");
            // finished becomes true whenever the loop exits without an exception, whether the
            // chunk filled, the stream ended or the task paused.
            this.finished = true;
            interrupt();
        	} finally {
        	   if (inputStream != null) {
        	      try {
        	         inputStream.close();
        	      } catch (Exception ignored) {
        	      }
        	   }
        	   try {
        	      this.file.close();
        	   } catch (Exception ignored) {
        	   }
        	   httpClient.getConnectionManager().shutdown();
        	}
         }
      } catch (Exception e) {
         // -1 from getDownloadedBytes marks a failed thread.
         this.downloadedBytes = -1;
         Logger.debug("DownloadThread", "thread: " + index + ":" + e);
      }
   }
}
