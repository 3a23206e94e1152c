package branomex.pay2wallet.Utils;

/**
 * Result of an HttpUtility call. When no HTTP answer was received the status code is one of
 * MyConst.Http.STATUS_* (0 or negative); data holds the body of a success, error the body of an
 * error status.
 */
public class HttpResponse {

    private int statusCode;
    private String mimeType;
    private byte[] data;
    private byte[] error;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getError() {
        return error;
    }

    public void setError(byte[] error) {
        this.error = error;
    }
}
