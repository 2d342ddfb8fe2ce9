/*
 * Stand-in for the BadgeView widget library, which no registry serves: MainActivity only declares
 * BadgeView fields and calls TextView methods on them, so this is a plain TextView.
 */
package com.jauker.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * A plain TextView: the library's badge methods are absent.
 */
public class BadgeView extends TextView {
	public BadgeView(Context context) {
		super(context);
	}
}
