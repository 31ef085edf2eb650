/*
 * Holds six lists of records, one per category type in this package, each with a getter and setter
 * and no other logic or checks. A setter stores the very list it is given and the getter returns
 * that same reference, so a caller that changes a returned list changes what this object holds.
 */
package com.welvonex.dhl_app.data;

import java.util.List;

public class PDFInnerList {

    /**
     * Every list starts as null, so each getter returns null rather than an empty list until its
     * setter runs, and callers must check before iterating. Each field has the same name as its
     * element class.
     */
    private List<marketing_programs> marketing_programs = null;
    private List<employee_programs> employee_programs = null;
    private List<my_recognition> my_recognition  = null;
    private List<my_trainging_world> my_trainging_world  = null;
    private List<iam_first_choice> iam_first_choice  = null;
    private List<my_hr_policies> my_hr_policies  = null;


    /**
     * The accessors spell the element types with the full package name, but they are the same
     * classes as in the field declarations above.
     */
    public List<com.welvonex.dhl_app.data.marketing_programs> getMarketing_programs() {
        return marketing_programs;
    }

    public void setMarketing_programs(List<com.welvonex.dhl_app.data.marketing_programs> marketing_programs) {
        this.marketing_programs = marketing_programs;
    }

    public List<com.welvonex.dhl_app.data.employee_programs> getEmployee_programs() {
        return employee_programs;
    }

    public void setEmployee_programs(List<com.welvonex.dhl_app.data.employee_programs> employee_programs) {
        this.employee_programs = employee_programs;
    }

    public List<com.welvonex.dhl_app.data.my_recognition> getMy_recognition() {
        return my_recognition;
    }

    public void setMy_recognition(List<com.welvonex.dhl_app.data.my_recognition> my_recognition) {
        this.my_recognition = my_recognition;
    }

    public List<com.welvonex.dhl_app.data.my_trainging_world> getMy_trainging_world() {
        return my_trainging_world;
    }

    public void setMy_trainging_world(List<com.welvonex.dhl_app.data.my_trainging_world> my_trainging_world) {
        this.my_trainging_world = my_trainging_world;
    }

    public List<com.welvonex.dhl_app.data.iam_first_choice> getIam_first_choice() {
        return iam_first_choice;
    }

    public void setIam_first_choice(List<com.welvonex.dhl_app.data.iam_first_choice> iam_first_choice) {
        this.iam_first_choice = iam_first_choice;
    }

    public List<com.welvonex.dhl_app.data.my_hr_policies> getMy_hr_policies() {
        return my_hr_policies;
    }

    public void setMy_hr_policies(List<com.welvonex.dhl_app.data.my_hr_policies> my_hr_policies) {
        this.my_hr_policies = my_hr_policies;
    }
}
