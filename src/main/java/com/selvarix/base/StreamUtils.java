package com.selvarix.base;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 工具类
 * 
 */
public final class StreamUtils {

    /**
     * 把字符串转化为字节数组输入流
     * 
     * @param str :字符串
     * @return 字符串的字节输入流
     */
    public static InputStream stringToInputStream(String str) {
        // An empty string gives null, not an empty stream, so callers must check for null.
        if (str == null || str.equals("")) {
            return null;
        }
        // Uses the platform's default charset.
        return new ByteArrayInputStream(str.getBytes());
    }

    /**
     * 转换一个输入流为字符串,并且关闭流
     * 
     * @param is : 输入流
     * @return inputStream的字符串
     */
    public static String inputStreamToString(InputStream is) {
        if (is == null) {
            return null;
        }
        String result = null;
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = br.readLine()) != null) {
                // Every line, including the last, ends with "\n", and any original "\r\n" endings
                // become "\n".
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            // A read failure returns only the lines read before it, and the stream is still
            // closed.
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        result = sb.toString();
        return result;
    }

    /**
     * 把inputStream转换成二进制数据，并且关闭资源
     * 
     * @param is : 输入流
     * @return 二级制数据
     * @throws Exception
     */
    public static byte[] inputStreamToBytes(InputStream is) throws Exception {
        if (is == null) {
            return null;
        }
        ByteArrayOutputStream ops = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        // Copies in 1024-byte chunks until the end of the stream; both streams are closed even on
        // an exception.
        try {
            while ((len = is.read(buffer)) != -1) {
                ops.write(buffer, 0, len);
            }
        } finally {
            ops.close();
            is.close();
        }
        return ops.toByteArray();
    }
}
