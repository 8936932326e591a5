/*
 * Carries one bonus record linked to an order and a supplier: type name and money, bonus id and
 * serial, a minimum goods amount, two pairs of use-date fields, a supplier name and a can_use
 * number. Accessors only store and return values, so nothing here checks dates, amounts or
 * eligibility.
 */
package com.bradano.action.bean;

import java.io.Serializable;

/**
 * Implements Serializable, so instances can go through Java object streams like OrderInfoBean and
 * invoiceBean.
 */
public class OrderQuansBean implements Serializable{

    private String type_name;
    private String type_money;
    private String bonus_id;
    private String bonus_sn;
    private String order_id;
    private String min_goods_amount;
    private String use_start_date;
    private String use_end_date;
    /**
     * supplier_id is an int while order_id and bonus_id are Strings, so an unset supplier reads as
     * 0 and can never be null.
     */
    private int supplier_id;
    private String bonus_money_formated;
    private String supplier_name;
    /**
     * use_startdate and use_enddate are fields apart from use_start_date and use_end_date; setting
     * one pair leaves the other as it was, so readers must use the pair their source filled.
     */
    private String use_startdate;
    private String use_enddate;
    /**
     * can_use stays 0 until setCan_use is called; the class never derives it from the dates or
     * min_goods_amount.
     */
    private int can_use;

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setType_money(String type_money) {
        this.type_money = type_money;
    }

    public void setBonus_id(String bonus_id) {
        this.bonus_id = bonus_id;
    }

    public void setBonus_sn(String bonus_sn) {
        this.bonus_sn = bonus_sn;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setMin_goods_amount(String min_goods_amount) {
        this.min_goods_amount = min_goods_amount;
    }

    public void setUse_start_date(String use_start_date) {
        this.use_start_date = use_start_date;
    }

    public void setUse_end_date(String use_end_date) {
        this.use_end_date = use_end_date;
    }

    public void setSupplier_id(int supplier_id) {
        this.supplier_id = supplier_id;
    }

    public void setBonus_money_formated(String bonus_money_formated) {
        this.bonus_money_formated = bonus_money_formated;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public void setUse_startdate(String use_startdate) {
        this.use_startdate = use_startdate;
    }

    public void setUse_enddate(String use_enddate) {
        this.use_enddate = use_enddate;
    }

    public void setCan_use(int can_use) {
        this.can_use = can_use;
    }

    public String getType_name() {
        return type_name;
    }

    public String getType_money() {
        return type_money;
    }

    public String getBonus_id() {
        return bonus_id;
    }

    public String getBonus_sn() {
        return bonus_sn;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getMin_goods_amount() {
        return min_goods_amount;
    }

    public String getUse_start_date() {
        return use_start_date;
    }

    public String getUse_end_date() {
        return use_end_date;
    }

    public int getSupplier_id() {
        return supplier_id;
    }

    public String getBonus_money_formated() {
        return bonus_money_formated;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public String getUse_startdate() {
        return use_startdate;
    }

    public String getUse_enddate() {
        return use_enddate;
    }

    public int getCan_use() {
        return can_use;
    }
}
