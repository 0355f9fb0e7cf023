/*
 * Collects a visitor's enquiry details in a form and sends them off. onCreateView binds the views,
 * sets fonts and attaches the submit listener. A tap runs the field checks, then tests for a
 * network connection, then hands the seven field texts to PostEnquiryTask together with this
 * fragment. onPostEnquirySuccess turns the outcome into one of two non-cancelable dialogs. The
 * shared dialog field lets each dialog's OK button dismiss the most recently shown dialog.
 */
package com.cylebex.timex_group;

import android.app.AlertDialog;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylebex.timex_group.helper.Fonts;
import com.cylebex.timex_group.helper.HelperMethods;
import com.cylebex.timex_group.helper.NetworkConnection;
import com.cylebex.timex_group.task.PostEnquiryTask;

public class UserInfoFragment extends Fragment {

    @BindView(R.id.user_info_header_tv)
    TextView headerTV;

    @BindView(R.id.user_info_name_et)
    EditText nameET;

    @BindView(R.id.user_info_company_et)
    EditText companyET;

    @BindView(R.id.user_info_designation_et)
    EditText designationET;

    @BindView(R.id.user_info_mobile_et)
    EditText mobileET;

    @BindView(R.id.user_info_email_et)
    EditText emailET;

    @BindView(R.id.user_info_city_et)
    EditText cityET;

    @BindView(R.id.user_info_state_et)
    EditText stateET;

    @BindView(R.id.user_info_submit_btn)
    Button submitBTN;

