// Stand-in for ShareSDK's cn.sharesdk.tencent.qzone.QZone: the name of that sign-in platform.
package cn.sharesdk.tencent.qzone;

/**
 * Only NAME is kept; ShareSDK's QZone is a Platform.
 */
public class QZone {
	public static final String NAME = "QZone";
}
