/*
 * Fills and clears the fragment's bound view fields: the constructor looks up each view by id in
 * the inflated layout and casts it to the field's type, and unbind later sets the same fields back
 * to null.
 */
package com.cylebex.timex_group;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserInfoFragment_ViewBinding implements Unbinder {
  private UserInfoFragment target;

  /**
   * findRequiredViewAsType throws if a view with that id is missing or has the wrong type, so the
   * layout must contain all nine views.
   */
  public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
    this.target = target;

    target.nameET = Utils.findRequiredViewAsType(source, R.id.user_info_name_et, "field 'nameET'", EditText.class);
    target.companyET = Utils.findRequiredViewAsType(source, R.id.user_info_company_et, "field 'companyET'", EditText.class);
    target.designationET = Utils.findRequiredViewAsType(source, R.id.user_info_designation_et, "field 'designationET'", EditText.class);
    target.mobileET = Utils.findRequiredViewAsType(source, R.id.user_info_mobile_et, "field 'mobileET'", EditText.class);
    target.emailET = Utils.findRequiredViewAsType(source, R.id.user_info_email_et, "field 'emailET'", EditText.class);
    target.cityET = Utils.findRequiredViewAsType(source, R.id.user_info_city_et, "field 'cityET'", EditText.class);
    target.stateET = Utils.findRequiredViewAsType(source, R.id.user_info_state_et, "field 'stateET'", EditText.class);
    target.headerTV = Utils.findRequiredViewAsType(source, R.id.user_info_header_tv, "field 'headerTV'", TextView.class);
    target.submitBTN = Utils.findRequiredViewAsType(source, R.id.user_info_submit_btn, "field 'submitBTN'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is cleared first, so a second unbind finds null and throws instead of running
    // again.
    UserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a layout that is gone.
    target.nameET = null;
    target.companyET = null;
    target.designationET = null;
    target.mobileET = null;
    target.emailET = null;
    target.cityET = null;
    target.stateET = null;
    target.headerTV = null;
    target.submitBTN = null;
  }
}
