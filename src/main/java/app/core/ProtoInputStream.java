/*
 * Exposes a protobuf message as an InputStream that serializes the message only when first needed.
 * It holds the unserialized message, or a byte stream over its encoded bytes, or nothing once
 * drained, and only moves forward through those states. getMessage works only until a read or
 * writeTo consumes the message.
 */
package app.core;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class ProtoInputStream extends InputStream implements ProtoWriter, ProtoReadable {
    private ByteArrayInputStream bytes;
    private MessageLite message;
    private final Parser parser;

    ProtoInputStream(MessageLite message, Parser parser) {
        this.message = message;
        this.parser = parser;
    }

    @Override // java.io.InputStream
    public int available() {
        // Before serialization this is the full encoded size; afterwards it is the bytes left
        // unread, and 0 once drained.
        MessageLite messageLite = this.message;
        if (messageLite != null) {
            return messageLite.getSerializedSize();
        }
        ByteArrayInputStream byteArrayInputStream = this.bytes;
        if (byteArrayInputStream != null) {
            return byteArrayInputStream.available();
        }
        return 0;
    }

    @Override // app.core.ProtoWriter
    public int writeTo(OutputStream outputStream) throws IOException {
        int writeTo;
        // Returns the count written: the encoded size when the message is still whole, or the rest
        // of a partly read stream. A second call writes nothing and returns 0.
        MessageLite messageLite = this.message;
        if (messageLite != null) {
            writeTo = messageLite.getSerializedSize();
            this.message.writeTo(outputStream);
            this.message = null;
        } else {
            ByteArrayInputStream byteArrayInputStream = this.bytes;
            if (byteArrayInputStream != null) {
                writeTo = (int) StreamUtils.copy(byteArrayInputStream, outputStream);
                this.bytes = null;
            } else {
                writeTo = 0;
            }
        }
        return writeTo;
    }

    MessageLite getMessage() {
        MessageLite messageLite = this.message;
        if (messageLite == null) {
            throw new IllegalStateException("message not available");
        }
        return messageLite;
    }

    Parser getParser() {
        return this.parser;
    }

    @Override // java.io.InputStream
    public int read() {
        MessageLite messageLite = this.message;
        if (messageLite != null) {
            // A single-byte read first serializes the whole message into an array, then serves
            // bytes from that array.
            this.bytes = new ByteArrayInputStream(messageLite.toByteArray());
            this.message = null;
        }
        ByteArrayInputStream byteArrayInputStream = this.bytes;
        if (byteArrayInputStream != null) {
            return byteArrayInputStream.read();
        }
        return -1;
    }

    @Override // java.io.InputStream
    public int read(byte[] bArr, int i, int i2) throws IOException {
        MessageLite messageLite = this.message;
        if (messageLite != null) {
            int serializedSize = messageLite.getSerializedSize();
            // An empty message is at end of stream right away.
            if (serializedSize == 0) {
                this.message = null;
                this.bytes = null;
                return -1;
            } else if (i2 >= serializedSize) {
                CodedOutputStream newInstance = CodedOutputStream.newInstance(bArr, i, serializedSize);
                this.message.writeTo(newInstance);
                newInstance.flush();
                newInstance.checkNoSpaceLeft();
                this.message = null;
                this.bytes = null;
                return serializedSize;
            } else {
                // Otherwise, say with room for 8, the message falls back to an array and the first
                // 8 bytes are returned; later reads continue from there.
                this.bytes = new ByteArrayInputStream(this.message.toByteArray());
                this.message = null;
            }
        }
        ByteArrayInputStream byteArrayInputStream = this.bytes;
        if (byteArrayInputStream != null) {
            return byteArrayInputStream.read(bArr, i, i2);
        }
        return -1;
    }
}
