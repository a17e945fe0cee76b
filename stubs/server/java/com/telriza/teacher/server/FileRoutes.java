/*
 * Backend stand-in written for this app (it replaces the app's server, which can't be had).
 * Serves files and pages: /files/<name> gives an uploaded file, or for an image name a small
 * placeholder picture made in memory; /pages/<type> gives the html of a row of the pages table.
 */
package com.telriza.teacher.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class FileRoutes implements Area {

    @Override
    public void register(Router router, State state) {
        router.openGetPrefix("/files/", r -> {
            String name = r.path.substring("/files/".length());
            byte[] bytes = state.file(name);
            String lower = name.toLowerCase();
            boolean image = lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                    || lower.endsWith(".gif");
            if (bytes == null && image) bytes = placeholderPng(name.hashCode());
            if (bytes == null) throw Reply.fail("文件不存在");
            return Reply.raw(bytes, image ? "image/png" : "application/octet-stream");
        });
        router.openGetPrefix("/pages/", r -> {
            String type = r.path.substring("/pages/".length());
            JsonObject page = state.first("pages", p -> type.equals(State.str(p, "type")));
            if (page == null) throw Reply.fail("页面不存在");
            String html = "<html><head><meta charset=\"utf-8\"><title>" + State.str(page, "title")
                    + "</title></head><body>" + State.str(page, "content") + "</body></html>";
            return Reply.raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
        });
    }

    /** A 64x64 PNG of one colour taken from the seed. */
    static byte[] placeholderPng(int seed) {
        int w = 64, h = 64;
        byte r = (byte) (seed >> 16), g = (byte) (seed >> 8), b = (byte) seed;
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = r;
                raw[i++] = g;
                raw[i++] = b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
