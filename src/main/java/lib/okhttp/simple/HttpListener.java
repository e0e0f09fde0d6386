package lib.okhttp.simple;

/**
 * Callbacks of an HTTP request, all on the main thread. Override the ones you need.
 */
public class HttpListener {

    public void onHttpSuccess(String result) {
    }

    public void onException(Throwable e) {
    }

    /**
     * Download progress of a load call: bytes read so far and the whole length (-1 when unknown).
     */
    public void onProgress(long current, long total) {
    }
}
