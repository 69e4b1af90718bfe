/*
 * Cache key that wraps a non-null object. Equality and hash come from that object, while the
 * digest is fed the bytes of its string form in the key's CHARSET.
 */
package app.core;

import java.security.MessageDigest;

public final class ObjectKey implements Key {

	private final Object object;

	public ObjectKey(Object object) {
		this.object = Checks.checkNotNull(object);
	}

	@Override
	public void updateDigest(MessageDigest messageDigest) {
		// Uses toString rather than equals, so the digest is only as distinct as the wrapped
		// object's string form.
		messageDigest.update(this.object.toString().getBytes(CHARSET));
	}

	@Override
	public boolean equals(Object obj) {
		
		if (obj instanceof ObjectKey) {
			
			ObjectKey other = (ObjectKey) obj;
			
			return this.object.equals(other.object);
		}
		
		return false;
	}

	@Override
	public int hashCode() {
		return this.object.hashCode();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ObjectKey{object=");
		sb.append(object);
		sb.append('}');
		return sb.toString();
	}
}
