/*
 * A single email field and submit button; on submit it checks the input and starts
 * ForgotPasswordTask with the typed email. The fragment is the button's listener, and onCreateView
 * must run before any click because it binds emailInput and submitButton.
 */
package com.lannelix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lannelix.R;
import com.lannelix.comman.AppUtils;

public class ForgotPasswordFragment extends Fragment implements View.OnClickListener {
    View rootView;
    private EditText emailInput;
    private Button submitButton;

    /**
     * Network is checked before input. An empty email fails isEmailValid, so it reaches the empty
     * check and gets the "enter values" message rather than the format message. The request is
     * sent only when online and the email is valid.
     */
    @Override
    public void onClick(View v) {
        // Identity check against the only view this fragment listens to; clicks from any other
        // view are ignored.
        if (v == submitButton) {
            if (AppUtils.isNetworkAvailable(getActivity()) && AppUtils.isEmailValid(emailInput.getText().toString())) {
                // The raw field text is passed to the task as typed, untrimmed.
                new ForgotPasswordTask(this, getActivity(), emailInput.getText().toString()).execute();
            } else if (!AppUtils.isNetworkAvailable(getActivity())) {
                AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.tag_noInternet), getActivity(), false);
            } else if (!AppUtils.isNotEmpty(emailInput.getText().toString())) {
                AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.msg_enterValus), getActivity(), false);
            } else if (!AppUtils.isEmailValid(emailInput.getText().toString())) {
                // Reached only when online with non-empty text that isEmailValid rejects.
                AppUtils.displayDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.tag_emailValid), getActivity(), false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.forgot_activity, container, false);
        emailInput = (EditText) rootView.findViewById(R.id.forgot_activity_edt_email);
        submitButton = (Button) rootView.findViewById(R.id.forgot_activity_btn_submit);
        submitButton.setOnClickListener(this);
        // Puts focus on the email field so the user can type right away.
        emailInput.requestFocusFromTouch();
        return rootView;
    }
}
