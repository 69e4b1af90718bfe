package app.core;

import com.google.common.base.Preconditions;

import io.grpc.ConnectivityState;
import io.grpc.Status;

/**
 * Represents the information of a state of a channel with the associated context information.
 */
public final class ConnectivityStateInfo {
  /**
   * Invariant kept by the two factories: status is OK exactly when state is not TRANSIENT_FAILURE.
   */
  private final ConnectivityState state;
  private final Status status;

  private ConnectivityStateInfo(ConnectivityState state, Status status) {
    this.state = Preconditions.checkNotNull(state, "state is null");
    this.status = Preconditions.checkNotNull(status, "status is null");
  }

  /**
   * Creates a ConnectivityStateInfo for the given state, with an OK status. {@code state} cannot be {@code
   * TRANSIENT_FAILURE}.
   */
  public static ConnectivityStateInfo forState(ConnectivityState state) {
    Preconditions.checkArgument(
        state != ConnectivityState.TRANSIENT_FAILURE, "state is TRANSIENT_ERROR. Use forError() instead");
    return new ConnectivityStateInfo(state, Status.OK);
  }

  /**
   * Creates a ConnectivityStateInfo for the given error status. The state is TRANSIENT_FAILURE. The
   * status must not be OK.
   */
  public static ConnectivityStateInfo forError(Status status) {
    Preconditions.checkArgument(!status.isOk(), "The error status must not be OK");
    return new ConnectivityStateInfo(ConnectivityState.TRANSIENT_FAILURE, status);
  }

  public ConnectivityState getState() {
    return state;
  }

  public Status getStatus() {
    return status;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ConnectivityStateInfo)) {
      return false;
    }
    ConnectivityStateInfo other = (ConnectivityStateInfo) o;
    // Both fields must match. The hash XORs both, so equal instances hash alike.
    return state.equals(other.state) && status.equals(other.status);
  }

  @Override
  public int hashCode() {
    return state.hashCode() ^ status.hashCode();
  }

  @Override
  public String toString() {
    // An OK status prints only the state. Errors print as state(status).
    if (status.isOk()) {
      return state.toString();
    }
    return state + "(" + status + ")";
  }
}
