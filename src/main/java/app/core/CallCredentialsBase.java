/*
 * Abstract credentials contract for gRPC calls: an implementation gets request info and an
 * executor, and reports back through a MetadataApplier.
 */
package app.core;

import io.grpc.Metadata;
import io.grpc.Status;

import java.util.concurrent.Executor;

public abstract class CallCredentialsBase {

  public abstract void applyRequestMetadata(
      RequestInfo requestInfo, Executor appExecutor, MetadataApplier applier);

  public abstract static class RequestInfo {
  }

  public abstract static class MetadataApplier {

    /**
     * Supplies the header metadata for the call.
     */
    public abstract void apply(Metadata headers);

    /**
     * Reports a failure as a gRPC Status instead of headers.
     */
    public abstract void fail(Status status);

  }
}
