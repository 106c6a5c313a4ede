/*
 * Empty abstract class that declares no members.
 */
package com.vallania.sdk.base.network;

public abstract class NetworkMarker {

}
