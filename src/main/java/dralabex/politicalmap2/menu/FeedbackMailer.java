/*
 * Opens a mail draft: an ACTION_SENDTO intent whose mailto: URI carries the feedback_address
 * string, with feedback_subject as its subject, started from the activity given to the
 * constructor.
 */
package dralabex.politicalmap2.menu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import dralabex.politicalMap.R;

/**
 * Hands a feedback mail to the mail app. startActivity throws when no app handles mailto:.
 */
public class FeedbackMailer {
	private final Activity activity;

	public FeedbackMailer(Activity activity) {
		this.activity = activity;
	}

	public void send() {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_address)));

		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_subject));

		activity.startActivity(intent);
	}
}
