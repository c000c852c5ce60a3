// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (the share dialog): it shows nothing and reports nothing.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {
	/**
	 * The setters drop their values, where the real class keeps them for the share panel.
	 */
	public void setTitle(String title) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setUrl(String url) {
	}

	public void setText(String text) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void show(Context context) {
	}
}
