/*
 * Serializable record for one delivery address: receiver id, name, phone, address text and postal
 * code, plus two int flags, one for the action chosen on the address and one for whether it is the
 * default. It only stores values; no field is checked or derived, and the strings stay null until
 * set.
 */
package ch.business.daf.entity;

import java.io.Serializable;

public class MAddressInfo implements  Serializable{

    private int mReceiverId;//收货人id
    private String mReceiverAddress;//收货人地址
    private int mSetDefaultOrDelete;//判断是删除或者默认地址
    private String mReceiverName;//收货人姓名
    private String mReceiverCell;//收货人电话
    private String mZipCode; // 收货人地址的邮政编码
    private int mIsDefault; //判断是否为默认地址

    public int getmReceiverId() {
        return mReceiverId;
    }

    /**
     * Separate from mIsDefault. The int values each flag takes are not defined in this class, so
     * callers must agree on them.
     */
    public int getmSetDefaultOrDelete() {
        return mSetDefaultOrDelete;
    }

    public void setmSetDefaultOrDelete(int mSetDefaultOrDelete) {
        this.mSetDefaultOrDelete = mSetDefaultOrDelete;
    }

    public void setmReceiverId(int mReceiverId) {
        this.mReceiverId = mReceiverId;
    }

    public String getmReceiverAddress() {
        return mReceiverAddress;
    }

    public void setmReceiverAddress(String mReceiverAddress) {
        this.mReceiverAddress = mReceiverAddress;
    }

    public String getmReceiverName() {
        return mReceiverName;
    }

    public void setmReceiverName(String mReceiverName) {
        this.mReceiverName = mReceiverName;
    }

    public String getmReceiverCell() {
        return mReceiverCell;
    }

    public void setmReceiverCell(String mReceiverCell) {
        this.mReceiverCell = mReceiverCell;
    }

    public String getmZipCode() {
        return mZipCode;
    }

    public void setmZipCode(String mZipCode) {
        this.mZipCode = mZipCode;
    }

    public int getmIsDefault() {
        return mIsDefault;
    }

    public void setmIsDefault(int mIsDefault) {
        this.mIsDefault = mIsDefault;
    }

}
