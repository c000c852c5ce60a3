/*
 * Holds the permission name that senders of the push broadcast need.
 */
package com.torrilix.activity;

/** JPUSH自己工程里的*/
public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.torrilix.activity.permission.JPUSH_MESSAGE";
	}
}
