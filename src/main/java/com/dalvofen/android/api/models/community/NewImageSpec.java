package com.dalvofen.android.api.models.community;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;

/**
 * One size of a user's image. Sorts smallest first, by width and then height, so the first one
 * that fits a container is the smallest that does.
 */
public class NewImageSpec implements Comparable<NewImageSpec> {
	@Expose private String uri;
	@Expose private int width;
	@Expose private int height;

	public String getUri() {
		return uri;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public int compareTo(@NonNull NewImageSpec another) {
		if (width != another.width) {
			return width < another.width ? -1 : 1;
		}
		return height < another.height ? -1 : (height == another.height ? 0 : 1);
	}
}
