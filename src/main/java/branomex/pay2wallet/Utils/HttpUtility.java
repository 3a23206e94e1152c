/*
 * Performs blocking HTTP GET and POST requests with HttpURLConnection and collects the result in
 * an HttpResponse instead of throwing. get and post both go through execute, which calls
 * prepareRequest to set timeouts, method, headers and body, then records the status and content
 * type and reads the body with getResponseData. When the normal stream cannot be read, the error
 * stream is read into the error field instead, and connection failures become the special status
 * codes in MyConst.Http. getStringResponse later turns either body into text using the charset
 * named in the content type.
 */
package branomex.pay2wallet.Utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Locale;
import java.util.Map;

/**
 * Only static methods; the private constructor keeps the class from being instantiated.
 */
public class HttpUtility {

  // region Constants
  private static final String LOG_TAG = "HTTP Utility";
  // endregion

  // region Constructors
  private HttpUtility() {}
  // endregion

  // region Public Methods
  @NonNull
  public static HttpResponse get(@NonNull String url, @Nullable Map<String, String> headers) {

    // Passes no body, so prepareRequest never enables output for a GET.
    return execute(url, "GET", headers, null);
  }

  @NonNull
  public static HttpResponse post(@NonNull String url, @Nullable Map<String, String> headers, @Nullable byte[] data) {

    // A null data array sends the POST without a body.
    return execute(url, "POST", headers, data);
  }

  /**
   * Decodes the success body, or the error body when there is none; returns null when neither was
   * read.
   */
  @Nullable
  public static String getStringResponse(@NonNull HttpResponse response) {

    byte[] data;
    if (response.getData() != null) {

      data = response.getData();
    } else {

      data = response.getError();
    }

    if (data == null) {

      return null;
    }

    Charset charset = Charset.forName(MyConst.CHARSET_DEFAULT);
    String contentType = response.getMimeType();
    if  (contentType != null) {

      // For "text/html; charset=ISO-8859-1" the search is case-insensitive and the slice from here
      // is "charset=ISO-8859-1".
      int charsetIndex = contentType.toLowerCase(Locale.ENGLISH).indexOf("charset");
      if (charsetIndex >= 0) {

        String partialString = contentType.substring(charsetIndex);

        int startIndex = partialString.indexOf('=');
        // Moves past '='; in the example startIndex becomes 8 and the name read up to the next ';'
        // or the end is "ISO-8859-1".
        startIndex++;
        int endIndex = partialString.indexOf(';');
        if (endIndex < 0) {

          endIndex = partialString.length();
        }
        try {

          charset = Charset.forName(partialString.substring(startIndex, endIndex));
        } catch (IllegalCharsetNameException | UnsupportedCharsetException ex) {

          // An unknown or malformed name keeps the UTF-8 default.
          Log.w(LOG_TAG, "Invalid charset in response content type.", ex);
        }
      }
    }
    return new String(data, charset);
  }
  // endregion

