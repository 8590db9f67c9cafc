/*
 * Empty abstract base that puts the request payload classes under one common supertype.
 */
package com.dalvofen.android.api.net.requests;

public abstract class RequestBody {
}
