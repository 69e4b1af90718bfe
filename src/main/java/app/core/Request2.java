/*
 * Immutable request holding a URL and a header set. It is made through Builder, which collects
 * headers and requires a URL before build succeeds; toString shows only the URL.
 */
package app.core;

public final class Request2 {
    private final Headers2 headers;
    private final HttpUrl2 url;

    private Request2(Builder builder) {
        this.url = builder.url;
        // Headers are built once from the builder's collected entries, at construction.
        this.headers = builder.headers.build();
    }

    public Headers2 getHeaders() {
        return this.headers;
    }

    public HttpUrl2 getUrl() {
        return this.url;
    }

    @Override
    public String toString() {
        return "Request{url=" + this.url + '}';
    }

    public static class Builder {
        private Headers2.Builder headers;
        private HttpUrl2 url;

        public Builder() {
            this.headers = new Headers2.Builder();
        }

        public Request2 build() {
            // A builder whose URL was never set can't build; setUrl already rejects null, so this
            // check only catches the missing call.
            if (this.url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request2(this);
        }

        public Builder addHeader(String str, String str2) {
            this.headers.add(str, str2);
            return this;
        }

        public Builder setUrl(HttpUrl2 httpUrl2) {
            if (httpUrl2 != null) {
                this.url = httpUrl2;
                return this;
            }
            throw new IllegalArgumentException("url == null");
        }
    }
}
