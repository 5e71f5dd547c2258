/*
 * A click handler that reloads the drawer menu. With a network connection it hides the status text
 * and starts a menu load task into the given layout. Without one it shows the no-internet message
 * followed by a reload hint.
 */
package com.lannelix;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannelix.comman.AppUtils;
import com.lannelix.comman.MenuLoadTask;

class RetryClickListener implements View.OnClickListener
{
	final NavigationDrawerFragment fragment;
	private final TextView statusView;
	private final LinearLayout layout;
	RetryClickListener(NavigationDrawerFragment fragment,TextView statusView,LinearLayout layout)
	{
		this.fragment = fragment;
		this.statusView = statusView;
		this.layout = layout;
	}
	@Override
	public void onClick(View v) {
		
		if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
			statusView.setVisibility(View.GONE);
			new MenuLoadTask(fragment.getActivity(),layout,statusView).execute();
			
		} else {
			
			statusView.setVisibility(View.VISIBLE);
			// Two line breaks separate the message from the reload prompt.
			statusView.setText(fragment.getResources()
					.getString(R.string.tag_noInternet) + "\n" + "\n"
					+ "Click to reload");
			
		}
	}

}
