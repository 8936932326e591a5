/*
 * Holds one invoice's details, payee, payee type, VAT taxpayer id and content, as four Strings
 * with plain accessors; OrderInfoBean carries one through its invoice field.
 */
package com.bradano.action.bean;

import java.io.Serializable;

/**
 * Implements Serializable, so it can be written inside a serialized OrderInfoBean; the lowercase
 * class name is used as spelled by OrderInfoBean's getInvoice and setInvoice.
 */
public class invoiceBean implements Serializable{

    private String inv_payee;
    private String inv_payee_type;
    private String vat_inv_taxpayer_id;
    private String inv_content;

    public void setInv_payee(String inv_payee) {
        this.inv_payee = inv_payee;
    }

    public void setInv_payee_type(String inv_payee_type) {
        this.inv_payee_type = inv_payee_type;
    }

    public void setVat_inv_taxpayer_id(String vat_inv_taxpayer_id) {
        this.vat_inv_taxpayer_id = vat_inv_taxpayer_id;
    }

    public void setInv_content(String inv_content) {
        this.inv_content = inv_content;
    }

    public String getInv_payee() {
        return inv_payee;
    }

    public String getInv_payee_type() {
        return inv_payee_type;
    }

    public String getVat_inv_taxpayer_id() {
        return vat_inv_taxpayer_id;
    }

    public String getInv_content() {
        return inv_content;
    }
}
