/*
 * Stores Serializable objects as files in one directory, with a size cap and a file-count cap kept
 * by least-recently-used eviction. put serializes the object and may prefix a text expiry header.
 * It then writes a file named after the key's hash code, and trimAndRecord evicts the oldest
 * tracked files until the new one fits and records when it was used. getObject reads the bytes
 * back through readBytes, which updates the use time, deletes expired files, strips the header and
 * deserializes. writeBytes and the store's eviction code share the store's size and count
 * counters.
 */
package com.dornenia.framework.cache;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 本地数据缓存
 */
public class DiskCache {
  /**
   * Keyed by the directory's absolute path, then "_", then the process id; a plain HashMap with no
   * locking.
   */
  private static Map<String, DiskCache> instances = new HashMap<String, DiskCache>();
  private LruFileStore store;

  private DiskCache(File directory, long maxSize, int maxCount) {
    // Throws rather than returning a cache whose directory cannot be created.
    if (!directory.exists() && !directory.mkdirs()) {
      throw new RuntimeException("can't make dirs in " + directory.getAbsolutePath());
    }

    store = new LruFileStore(directory, maxSize, maxCount);
  }

  public static DiskCache getDefault(Context context) {
    return getNamed(context, "Cache");
  }

  public static DiskCache getNamed(Context context, String string) {
    // 50M ;
    return getInstance(new File(context.getCacheDir(), string), 50000000L, Integer.MAX_VALUE);
  }

  public static DiskCache getInstance(File directory, long maxSize, int maxCount) {
    // 以不同的进程为标识
    DiskCache cache = instances.get(directory.getAbsoluteFile() + "_" + android.os.Process.myPid());
    if (cache == null) {
      cache = new DiskCache(directory, maxSize, maxCount);
      instances.put(directory.getAbsolutePath() + "_" + android.os.Process.myPid(), cache);
    }

    return cache;
  }

  public void put(String key, Serializable object) {
    this.putWithLifetime(key, object, -1);
  }

