/*
 * Shows a contact form, checks name, phone and email when the submit button is tapped, and, if the
 * device is online, hands all seven field values to ContactTask together with this fragment. The
 * outcome comes back through onSuccess, which shows a toast and clears the form only on success.
 * Views are bound in onCreateView before fonts and the click listener are set, because both of
 * those steps use the bound fields.
 */
package com.cylebex.timex_group;

import android.app.Fragment;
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
import com.cylebex.timex_group.task.ContactTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactFragment extends Fragment {

    @BindView(R.id.contact_name_et)
    EditText nameET;

    @BindView(R.id.contact_email_et)
    EditText emailET;

    @BindView(R.id.contact_phone_et)
    EditText phoneET;

    @BindView(R.id.contact_company_name_et)
    EditText companyNameET;

    @BindView(R.id.contact_designation_et)
    EditText designationET;

    @BindView(R.id.contact_state_et)
    EditText stateET;

    @BindView(R.id.contact_city_et)
    EditText cityET;

    @BindView(R.id.contact_submit_btn)
    Button submitBTN;

    @BindView(R.id.contact_header_tv)
    TextView headerTV;

    public ContactFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        // Binding has to come before setFonts and setListeners, since both use the bound fields
        // and would find them null otherwise.
        ButterKnife.bind(this, view);

        setFonts();
        setListeners();

        return view;
    }

    private void setListeners() {
        submitBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is read at tap time as typed, without trimming, so a name made only of
                // spaces still passes the length check.
                String name = nameET.getText().toString();
                String companyName = companyNameET.getText().toString();
                String designation = designationET.getText().toString();
                String phone = phoneET.getText().toString();
                String email = emailET.getText().toString();
                String state = stateET.getText().toString();
                String city = cityET.getText().toString();

                // Only name, email and phone are checked, so company, designation, state and city
                // may be empty and are sent as empty strings.
                if(validations(name, email, phone)) {
                    boolean isNetworkAvailable = new NetworkConnection().checkInternetConnection(getActivity());
                    if(isNetworkAvailable){
                        // The seven values are passed positionally in this order: name,
                        // companyName, designation, phone, email, state, city.
                        new ContactTask(ContactFragment.this).execute(name, companyName, designation, phone, email, state, city);
                    } else {
                        new HelperMethods(getActivity()).showNetworkError();
                    }
                }
            }

            // The checks run in the order name, phone, email and stop at the first failure, so
            // only one toast shows and focus moves to the first bad field. Email is only tested
            // once name and phone have passed.
            private boolean validations(String name, String email, String phone) {
                if (name.length() > 0) {
                    // Only the length is tested here, so "12345abcde" passes, while
                    // "+911234567890" (13 characters) fails.
                    if (phone.length() == 10) {
                        if(emailValidations(email))
                            return true;
                    } else {
                        Toast.makeText(getActivity(), "Enter a valid 10 digit phone number", Toast.LENGTH_SHORT).show();
                        phoneET.requestFocus();
                    }
                } else {
                    Toast.makeText(getActivity(), "Enter a valid name", Toast.LENGTH_SHORT).show();
                    nameET.requestFocus();
                }

                return false;
            }

            private boolean emailValidations(String email) {
                Pattern pattern;
                Matcher matcher;
                final String EMAIL_PATTERN = "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$";
                pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
                matcher = pattern.matcher(email);
                if(matcher.matches())
                    return true;
                else {
                    Toast.makeText(getActivity(), "Enter a valid email address", Toast.LENGTH_SHORT).show();
                    emailET.requestFocus();
                }

                return false;
            }
        });
    }

    /**
     * Receives the request outcome. A null Boolean would throw here when it is unboxed.
     */
    public void onSuccess(Boolean isSuccess) {
        if(isSuccess) {
            Toast.makeText(getActivity(), "Request successful.\nWe will contact you as soon as possible.", Toast.LENGTH_SHORT).show();
            // The form is cleared only on success, so after a failure the user can retry without
            // retyping.
            reset();
        } else {
            Toast.makeText(getActivity(), "Error in processing your request.\nPlease try again.", Toast.LENGTH_SHORT).show();
        }
    }

    private void reset() {
        nameET.setText("");
        companyNameET.setText("");
        designationET.setText("");
        phoneET.setText("");
        emailET.setText("");
        stateET.setText("");
        cityET.setText("");

        // Focus goes back to the first field so that a new entry can start right away.
        nameET.requestFocus();
    }

    private void setFonts() {
        // Inputs and the button get the regular font, and only the header gets the bold font.
        new Fonts().setRegularFonts(getActivity(), nameET, companyNameET, designationET, phoneET, emailET, stateET, cityET, submitBTN);
        new Fonts().setBoldFonts(getActivity(), headerTV);
    }
}
