/*
 * Supplies built-in body converters. responseBodyConverter picks a shared singleton from the
 * declared type: raw ResponseBody, streamed or buffered depending on StreamingAnnotation, or Void,
 * or Kotlin Unit. requestBodyConverter passes RequestBody values through unchanged, and either
 * method returns null for types it does not handle. The converters hold no state; the only mutable
 * state is the unitSupported flag.
 */
package app.core;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import kotlin.Unit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

final class BodyConverterFactory extends BodyConverter.ConverterFactory {
    /**
     * Cleared the first time a reference to Kotlin's Unit class fails with NoClassDefFoundError,
     * so later lookups skip the Unit check entirely.
     */
    private boolean unitSupported = true;
    /**
     * Returns the response body as is, leaving both reading and closing the stream to the caller.
     */
    static final class IdentityResponseConverter implements BodyConverter<ResponseBody, ResponseBody> {
        static final IdentityResponseConverter instance = new IdentityResponseConverter();

        public ResponseBody identityBody(ResponseBody response) {
            return response;
        }

        @Override
        public ResponseBody convert(ResponseBody arg) {
            return identityBody((ResponseBody) arg);
        }
    }

    static final class BufferedResponseConverter implements BodyConverter<ResponseBody, ResponseBody> {
        static final BufferedResponseConverter instance = new BufferedResponseConverter();

        /**
         * Returns whatever ArrayUtils2.buffer builds from the body, and closes the original in
         * finally so the body is released even if buffering throws.
         */
        public ResponseBody bufferBody(ResponseBody response) throws IOException {
            try {
                return ArrayUtils2.buffer(response);
            } finally {
                response.close();
            }
        }

        @Override
        public ResponseBody convert(ResponseBody arg) throws IOException {
            return bufferBody((ResponseBody) arg);
        }
    }

    static final class VoidResponseConverter implements BodyConverter<ResponseBody, Void> {
        static final VoidResponseConverter instance = new VoidResponseConverter();

        /**
         * Closes the body without reading it and returns null, the only value a Void can hold.
         */
        public Void discardBody(ResponseBody response) {
            response.close();
            return null;
        }

        @Override
        public Void convert(ResponseBody arg) {
            return discardBody((ResponseBody) arg);
        }
    }

    static final class UnitResponseConverter implements BodyConverter<ResponseBody, Unit> {
        static final UnitResponseConverter instance = new UnitResponseConverter();

        /**
         * Same as the Void case, but returns the Unit singleton instead of null.
         */
        public Unit discardBodyToUnit(ResponseBody response) {
            response.close();
            return Unit.INSTANCE;
        }

        @Override
        public Unit convert(ResponseBody arg) {
            return discardBodyToUnit((ResponseBody) arg);
        }
    }

    static final class IdentityRequestConverter implements BodyConverter<RequestBody, RequestBody> {
        static final IdentityRequestConverter instance = new IdentityRequestConverter();

        public RequestBody identityRequest(RequestBody request) {
            return request;
        }

        @Override
        public RequestBody convert(RequestBody arg) {
            return identityRequest((RequestBody) arg);
        }
    }

    /**
     * Converts any object through toString; a null argument throws NullPointerException.
     */
    static final class StringConverter implements BodyConverter<Object, String> {
        static final StringConverter instance = new BodyConverterFactory.StringConverter();

        @Override
        public String convert(Object arg) {
            return arg.toString();
        }
    }

    @Override
    public BodyConverter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Bodies marked with StreamingAnnotation are handed back unbuffered; all others are
        // buffered and the original is closed. For example, a method annotated for streaming gets
        // IdentityResponseConverter.
        if (type == ResponseBody.class) {
            return ArrayUtils2.containsAnnotation(annotations, StreamingAnnotation.class) ? BodyConverterFactory.IdentityResponseConverter.instance : BodyConverterFactory.BufferedResponseConverter.instance;
        }

        if (type == Void.class) {
            return VoidResponseConverter.instance;
        }

        // The Unit comparison sits inside the try because resolving the Unit class can fail when
        // Kotlin is absent; that failure is caught once and remembered in the flag.
        if (unitSupported) {
            try {
                if (type == Unit.class) {
                    return UnitResponseConverter.instance;
                }
            } catch (NoClassDefFoundError e) {
                unitSupported = false;
            }
        }

        return null;
    }

    @Override
    public BodyConverter<?, RequestBody> requestBodyConverter(Type type,
                                                              Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Compares the class returned by ArrayUtils2.getRawType, so subclasses of RequestBody also
        // match through isAssignableFrom.
        if (RequestBody.class.isAssignableFrom(ArrayUtils2.getRawType(type))) {
            return BodyConverterFactory.IdentityRequestConverter.instance;
        }

        return null;
    }


}
