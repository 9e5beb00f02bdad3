/*
 * Result object extending ResponseResult that carries an order id plus a WxSign value for WeChat
 * payment. It exposes both through plain getters and setters and is Serializable.
 */
package com.prirazo.declutterclient.result;

import com.company.library.toolkit.result.ResponseResult;

import java.io.Serializable;

public class PayInfo extends ResponseResult implements Serializable {

    private String orderid;
    private WxSign wxpay; //微信支付

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public WxSign getWxpay() {
        return wxpay;
    }

    public void setWxpay(WxSign wxpay) {
        this.wxpay = wxpay;
    }
}
