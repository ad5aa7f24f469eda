/*
 * Holds a value under an integer type tag; toString wraps type 3 values in angle brackets (value
 * abc prints <abc>) and uses Object's form for any other type.
 */
package app.tracking;

public final class TaggedValue {
	public final int type;
	public String value;

	public TaggedValue(int type) {
		this.type = type;
	}

	@Override
	public final String toString() {
		switch (this.type) {
			case 3:
				StringBuilder sb = new StringBuilder();
				sb.append('<');
				sb.append(this.value);
				sb.append('>');
				return sb.toString();
			default:
				return super.toString();
		}
	}

	public TaggedValue(String value) {
		this.type = 3;
		this.value = value;
	}
}