    /**
     * Holds the most recently created dialog from either show method, so the OK listeners can
     * dismiss it when clicked.
     */
    AlertDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        // Binding must come before setFonts and setListeners, since both read the bound fields,
        // which stay null until ButterKnife fills them.
        ButterKnife.bind(this, view);
        setFonts();
        setListeners();
        return view;
    }

    /**
     * The Boolean is unboxed here, so success must not be null; true leads to the thank-you dialog
     * and false to the warning dialog.
     */
    public void onPostEnquirySuccess(Boolean success) {
        if (success) {
            showThankYouDialog();
        } else {
            showErrorDialog();
        }
    }

    private void setListeners() {
        submitBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless every check passes; a failed check has already shown its
                // own toast and moved focus.
                if (checkValidations()) {
                    if (new NetworkConnection().checkInternetConnection(getActivity())) {
                        // The arguments are positional (name, company, designation, mobile, email,
                        // city, state), so reordering them changes which value the task takes for
                        // which field.
                        new PostEnquiryTask(UserInfoFragment.this).execute(nameET.getText().toString(),
                                companyET.getText().toString(),
                                designationET.getText().toString(),
                                mobileET.getText().toString(),
                                emailET.getText().toString(),
                                cityET.getText().toString(),
                                stateET.getText().toString());
                    } else {
                        // With no connection nothing is sent and the form keeps what was typed.
                        new HelperMethods(getActivity()).showNetworkError();
                    }
                }
            }
        });
    }

    private void showThankYouDialog() {
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_simple, null, false);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        mBuilder.setView(mView);
        // Not cancelable, so a back press or an outside touch won't close it; only the OK button
        // does.
        mBuilder.setCancelable(false);

        ((TextView) mView.findViewById(R.id.dialog_simple_header)).setText("Thank you");
        mView.findViewById(R.id.dialog_simple_header).setBackgroundColor(Color.BLACK);
        mView.findViewById(R.id.dialog_simple_message).setBackgroundColor(Color.WHITE);
        ((TextView) mView.findViewById(R.id.dialog_simple_message)).setText("Our representative\nwill contact you soon.");
        // The shared layout has a second button; hiding it with GONE leaves OK as the only
        // control.
        mView.findViewById(R.id.dialog_simple_negative_btn).setVisibility(View.GONE);

        ((Button) mView.findViewById(R.id.dialog_simple_positive_btn)).setText("OK");
        mView.findViewById(R.id.dialog_simple_positive_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CheckoutActivity) getActivity()).callHomeActivity();
                // The home screen is requested before dismissing; the cast above requires the host
                // activity to be a CheckoutActivity.
                dialog.dismiss();
            }
        });

        new Fonts().setRegularFonts(getActivity(), mView.findViewById(R.id.dialog_simple_header),
                mView.findViewById(R.id.dialog_simple_message),
                mView.findViewById(R.id.dialog_simple_negative_btn),
                mView.findViewById(R.id.dialog_simple_positive_btn));
        // dialog is assigned here, before any click can reach the listener that dismisses it.
        dialog = mBuilder.create();
        dialog.show();
    }

    private void showErrorDialog() {
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_simple, null, false);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        mBuilder.setView(mView);
        mBuilder.setCancelable(false);

        ((TextView) mView.findViewById(R.id.dialog_simple_header)).setText("Warning");
        mView.findViewById(R.id.dialog_simple_header).setBackgroundColor(Color.BLACK);
        mView.findViewById(R.id.dialog_simple_message).setBackgroundColor(Color.WHITE);
        ((TextView) mView.findViewById(R.id.dialog_simple_message)).setText("Few of the products cannot be placed.\nPlease try again");
        mView.findViewById(R.id.dialog_simple_negative_btn).setVisibility(View.GONE);

        ((Button) mView.findViewById(R.id.dialog_simple_positive_btn)).setText("OK");
        mView.findViewById(R.id.dialog_simple_positive_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the thank-you dialog, OK only closes the warning and leaves the user on
                // the form so they can submit again.
                dialog.dismiss();
            }
        });

        new Fonts().setRegularFonts(getActivity(), mView.findViewById(R.id.dialog_simple_header),
                mView.findViewById(R.id.dialog_simple_message),
                mView.findViewById(R.id.dialog_simple_negative_btn),
                mView.findViewById(R.id.dialog_simple_positive_btn));
        dialog = mBuilder.create();
        dialog.show();
    }

    /**
     * Checks run one at a time: name not empty, then mobile length, then email; only the first
     * failure shows a toast and takes focus. Company, designation, city and state are not checked.
     * Example: name "A" with mobile "12345" has length 5, so the mobile toast shows and false
     * returns without the email being checked.
     */
    private boolean checkValidations() {
        boolean validations = false;

        if (nameET.getText().length() > 0) {

            // Passes only on exactly ten characters, so 9 or 11 both fail.
            if (mobileET.getText().length() == 10) {
                if (emailValidations(emailET.getText().toString())) {
                    validations = true;
                }
            } else {
                Toast.makeText(getActivity(), "Enter a valid 10 digit Mobile number", Toast.LENGTH_SHORT).show();
                mobileET.requestFocus();
            }

        } else {
            Toast.makeText(getActivity(), "Enter Name", Toast.LENGTH_SHORT).show();
            nameET.requestFocus();
        }

        return validations;
    }

    private boolean emailValidations(String email) {
        boolean isEmailValidationSuccess = true;

        String regex = "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$";

        // Create the Pattern using the regex added above
        java.util.regex.Pattern p = java.util.regex.Pattern.compile(regex, java.util.regex.Pattern.CASE_INSENSITIVE);

        java.util.regex.Matcher m = p.matcher(email);
        isEmailValidationSuccess = m.matches();

        if (!isEmailValidationSuccess) {
            Toast.makeText(getActivity(), "Enter a valid email address", Toast.LENGTH_SHORT).show();
            emailET.requestFocus();
        }
        return isEmailValidationSuccess;
    }

    /**
     * Regular fonts for the inputs and the submit button, bold for the header.
     */
    private void setFonts() {
        new Fonts().setRegularFonts(getActivity(), nameET,
                companyET, designationET, mobileET, emailET, cityET, stateET, submitBTN);

        new Fonts().setBoldFonts(getActivity(), headerTV);
    }

}
