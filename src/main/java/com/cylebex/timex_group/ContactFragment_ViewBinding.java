/*
 * Fills the view fields of a ContactFragment from an inflated layout and clears them again later.
 * The constructor looks up each id in source, checks its class and assigns it to the matching
 * field. unbind nulls every field and the stored target, and a second call throws
 * IllegalStateException.
 */
package com.cylebex.timex_group;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has a different class, so the layout must contain all nine ids.
    target.nameET = Utils.findRequiredViewAsType(source, R.id.contact_name_et, "field 'nameET'", EditText.class);
    target.emailET = Utils.findRequiredViewAsType(source, R.id.contact_email_et, "field 'emailET'", EditText.class);
    target.phoneET = Utils.findRequiredViewAsType(source, R.id.contact_phone_et, "field 'phoneET'", EditText.class);
    target.companyNameET = Utils.findRequiredViewAsType(source, R.id.contact_company_name_et, "field 'companyNameET'", EditText.class);
    target.designationET = Utils.findRequiredViewAsType(source, R.id.contact_designation_et, "field 'designationET'", EditText.class);
    target.stateET = Utils.findRequiredViewAsType(source, R.id.contact_state_et, "field 'stateET'", EditText.class);
    target.cityET = Utils.findRequiredViewAsType(source, R.id.contact_city_et, "field 'cityET'", EditText.class);
    target.submitBTN = Utils.findRequiredViewAsType(source, R.id.contact_submit_btn, "field 'submitBTN'", Button.class);
    target.headerTV = Utils.findRequiredViewAsType(source, R.id.contact_header_tv, "field 'headerTV'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    // Because target is set to null just below, a repeated unbind is caught here rather than
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameET = null;
    target.emailET = null;
    target.phoneET = null;
    target.companyNameET = null;
    target.designationET = null;
    target.stateET = null;
    target.cityET = null;
    target.submitBTN = null;
    target.headerTV = null;
  }
}
