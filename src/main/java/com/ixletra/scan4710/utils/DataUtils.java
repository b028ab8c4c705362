/*
 * Static helpers for timestamp strings, hex conversion between bytes and space-separated text,
 * length-prefixed array joining, and running external commands with stdout captured;
 * execByRuntimeOnThread just runs execByRuntime on a new thread.
 */
package com.ixletra.scan4710.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DataUtils {
    public static final String DF_YYYY_MM_DD_HH_MM = "yyyyMMdd_HHmm";
    public static final String DF_YYYY_MM_DD_HH_MM_SS = "yyyyMMdd_HHmmss";
    /**
     * Shared by both date methods; each call replaces it with a new formatter before formatting.
     */
    static SimpleDateFormat format;

    public static String getCurrentDateString(){
        // Pattern yields year, month, day, an underscore, then 24-hour hour and minute in the
        // default time zone; the Tw variant appends seconds.
        format = new SimpleDateFormat(DF_YYYY_MM_DD_HH_MM);
        return  format.format(Calendar.getInstance().getTime());
    }
    public static String getCurrentDateStringTw(){
        format = new SimpleDateFormat(DF_YYYY_MM_DD_HH_MM_SS);
        return  format.format(Calendar.getInstance().getTime());
    }

    public static String bytes2HexString(byte[] b) {
        return bytes2HexString(b,b.length);
    }
    /**
     * Only the first len bytes are converted, so len must not exceed b.length; e.g. (byte)-1 → 255
     * → 255/16=15, 255%16=15 → "FF ", so output keeps a trailing space.
     */
    public static String bytes2HexString(byte[] b,int len) {
        StringBuilder buffer = new StringBuilder(b.length *2);
        String hexDigits = "0123456789ABCDEF";
        for (int i = 0; i < len; i++) {
            int byteValue = b[i] & 0xff; // Add 256 if required
            buffer.append(hexDigits.charAt(byteValue / 16)).append(
                    hexDigits.charAt(byteValue % 16)).append(" ");
        }
        return buffer.toString();
    }

    /**
     * Spaces are dropped; an odd digit count gets a 0 inserted before the last digit, so "ABC" →
     * "AB0C" → {0xAB, 0x0C}; null or non-hex input returns the fixed five-byte array instead of
     * throwing.
     */
    public static byte[] hexString2Bytes(String str){
        byte[] bytes;
        try {
            str = str.replace(" ","");
            if(str.length() % 2 != 0){
                str = str.substring(0, str.length()-1) + "0" + str.substring(str.length()-1, str.length());
            }
            bytes = new byte[str.length()/2];
            for(int i=0;i<bytes.length;i++){
                int byteValue = (Integer.valueOf(str.substring(2*i,2*i+2),16) & 0xff);
                bytes[i] = (byte) byteValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
            bytes = new byte[]{69, 82, 82, 79, 82};
        }

        return  bytes;
    }
    public static byte[] byteArrayAddByteArray(byte[] head,byte[] body){
        // Layout is head, one length byte, body: head {1,2} with body {9} gives {1,2,1,9}; a
        // 300-byte body would record 44.
        byte[] res = new byte[head.length+1+body.length];
        System.arraycopy(head,0,res,0,head.length);
        //body的length只会是1byte，所以用(byte) 强制转换可以保留低8位
        res[head.length] = (byte) body.length;
        System.arraycopy(body,0,res,head.length+1,body.length);
        return res;
    }
    // 在新线程中执行命令
    public static void execByRuntimeOnThread(String cmd){
        // The captured output, or null on failure, is dropped.
        new Thread(()->{
            execByRuntime(cmd);
        }).start();
    }
    // 执行命令并返回其输出，出错时返回null
    public static String execByRuntime(String cmd) {
        Process process = null;
        InputStreamReader reader = null;
        BufferedReader buffer = null;
        try {
            // Split on whitespace without a shell, so pipes and quotes are not interpreted.
            // stderr is discarded, so a command that writes much to it cannot block on a full pipe.
            process = new ProcessBuilder(cmd.trim().split("\\s+")).redirectError(new File("/dev/null")).start();
            reader = new InputStreamReader(
                    process.getInputStream());
            buffer = new BufferedReader(reader);
            StringBuilder result = new StringBuilder();
            char[] chars = new char[1024 * 4];
            int len = 0;
            // Reads stdout until end of stream.
            while ((len = buffer.read(chars)) > 0) {
                result.append(chars, 0, len);
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (reader!=null){
                try {
                    reader.close();
                }catch (Throwable ignored){

                }
            }
            if (buffer!=null){
                try {
                    buffer.close();
                }catch (Throwable ignored){

                }
            }
            if (process!=null){
                try {
                    // Ends the process if it is still running after its output was read.
                    process.destroy();
                }catch (Throwable ignored){
                }
            }

        }
        // Reached only when the try block threw.
        return null;
    }
}
