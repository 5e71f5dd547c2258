/*
 * Inflates the policies layout and fills its single ListView from a PoliciesAdapter built with the
 * host activity; it keeps no other state and handles no input.
 */
package com.lannelix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lannelix.R;
import com.lannelix.adapter.PoliciesAdapter;

public class PoliciesFragment extends Fragment {

	View rootView;
	private ListView listView;

	private PoliciesAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.policies_fragment, container,
				false);
		listView=(ListView) rootView.findViewById(R.id.policies_fragment_listView);
		
		// A new adapter is created on each onCreateView call.
		adapter=new PoliciesAdapter(getActivity());
		listView.setAdapter(adapter);
		return rootView;
	}
}
