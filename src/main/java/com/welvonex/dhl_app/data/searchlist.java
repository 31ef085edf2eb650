/*
 * Name and pdf string pair built through the constructor. Both fields start as empty strings, but
 * the constructor overwrites them, with null if null is passed.
 */
package com.welvonex.dhl_app.data;

public class searchlist {

    String Name = "";
    String pdf = "";

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public searchlist(String name,String pdf){
        super();
        this.Name=name;
        this.pdf=pdf;
    }

}
