/*
 * Part of the REST server stand-in (see Backend): the media service. An upload (a multipart form
 * with one file part) is kept in memory with what it was uploaded for (objectType, objectDataId,
 * mediaFor), and answered as the app's MediaModel; the file is then served as it was uploaded at
 * its mediaPath, as the product's file store serves it (no session needed, like a storage link).
 * A chat file (media/directs3) is kept the same way under the name it was sent with, and answered
 * as the app's ChatMedia.
 * Other areas keep the files they take or make (post files, group photos, reports) here (keep).
 */
package com.ralvotra.backend;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class MediaApi {

    /** Storage a user has, in bytes (what the server reports as totalAllocatedSpace). */
    static final long ALLOCATED_SPACE = 1024L * 1024 * 1024;

    /** One stored file. */
    public static class Media {
        public int id;
        public int ownerId;
        public String name;
        public String type;
        public String objectType;
        public int objectDataId;
        public String mediaFor;
        public byte[] bytes;
        public int width;
        public int height;
        public long createdAt;
    }

    private final Backend backend;
    public final Map<Integer, Media> media = new ConcurrentHashMap<>();

    MediaApi(Backend backend) {
        this.backend = backend;
        backend.on("POST", "mediaservice/api/v3/media", this::upload);
        backend.on("POST", "mediaservice/api/v3/media/directs3", this::upload);
        backend.on("GET", "media/(\\d+)/([^/]+)", this::file);
    }

    private Object upload(Backend.Request r) {
        JsonObject user = r.user();
        Multipart.Part part = filePart(r);
        byte[] file = part == null ? null : part.bytes;
        if (file == null) throw Backend.ApiError.bad("No file was sent");
        if (file.length == 0) throw Backend.ApiError.bad("The file is empty");
        int ownerId = user.get("id").getAsInt();
        if (consumed(ownerId) + file.length > ALLOCATED_SPACE) throw Backend.ApiError.bad("Your storage is full");
        Media m = keep(ownerId, r.query("mediaName") == null || r.query("mediaName").isEmpty() ? part.fileName : r.query("mediaName"),
                r.query("mediaType") == null ? "" : r.query("mediaType"), file);
        m.objectType = r.query("objectType");
        m.objectDataId = r.queryInt("objectDataId", 0);
        m.mediaFor = r.query("mediaFor");
        backend.profiles.uploaded(user, m.objectType, m.mediaFor, model(m));
        return model(m);
    }

    /** Keeps a file of the owner (an upload, or a file another area makes), served at its path. */
    public Media keep(int ownerId, String name, String type, byte[] file) {
        Media m = new Media();
        m.id = backend.store.nextId();
        m.ownerId = ownerId;
        m.name = name;
        m.type = type;
        m.bytes = file;
        m.createdAt = System.currentTimeMillis();
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
            if (image != null) {
                m.width = image.getWidth();
                m.height = image.getHeight();
            }
        } catch (IOException | RuntimeException e) {
            // not an image: no size
        }
        media.put(m.id, m);
        return m;
    }

    private Object file(Backend.Request r) {
        Media m = media.get(r.pathInt(1));
        if (m == null) throw new Backend.ApiError(404, "4XX", "No such file");
        return Backend.Reply.file(m.bytes, contentType(m.name));
    }

    /** The link the file is served at. */
    public String path(Media m) {
        try {
            return backend.baseUrl() + "media/" + m.id + "/" + URLEncoder.encode(m.name, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The file as the app's MediaModel reads it. */
    public JsonObject model(Media m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("mediaName", m.name);
        o.addProperty("originalMediaName", m.name);
        o.addProperty("mediaPath", path(m));
        o.addProperty("thumbnailPath", m.width > 0 ? path(m) : null);
        o.addProperty("mediaType", m.type);
        o.addProperty("mediaSize", size(m.bytes.length));
        o.addProperty("width", m.width);
        o.addProperty("height", m.height);
        o.addProperty("createdAt", m.createdAt);
        o.addProperty("status", true);
        o.addProperty("consumedSpace", consumed(m.ownerId));
        o.addProperty("totalAllocatedSpace", ALLOCATED_SPACE);
        return o;
    }

    private long consumed(int ownerId) {
        long sum = 0;
        for (Media m : media.values()) {
            if (m.ownerId == ownerId) sum += m.bytes.length;
        }
        return sum;
    }

    private static String size(long bytes) {
        if (bytes < 1024) return bytes + " B";
        if (bytes < 1024 * 1024) return String.format(Locale.US, "%.1f KB", bytes / 1024.0);
        return String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024));
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".csv")) return "text/csv";
        return "application/octet-stream";
    }

    /** The form's first part that carries a file name; null when there is none. */
    private static Multipart.Part filePart(Backend.Request r) {
        String type = r.header("Content-Type");
        if (type == null) return null;
        for (Multipart.Part part : Multipart.parse(type, r.raw()).values()) {
            if (part.fileName != null) return part;
        }
        return null;
    }
}