  /**
   * A lifetime of -1 means no header and no expiry. Any other value is in seconds, because
   * isExpired multiplies it by 1000. Serialization and write errors are printed and swallowed, so
   * the caller is never told that a put failed.
   */
  public void putWithLifetime(String key, Serializable object, int lifetime) {
    ObjectOutputStream oos = null;
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      oos = new ObjectOutputStream(baos);
      oos.writeObject(object);
      byte[] buf = baos.toByteArray();
      if (lifetime != -1) {
        writeBytesWithExpiry(key, buf, lifetime);
      } else {
        writeBytes(key, buf);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        oos.close();
      } catch (IOException e) {

      }
    }
  }

  public Object getObject(String key) {
    byte[] buf = readBytes(key);
    if (buf != null) {
      ObjectInputStream ois = null;
      ByteArrayInputStream bais = null;
      try {
        bais = new ByteArrayInputStream(buf);
        ois = new ObjectInputStream(bais);
        return ois.readObject();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (bais != null) {
          try {
            bais.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        if (ois != null) {
          try {
            ois.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }

    // Reached when the key has no file, the entry has expired, reading fails, or deserialization
    // throws.
    return null;
  }

  public void clear() {
    store.clearAll();
  }

  public boolean remove(String key) {
    return store.deleteFile(key);
  }

  public class LruFileStore {
    /**
     * Last-use time of each tracked file. evictOldest picks the smallest value here, so this map
     * sets the eviction order.
     */
    private final Map<File, Long> mLastUsageDates = Collections.synchronizedMap(new HashMap<File, Long>());
    private final long mMaxSize;
    private final int mMaxCount;
    /**
     * Running totals of bytes and files. writeBytes and trimAndRecord change them, and
     * scanExistingFiles sets them once its scan is done.
     */
    private final AtomicLong mCurrentSize;
    private final AtomicInteger mCurrentCount;
    protected File directory;

    private LruFileStore(File directory, long maxSize, int maxCount) {
      this.directory = directory;
      mMaxSize = maxSize;
      mMaxCount = maxCount;
      mCurrentSize = new AtomicLong();
      mCurrentCount = new AtomicInteger();
      scanExistingFiles();
    }

    private void scanExistingFiles() {
      // Runs the scan on a background thread. The counters start at zero and take the scanned
      // totals when the thread finishes.
      new Thread(new Runnable() {
        @Override
        public void run() {
          File[] files = directory.listFiles();
          if (files != null) {
            int size = 0;
            int count = 0;
            for (File file : files) {
              size += fileSize(file);
              count++;
              mLastUsageDates.put(file, file.lastModified());
            }
            mCurrentSize.set(size);
            mCurrentCount.set(count);
          }
        }
      }).start();
    }

    /**
     * Runs after the new file is written. It first evicts until one more file fits under
     * mMaxCount, then counts the new file. Next it evicts until current size plus the new file's
     * length fits under mMaxSize, or until nothing is tracked. Example: cap 100, current 90, new
     * file 30, so files are evicted until current is 70 or less, and then 30 is added.
     */
    private void trimAndRecord(File newFile) {
      int curCount = mCurrentCount.get();
      int longFuture = 1;

      while (curCount + longFuture > mMaxCount) {
        long sizeDeleted = evictOldest();
        mCurrentSize.addAndGet(-1 * sizeDeleted);
        curCount = mCurrentCount.addAndGet(-1);
      }
      mCurrentCount.addAndGet(1);
      long newFileSize = fileSize(newFile);
      long curSize = mCurrentSize.get();
      // The isEmpty check ends the loop when the new file alone is larger than mMaxSize; the file
      // is then kept and counted anyway.
      while (curSize + newFileSize > mMaxSize && !mLastUsageDates.isEmpty()) {
        long sizeDeleted = evictOldest();
        curSize = mCurrentSize.addAndGet(-1 * sizeDeleted);
      }
      mCurrentSize.addAndGet(newFileSize);
      // now we good, safe to register file
      Long now = System.currentTimeMillis();
      // Gives the file on disk and the map the same time, so a later scanExistingFiles rebuilds
      // the same order.
      newFile.setLastModified(now);
      mLastUsageDates.put(newFile, now);
    }

    /**
     * Scans every entry for the smallest last-use time, deletes that file and returns its length,
     * so the caller can lower mCurrentSize. Returns 0 when nothing is tracked.
     */
    private long evictOldest() {
      if (mLastUsageDates.isEmpty()) {
        return 0;
      }
      Set<Map.Entry<File, Long>> entries = mLastUsageDates.entrySet();
      File minValFile = null;
      // Iterating the view of a synchronizedMap requires holding the map's own lock.
      synchronized (mLastUsageDates) {
        Long min = null;
        for (Map.Entry<File, Long> entry : entries) {
          if (minValFile == null) {
            minValFile = entry.getKey();
            min = entry.getValue();
          } else {
            Long lastValueUsage = entry.getValue();
            if (lastValueUsage < min) {
              min = lastValueUsage;
              minValFile = entry.getKey();
            }
          }
        }
      }

      // The length is read before delete, because File.length returns 0 for a file that no longer
      // exists.
      long fileSize = fileSize(minValFile);
      minValFile.delete();
      mLastUsageDates.remove(minValFile);

      return fileSize;
    }

    /**
     * Records the file in mLastUsageDates whether or not it exists on disk; readBytes relies on
     * calling this before its exists check.
     */
    private File touchFileForKey(String key) {
      File file = getFileForKey(key);
      Long now = System.currentTimeMillis();
      file.setLastModified(now);
      mLastUsageDates.put(file, now);
      return file;
    }

    /**
     * File.delete returns false when no file exists for the key.
     */
    private boolean deleteFile(String key) {
      return touchFileForKey(key).delete();
    }

    private long fileSize(File file) {
      return file.length();
    }

    /**
     * The file name is key.hashCode() in decimal, so keys with equal hash codes share one file;
     * for example, "a" maps to file 97.
     */
    private File getFileForKey(String key) {
      return new File(directory, key.hashCode() + "");
    }

    /**
     * Resets the tracking map and counters, then deletes every file in the directory, including
     * files that were never tracked.
     */
    private void clearAll() {
      mLastUsageDates.clear();
      mCurrentSize.set(0);
      mCurrentCount.set(0);
      File[] files = directory.listFiles();
      if (files != null) {
        for (File f : files) {
          f.delete();
        }
      }
    }
  }

  /**
   * e is the lifetime in seconds that is written into the header.
   */
  public void writeBytesWithExpiry(String key, byte[] data, int e) {
    writeBytes(key, CacheHeader.addHeader(e, data));
  }

  public void writeBytes(String key, byte[] data) {
    File file = store.getFileForKey(key);
    // Takes the old file's size and count off first, because trimAndRecord will add the rewritten
    // file back as a new one.
    if (file.exists()) {
      store.mCurrentSize.addAndGet(-store.fileSize(file));
      store.mCurrentCount.addAndGet(-1);
    }
    FileOutputStream fos = null;
    try {
      try {
        fos = new FileOutputStream(file);
        fos.write(data);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } finally {
      try {
        if (fos != null) {
          fos.flush();
          fos.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      // Inside finally, so the file is recorded and the cache trimmed even when the write threw.
      store.trimAndRecord(file);
    }
  }

  public byte[] readBytes(String key) {
    RandomAccessFile file = null;
    try {
      try {
        // touch it
        File cacheFile = store.touchFileForKey(key);
        if (!cacheFile.exists()) {
          return null;
        }

        file = new RandomAccessFile(cacheFile, "r");
        // Reads the whole file into memory; the length is cast to int.
        byte[] data = new byte[(int) file.length()];
        file.read(data);
        // Data without a valid header is never expired, and stripHeader returns it unchanged.
        if (CacheHeader.isExpired(data)) {
          file.close();
          remove(key);
          return null;
        } else {
          data = CacheHeader.stripHeader(data);
        }
        return data;
      } catch (Exception e) {
        e.printStackTrace();
      }
    } finally {
      try {
        if (file != null) {
          file.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    return null;
  }

  /**
   * Header text: the write time in milliseconds padded with zeros to 13 digits, then '-', then the
   * lifetime, then a space. An example is "0000000001234-60 ". The payload starts right after the
   * first space.
   */
  private static class CacheHeader {
    private static byte[] stripHeader(byte[] src) {
      if (hasHeader(src)) {
        return subBytes(src, indexOf(src, ' ') + 1, src.length);
      }
      return src;
    }

    private static String[] parseHeader(byte[] src) {
      if (hasHeader(src)) {
        // Returns the time from bytes 0 to 12 and the lifetime from byte 14 up to the first space.
        return new String[] { new String(subBytes(src, 0, 13)), new String(subBytes(src, 14, indexOf(src, ' ')))};
      }
      return null;
    }

    /**
     * Needs more than 15 bytes, '-' at index 13, and a first space after index 14, which means at
     * least one lifetime digit.
     */
    private static boolean hasHeader(byte[] src) {
      if (src == null)
        return false;

      if (src.length <= 15)
        return false;

      if ((src[13] != '-'))
        return false;

      if (indexOf(src, ' ') <= 14)
        return false;

      return true;
    }

    private static boolean isExpired(byte[] src) {
      String[] parseHeader = parseHeader(src);
      if (parseHeader != null && parseHeader.length == 2) {
        String firstPart = parseHeader[0];
        while (firstPart.startsWith("0")) {
          firstPart = firstPart.substring(1, firstPart.length());
        }
        long from = Long.valueOf(firstPart);
        long time = Long.valueOf(parseHeader[1]);
        // Expired once now is past the write time plus lifetime×1000. For example, an entry
        // written at 1000 ms with lifetime 60 expires after 61000 ms.
        if (System.currentTimeMillis() > from + (time * 1000))
          return true;
      }

      return false;
    }

    private static byte[] addHeader(int e, byte[] src) {
      byte[] header = buildHeader(e).getBytes();
      byte[] newBytes = new byte[header.length + src.length];
      System.arraycopy(header, 0, newBytes, 0, header.length);
      System.arraycopy(src, 0, newBytes, header.length, src.length);
      return newBytes;
    }

    private static int indexOf(byte[] src, char c) {
      for (int i = 0; i < src.length; ++i) {
        if (src[i] == (byte) c) {
          return i;
        }
      }

      return -1;
    }

    /**
     * Copies the range [start, end). When end is past src.length, the tail of the result stays
     * zero.
     */
    private static byte[] subBytes(byte[] src, int start, int end) {
      int size = end - start;
      if (size < 0) {
        throw new IllegalArgumentException(start + " > " + end);
      }

      byte[] sub = new byte[size];
      System.arraycopy(src, start, sub, 0, Math.min(src.length - start, size));
      return sub;
    }

    private static String buildHeader(int e) {
      long currentTimeMillis = 0;
      String prefix = ((currentTimeMillis = System.currentTimeMillis()) + "");
      // Padding to 13 digits fixes '-' at index 13, the position that hasHeader and parseHeader
      // depend on.
      while (prefix.length() < 13) {
        prefix = "0" + prefix;
      }
      return (prefix + "-" + e + " ");
    }
  }

}
