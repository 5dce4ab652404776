/*
 * Holds wallet details as five strings: account, bank card id, real name, state and txmoney.
 * Nothing is parsed here, so txmoney and state stay as text, and any field not set reads as null.
 */
package com.renviro.bean;

public class MyWallet {

    private String account;
    private String bankcardid;
    private String realname;
    private String state;
    private String txmoney;

    public String getAccount() {
        return account;
    }

    public String getBankcardid() {
        return bankcardid;
    }

    public String getRealname() {
        return realname;
    }

    public String getState() {
        return state;
    }

    public String getTxmoney() {
        return txmoney;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBankcardid(String bankcardid) {
        this.bankcardid = bankcardid;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTxmoney(String txmoney) {
        this.txmoney = txmoney;
    }
}
