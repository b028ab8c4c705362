/*
 * Writes and reads text files through java.io, printing any failure as a stack trace instead of
 * throwing it. writePowerNode sends raw bytes to a fixed sysfs path. write overwrites or appends
 * through a BufferedWriter and reports success, and writeFile always appends through an
 * OutputStreamWriter. readAll returns a file's lines joined with newlines. Streams are closed by
 * try-with-resources or in finally blocks, mostly through closeIO.
 */
package com.ixletra.scan4710.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class FileUtils {

    public static final String POWER_NODE_QCOM = "/sys/class/EMDEBUG/gpio_ctrl";


    // write a string into the power node file
    public static void writePowerNode(String data) {
        // The string is encoded in the platform's default charset.
        byte[] d = data.getBytes();
        File file = new File(POWER_NODE_QCOM);
        // try-with-resources closes the stream. An IOException, such as a missing node or lacking
        // permission, is only printed.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(d);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 以覆盖操作写入
     *
     * @param path 路径
     * @param str  写入内容
     * @return 是否写入成功
     */
    public static boolean write(String path, String str) {
        // isAppend is false, so any existing content is cleared first.
        return write(path, str, false);
    }

    public static boolean writeFile(String fileName, String write_str) {
        FileOutputStream fout = null;
        File file = new File(fileName);
        boolean bFlag = true;
        try {
            // true opens the file in append mode; FileOutputStream creates the file if it doesn't
            // exist.
            fout = new FileOutputStream(file, true);

            OutputStreamWriter writer = new OutputStreamWriter(fout);
            writer.write(write_str);
            // Closing the writer flushes its buffered characters and also closes fout, so the
            // later closeIO call on fout has nothing left to do.
            writer.close();
        } catch (Exception e) {
            bFlag = false;
            e.printStackTrace();
        } finally {
            closeIO(fout);
        }

        return bFlag;
    }

    /**
     * @param path     路径
     * @param str      写入内容
     * @param isAppend true:追加写入;false:覆盖写入
     * @return 是否写入成功
     */
    public static boolean write(String path, String str, boolean isAppend) {
        BufferedWriter bw = null;
        boolean isSuccess = false;
        try {
            //若append为false,则写入前，会先清空内容
            bw = new BufferedWriter(new FileWriter(path, isAppend));
            bw.write(str);
            // Success here means write returned. The buffered text reaches the file when closeIO
            // closes bw.
            isSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeIO(bw);
        }
        return isSuccess;
    }

    /**
     * 获取文件的所有内容
     *
     * @param path 文件路径
     * @return 文件内容
     */
    public static String readAll(String path) {
        BufferedReader bufferedReader = null;
        StringBuilder sb = new StringBuilder();
        try {
            String temp;
            File file = new File(path);
            // A missing file gives an empty string rather than an error.
            if (!file.exists()) {
                return sb.toString();
            }

            bufferedReader = new BufferedReader(new FileReader(path));
            while ((temp = bufferedReader.readLine()) != null) {
                // readLine strips line endings and each line gets "\n" added back, so "a\r\nb"
                // comes back as "a\nb\n", always with a trailing newline.
                sb.append(temp).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeIO(bufferedReader);
        }
        return sb.toString();
    }

    /**
     * 关闭数据流
     *
     * @param closeables 可关闭的数据源
     */
    public static void closeIO(Closeable... closeables) {
        // A null or empty argument list does nothing.
        if (closeables == null || closeables.length <= 0) return;
        for (Closeable closeable : closeables) {
            try {
                // Null entries are skipped, so callers can pass a stream that was never opened. A
                // failing close is printed and the loop goes on to the rest.
                if (closeable != null) {
                    closeable.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
