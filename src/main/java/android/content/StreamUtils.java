/*
 * Static file helpers that create, prepare, read, write, copy and delete files and directories,
 * and drain an InputStream into a String. The writing methods go through prepareFile(path, false),
 * which removes an existing file first, so each write replaces earlier content rather than
 * appending. readFileText and writeStringToFile delegate to readStreamToString and
 * writeBytesToFile using a decoded charset name. Most methods catch exceptions and report failure
 * through a false or null return instead of throwing. readStreamToString and
 * readStreamToStringLimited still declare IOException, which comes from closing the stream.
 */
package android.content;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流操作工具类
 */

public class StreamUtils {
    /**
     * 创建文件
     */
    public static boolean createFile(String destFileName, boolean allowDelete) {
        // An existing file is removed only when allowDelete is true; otherwise the method returns
        // false and the file is left as it is. The result of delete is ignored, so if the file
        // survives, createNewFile below returns false.
        File file = new File(destFileName);
        if (file.exists()) {
            if (allowDelete) {
                file.delete();
            } else {
                return false;
            }
        }
        // 判断目标文件是否是文件夹
        if (destFileName.endsWith(File.separator)) {
            return false;
        }
        // 判断目标文件所在的目录是否存在
        if (!file.getParentFile().exists()) {
            // 如果目标文件所在的目录不存在，则创建父目录
            if (!file.getParentFile().mkdirs()) {
                return false;
            }
        }
        // 创建目标文件
        try {
            // createNewFile returns true only when this call made the file, and false when a file
            // of that name already exists.
            if (file.createNewFile()) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 准备文件　
     */
    public static File prepareFile(String filepath, boolean append) {
        // With append false, an existing file is deleted so the caller starts from empty. When no
        // file exists, a sibling path with a decoded suffix appended is removed instead. With
        // append true, nothing is deleted.
        File file = new File(filepath);
        if (!append) {
            if (file.exists()) {
                file.delete();
            } else {
                File tmp = new File(filepath + StringDecoder.decrypt(new byte[]{}, new byte[]{}));
                if (tmp.exists())
                    tmp.delete();
            }
        }
        
        // The file and any missing parents are created here. Failures are only printed, so the
        // returned File may not exist on disk.
        if (!file.exists()) {
            try {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists())
                    parent.mkdirs();

                file.createNewFile();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 获取文件大小
     */
    public static long getFileSize(String path) {
        // A null path gives 0, and File.length also gives 0 for a missing file, so 0 does not tell
        // an empty file from an absent one.
        return path != null ? new File(path).length() : 0;
    }

    /**
     * Any exception, for example the NullPointerException that File throws for a null path, is
     * swallowed and reported as false.
     */
    public static boolean isFileExists(String path){
        boolean result = false;
        try{
            result =  new File(path).exists();
        }
        catch(Exception exc){
        }
        return result;
    }

    /**
     * Failures from mkdirs are ignored, so callers that need the directory must check that it
     * exists themselves.
     */
    public static void createDirectory(final String dirPath) {
        File file=new File(dirPath);
        if(!file.exists())
        {
            try {
                file.mkdirs();

            } catch (Exception e) {

            }
        }
    }

    /**
     * Allocates an array sized from File.length() and fills it with a single read call. Returns
     * null when the file cannot be opened, because data is assigned only after the stream opens.
     */
    static public byte[] readFileBytes(final String path) {
        byte[] data = null;

        FileInputStream fis = null;
        DataInputStream dis = null;
        BufferedInputStream bis = null;

        try {
            // transfer into input stream
            File f = new File(path);
            fis = new FileInputStream(f);
            dis = new DataInputStream(fis);
            bis = new BufferedInputStream(dis);
            data = new byte[(int) f.length()];
            // read data from file
            bis.read(data);
            fis.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if(fis != null)
                    fis.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return data;
    }

    /**
     * Returns null for an empty path, a missing file or a read failure. The stream opened here is
     * closed by readStreamToString.
     */
    public static String readFileText(String filePath) {
        if(TextUtils.isEmpty(filePath))
            return null;

        String text = null;

        File file = new File(filePath);
        if(!file.exists())
            return null;

        try {
            InputStream in = new FileInputStream(file);
            text = readStreamToString(in, StringDecoder.decrypt(new byte[]{}, new byte[]{}));

        } catch (Exception exc) {
            exc.printStackTrace();
        }

        return text;
    }

    /**
     * Null or empty text returns false without touching the file, so an existing file is not
     * cleared.
     */
    public static boolean writeStringToFile(final String text, final String filePath) {
        if(TextUtils.isEmpty(text))
            return false;

        try {
            // An unsupported decoded charset name lands in the catch and yields false.
            byte[] data = text.getBytes(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
            return writeBytesToFile(data, filePath);
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        return false;
    }

    /**
     * Copies in 4096-byte chunks until read returns -1, and sets result to true only after flush
     * succeeds. The input stream is not closed here, so the caller keeps ownership of it.
     */
    public static boolean writeStreamToFile(InputStream stream, String path) {
        OutputStream out = null;
        boolean result = false;
        try {
            File f = prepareFile(path, false);
            out = new FileOutputStream(f);
            byte[] buffer = new byte[4096];
            int index = 0;
            while ((index = stream.read(buffer)) != -1) {
                out.write(buffer, 0, index);
            }
            out.flush();
            result = true;
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        finally {
            try {
                if(out != null)
                    out.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Null data or an empty path returns false before any file is touched.
     */
    public static boolean writeBytesToFile(final byte[] data, final String path) {
        if(data == null || TextUtils.isEmpty(path))
            return false;

        boolean result = false;
        FileOutputStream fos = null;
        try {
            File f = prepareFile(path, false);
            fos = new FileOutputStream(f);
            fos.write(data);
            fos.flush();
            // Closing here and again in finally is harmless, because closing an already closed
            // stream has no effect.
            fos.close();
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if(fos != null)
                    fos.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;

    }

    /**
     * Returns false for an empty path or a missing file; otherwise returns the result of
     * File.delete.
     */
    public static boolean deleteFile(String filePath) {
        if(TextUtils.isEmpty(filePath))
            return false;

        File file = new File(filePath);
        return file.exists() && file.delete();
    }

    /**
     * A missing source makes this return without output. The destination and its parent
     * directories are created when absent, and an existing destination is truncated by
     * FileOutputStream before copying. Exceptions during the copy are caught silently, and both
     * streams are closed in finally.
     */
    public static void copyFile(String srcPath, String destPath) {
        File srcFile = new File(srcPath);
        if (!srcFile.exists())
            return;

        File destFile = new File(destPath);
        if (!destFile.exists()) {
            destFile.getParentFile().mkdirs();
            try {
                destFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        FileInputStream inStream = null;
        FileOutputStream outStream = null;

        try {
            inStream = new FileInputStream(srcFile);
            outStream = new FileOutputStream(destFile);

            byte[] buf = new byte[1024 * 4];
            int index = 0;
            // The loop ends when read returns zero or -1.
            while ((index = inStream.read(buf)) > 0)
                outStream.write(buf, 0, index);

        } catch (Exception exc) {
        } finally {
            try {
                if(inStream != null)
                    inStream.close();
            } catch (Exception e) {

            }
            try {
                if(outStream != null)
                    outStream.close();
            } catch (Exception e) {

            }
        }
    }

    /**
     * 读取流为字串
     */
    public static String readStreamToString(InputStream is, String charset) throws IOException {
        // A null stream gives an empty string rather than null, while a decode failure gives null
        // after printing the trace. The stream is closed in finally, so callers must not reuse it.
        if (is == null)
            return "";

        String str = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {

            int index = 0;
            byte[] buf = new byte[1024];
            while ((index = is.read(buf)) > 0)
                baos.write(buf, 0, index);

            byte[] data = baos.toByteArray();
            // An empty charset falls back to a decoded default name.
            if (TextUtils.isEmpty(charset))
                charset = StringDecoder.decrypt(new byte[]{}, new byte[]{});
            str = new String(data, charset);

        } catch (Exception exc) {
            exc.printStackTrace();

        } finally {
            is.close();
            baos.close();
        }

        return str;
    }

    /**
     * Keeps at most maxBlocks reads of up to 1024 bytes each; for example, maxBlocks 4 keeps no
     * more than 4096 bytes. Because read runs before the block check, one further read happens and
     * is dropped once the limit is reached. A maxBlocks of 0 or less yields an empty string.
     */
    public static String readStreamToStringLimited(InputStream is, String charset,int maxBlocks) throws IOException {
        if (is == null)
            return "";

        String str = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {

            int index = 0;
            int i=0;
            byte[] buf = new byte[1024];
            while (((index = is.read(buf)) > 0) && i<maxBlocks) {
                i++;
                baos.write(buf, 0, index);
            }

            byte[] data = baos.toByteArray();
            if (TextUtils.isEmpty(charset))
                charset = StringDecoder.decrypt(new byte[]{}, new byte[]{});
            str = new String(data, charset);

        } catch (Exception exc) {
            exc.printStackTrace();

        } finally {
            is.close();
            baos.close();
        }

        return str;
    }

    /**
     * 删除目录及目录下的文件
     * @param    sPath 要删除的目录或文件
     * @return 删除成功返回 true，否则返回 false。
     */
    public static boolean deleteDirectory(String sPath) {
        // 如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            // The added separator only normalises the input, because File strips a trailing
            // separator from the path.
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // Files are removed through deleteFile and subdirectories by recursion. The first failure
        // stops the loop and returns false, leaving later entries and this directory in place.
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            }
            // 删除子目录
            else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }

        if (!flag) return false;

        // 删除当前目录
        if (dirFile.delete()) return true;
        return false;
    }
}
