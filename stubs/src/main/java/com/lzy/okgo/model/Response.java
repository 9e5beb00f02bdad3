// Replaces OkGo's Response (com.lzy.okgo.model): the converted body of a reply and the okhttp3 reply it came from.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final okhttp3.Response rawResponse;

    /** body is null for an error; rawResponse is null when no reply arrived. */
    public Response(T body, okhttp3.Response rawResponse) {
        this.body = body;
        this.rawResponse = rawResponse;
    }

    public T body() {
        return body;
    }

    /** The HTTP reason phrase, or null when no reply arrived. */
    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }
}
