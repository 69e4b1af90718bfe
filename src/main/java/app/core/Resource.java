/*
 * Immutable result wrapper that pairs a status with optional data, a message and a numeric code.
 * The success factory fixes the code at 200 and the loading factory at 206, both with no message.
 * The error factory takes the message and code from the caller.
 */
package app.core;

import com.belmerix.launcher3.vo.Status;

import java.util.Objects;

public class Resource {

	public final Status status;

	public final Object data;

	public final String message;

	public final int code;

	public Resource(Status status, Object data, String message, int code) {
		this.status = status;
		this.data = data;
		this.message = message;
		this.code = code;
	}

	public static Resource error(Object data, String msg, int code) {
		return new Resource(Status.ERROR, data, msg, code);
	}

	public static Resource loading(Object data) {
		return new Resource(Status.LOADING, data, (String) null, 206);
	}

	public static Resource success(Object data) {
		return new Resource(Status.SUCCESS, data, (String) null, 200);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		
		// Requires the exact same class, so an instance of a subclass never equals a plain
		// Resource.
		if (o != null && this.getClass() == o.getClass()) {
			Resource resource = (Resource) o;
			if (status != resource.status) { 
				return false;
			}
			
			if (!Objects.equals(message, resource.message)) {
				return false;
			}
			
			if (code != resource.code) {
				return false;
			}
			
			return Objects.equals(data, resource.data);
			
		} else {
			return false;
		}
	}

	/**
	 * Leaves code out of the hash, which stays consistent with equals: resources that differ only
	 * by code share a hash.
	 */
	@Override
	public int hashCode() {
		// Calls hashCode on status directly, so a Resource built with a null status throws
		// NullPointerException here.
		int i = status.hashCode();
		i = i * 31 + (message != null ? message.hashCode() : 0);
		i = i * 31 + (data != null ? data.hashCode() : 0);
		return i;
	}

	@Override
	public String toString() {
		return "Resource{status=" + status + ", data=" + data + ", message='" + message + "', code=" + code + "}";
	}
}
