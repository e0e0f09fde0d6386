package com.bratetix.onetwo.config;

public class NetConfig {
    /**
     * The backend's base URL. It points at the backend stand-in on this machine (stubs/README.md).
     */
    public static String HOST = "http://127.0.0.1:8089/";

    /**
     * Image paths from the backend are relative to HOST; full URLs pass through.
     */
    public static String getImageUrl(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return HOST + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * The update time keeps a changed avatar from being served from a cache.
     */
    public static String getAvatar(String userid, String update_avatar_time) {
        return HOST + "avatar/" + userid + ".png?t=" + update_avatar_time;
    }
}
