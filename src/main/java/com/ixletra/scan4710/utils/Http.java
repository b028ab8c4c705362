/*
 * Serves files over HTTP on the given port. It maps each request path to a file name, picks a MIME
 * type from the name and returns content loaded through ExtKt.getAssets. "/" maps to index.html,
 * and a name with a ".." segment gets a 404 before any lookup. PNG files are streamed as bytes.
 * Everything else is read line by line as text and sent as UTF-8, with Markdown files prefixed by
 * a script tag that loads ./md-page.js.
 */
package com.ixletra.scan4710.utils;

import fi.iki.elonen.NanoHTTPD;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Objects;

public class Http extends NanoHTTPD {
    public Http(int port) {
        super(port);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String url = session.getUri();
        // Drops the leading slash, so "/css/a.css" becomes "css/a.css".
        String fileName = url.substring(1);
        System.out.println("请求网络:" + url);

        String mimeType = "text/html" ;
        boolean png = false;
        if (url.equals("/")) {
            fileName = "index.html";
        }
        if (hasParentSegment(fileName)) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
        }
        // contains is used rather than endsWith, so "lib.json" matches ".js" and is sent as
        // text/javascript. Names that match nothing here, including .md, keep text/html.
        if (fileName.contains(".html") || fileName.contains(".htm")) {
            mimeType = "text/html";
        } else if (fileName.contains(".js")) {
            mimeType = "text/javascript";
        } else if (fileName.contains(".css")) {
            mimeType = "text/css";
        } else if (fileName.contains(".png")) {
            png = true;
            mimeType = "image/png";
        }
        StringBuilder buf = new StringBuilder();
        if (png) {
            try {
                InputStream inputStream = ExtKt.getAssets(fileName);
                // 置响应为图片并返回
                return newFixedLengthResponse(Response.Status.OK, mimeType, inputStream, Objects.requireNonNull(inputStream).available());
            } catch (IOException e) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "png not found");
            }
        } else {
            try {
                String str;
                BufferedReader bufferedReader;
                if (fileName.endsWith(".md") || fileName.endsWith(".markdown")) {
                    // Markdown text is placed after a script tag that loads ./md-page.js and an
                    // opening noscript tag, and is still served as text/html.
                    buf.append("<script src=\"").append("./md-page.js\"></script><noscript>");
                }
                bufferedReader = new BufferedReader(new InputStreamReader(ExtKt.getAssets(fileName)));
                while ((str = bufferedReader.readLine()) != null) {
                    buf.append(str).append("\n");
                }
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Any failure to read the file is answered with a 404.
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
            }
            // The charset is appended to the type, for example "text/css;charset=utf-8".
            return newFixedLengthResponse(Response.Status.OK, mimeType + ";charset=utf-8", buf.toString());
        }
    }

    private static boolean hasParentSegment(String name) {
        // Splits on both forward and back slashes, so "a/../b" and "a\..\b" are both rejected.
        // "a..b" passes, because only whole segments equal to ".." count.
        for (String part : name.split("[/\\\\]")) {
            if (part.equals("..")) {
                return true;
            }
        }
        return false;
    }
}