  // region Private Methods
  @NonNull
  private static HttpResponse execute(@NonNull String url, @NonNull String requestMethod, @Nullable Map<String, String> requestHeaders,
                                      @Nullable byte[] requestData) {

    // The response is always returned; on failure it holds only the special status code and no
    // data.
    HttpResponse response = new HttpResponse();
    ByteArrayOutputStream responseData = null;
    HttpURLConnection connection = null;
    try {

      responseData = new ByteArrayOutputStream();
      connection = (HttpURLConnection) new URL(url).openConnection();
      prepareRequest(connection, requestMethod, requestHeaders, requestData);
      // getResponseCode sends the request and waits for the reply, so connect and read timeouts
      // can surface here.
      response.setStatusCode(connection.getResponseCode());
      response.setMimeType(connection.getContentType());
      // HttpURLConnection throws on getInputStream for error statuses such as 404, so
      // getResponseData returns false and the error stream is read instead.
      if (getResponseData(connection, false, responseData)) {

        response.setData(responseData.toByteArray());
      } else {

        // Drops any bytes from a partly read body so the error field holds only error-stream
        // bytes.
        responseData.reset();
        if (getResponseData(connection, true, responseData)) {

          response.setError(responseData.toByteArray());
        }
      }
    } catch (MalformedURLException ex) {

      // Special codes are zero or negative, so callers can tell them apart from real HTTP
      // statuses.
      response.setStatusCode(MyConst.Http.STATUS_INVALID);
      Log.e(LOG_TAG, "URL is invalid.", ex);
    } catch (SocketTimeoutException ex) {

      response.setStatusCode(MyConst.Http.STATUS_TIMEOUT);
      Log.i(LOG_TAG, "Socket timeout occurred.", ex);
    } catch (IOException | SecurityException ex) {

      response.setStatusCode(MyConst.Http.STATUS_UNSET);
      Log.e(LOG_TAG, "Could not access connection.", ex);
    } finally {

      if (connection != null) {

        // Releases the connection on every path, including failures.
        connection.disconnect();
      }
      if (responseData != null) {

        try {

          responseData.close();
        } catch (IOException ex) {

          Log.w(LOG_TAG, "Could not close response ByteArrayOutputStream while finishing HTTP operation.", ex);
        }
      }
    }
    return response;
  }

  private static void prepareRequest(@NonNull HttpURLConnection httpURLConnection, @NonNull String requestMethod,
                                     @Nullable Map<String, String> requestHeaders, @Nullable byte[] data) throws IOException {

    // Both timeouts use MyConst.Http.TIMEOUT in milliseconds.
    httpURLConnection.setConnectTimeout(MyConst.Http.TIMEOUT);
    httpURLConnection.setReadTimeout(MyConst.Http.TIMEOUT);
    httpURLConnection.setRequestMethod(requestMethod);
    if (requestHeaders != null) {

      for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {

        httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
      }
    }
    if (data != null) {

      httpURLConnection.setDoOutput(true);
      // Fixes Content-Length to the array length and streams the body without buffering it in the
      // connection.
      httpURLConnection.setFixedLengthStreamingMode(data.length);
      BufferedOutputStream o = null;
      try {

        o = new BufferedOutputStream(httpURLConnection.getOutputStream());
        o.write(data);
        o.flush();
      } finally {

        if (o != null) {

          try {

            o.close();
          } catch (IOException ex) {

            Log.w(LOG_TAG, "Could not close request BufferedOutputStream while requesting over HTTP.", ex);
          }
        }
      }
    }
  }

  /**
   * Appends the chosen stream to responseOS and returns true, also when the stream is null and
   * nothing is added; returns false after any other read failure, leaving partial bytes that the
   * caller must reset.
   */
  private static boolean getResponseData(@NonNull HttpURLConnection httpURLConnection, boolean get_error, @NonNull ByteArrayOutputStream responseOS) throws SocketTimeoutException {

    InputStream input = null;
    BufferedInputStream bufferedInput = null;
    try {

      if (get_error) {

        input = httpURLConnection.getErrorStream();
      } else {

        input = httpURLConnection.getInputStream();
      }

      if (input != null) {

        bufferedInput = new BufferedInputStream(input);
        // Reads in chunks of up to 10240 bytes until read returns -1.
        byte[] data = new byte[10240];
        int len;
        while ((len = bufferedInput.read(data)) != -1) {

          responseOS.write(data, 0, len);
        }
      }
      return true;
    } catch (SocketTimeoutException ex) {

      // SocketTimeoutException is an IOException, so it is rethrown here before the next catch
      // would absorb it, letting execute report STATUS_TIMEOUT.
      throw ex;
    } catch (IOException ex) {

      if (!get_error) {

        Log.w(LOG_TAG, "Failure reading response.", ex);
      } else {

        Log.e(LOG_TAG, "Failure reading error message.", ex);
      }
    } finally {

      if (bufferedInput != null) {

        try {

          bufferedInput.close();
        } catch (IOException ex) {

          Log.w(LOG_TAG, "Could not close response BufferedInputStream while reading HTTP response.", ex);
        }
      }
    }
    return false;
  }
  // endregion
}
