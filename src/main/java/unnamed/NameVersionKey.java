/*
 * Value key pairing a name with a version number, usable in hash-based collections because equals
 * and hashCode both use the two fields.
 */
package unnamed;

public class NameVersionKey {
	public String name;
	public Long version;

	/**
	 * The boolean is stored as a version: true gives 1, false gives 0.
	 */
	public NameVersionKey(String name, boolean installed) {
		this(name, installed ? 1L : 0L);
	}

	public NameVersionKey(String name, long versionCode) {
		this.name = name;
		this.version = versionCode;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof NameVersionKey)) {
			return false;
		}
		NameVersionKey other = (NameVersionKey) obj;
		// A null name here throws NullPointerException.
		if (!this.name.equals(other.name)) {
			return false;
		}
		Long l = this.version;
		// Both constructors store a boxed long, so version can be null only if the public field is
		// set to null later.
		if (l != null) {
			return l.equals(other.version);
		}
		return other.version == null;
	}

	@Override
	public int hashCode() {
		// The name hash is multiplied by 31 before the version hash is added, so swapping values
		// between fields changes the result.
		int result = this.name.hashCode() * 31;
		Long l = this.version;
		return result + (l != null ? l.hashCode() : 0);
	}
}
