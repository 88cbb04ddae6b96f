package com.umeng.fb;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the feedback service's agent (not rebuilt here): feedback is written as a mail.
 */
public class FeedbackAgent {
	private final Context mContext;

	/**
	 * Here feedback opens a mail app; the feedback library opens its own feedback screen.
	 */
	public FeedbackAgent(Context context) {
		mContext = context;
	}

	public void startFeedbackActivity() {
		mContext.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
	}
}
