package lib.okhttp.simple;

/** A request's callback (see HttpCallback). */
public class HttpListener extends HttpCallback {
}
