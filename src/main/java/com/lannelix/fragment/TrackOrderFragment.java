/*
 * Displays a static screen by inflating the home_fragment layout; it binds no views, listeners or
 * data.
 */
package com.lannelix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.R;

public class TrackOrderFragment extends Fragment{
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView= inflater.inflate(R.layout.home_fragment, container,
				false);
		
		return rootView;
	}

}
