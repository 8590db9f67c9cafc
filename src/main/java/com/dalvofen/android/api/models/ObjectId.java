/*
 * Twelve-byte identifier kept as three 32-bit ints, built from a hex string, from raw ints or from
 * a Parcel. hexString rebuilds the 24-digit hex form, equals compares all three parts, and the
 * Parcelable methods write and read the ints in the same high, mid, low order.
 */
package com.dalvofen.android.api.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ObjectId implements Parcelable {
	private final int highBytes;
	private final int midBytes;
	private final int lowBytes;

	public ObjectId(String hexString) {
		if (hexString == null) {
			throw new IllegalArgumentException("Don't pass in null when trying to create ObjectIDs");
		}
		try {
			// Parsing through long admits the full unsigned 8-digit range, and the int cast keeps
			// the bits, so ffffffff becomes -1 and hexString prints it back as ffffffff.
			highBytes = (int)Long.parseLong(hexString.substring(0, 8), 16);
			midBytes = (int)Long.parseLong(hexString.substring(8, 16), 16);
			lowBytes = (int)Long.parseLong(hexString.substring(16), 16);
		} catch (NumberFormatException e ) {
			throw new NumberFormatException("Couldn't find a valid ObjectId hex string");
		}
	}

	public ObjectId(int high, int mid, int low) {
		this.highBytes = high;
		this.midBytes = mid;
		this.lowBytes = low;
	}

	public String hexString() {
		return String.format("%08x%08x%08x", highBytes, midBytes, lowBytes);
	}

	public String toString() {
		return hexString();
	}

	@Override
	public int hashCode() {
		// Leaves midBytes out, which still gives equal ids equal hashes.
		return this.highBytes ^ this.lowBytes;
	}

	@Override
	public boolean equals(Object other) {
		boolean result = false;
		if (other instanceof ObjectId) {
			ObjectId otherID = (ObjectId)other;
			if (this.lowBytes == otherID.lowBytes && 
					this.highBytes == otherID.highBytes && 
					this.midBytes == otherID.midBytes) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(highBytes);
		dest.writeInt(midBytes);
		dest.writeInt(lowBytes);
	}

	public static final Parcelable.Creator<ObjectId> CREATOR = new Parcelable.Creator<ObjectId>() {

		@Override
		public ObjectId createFromParcel(Parcel source) {
			return new ObjectId(source.readInt(), source.readInt(), source.readInt());
		}

		@Override
		public ObjectId[] newArray(int size) {
			return new ObjectId[size];
		}

	};

}
