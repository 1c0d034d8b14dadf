/*
 * Holds the outcome of a remote operation (an error code, an error message and a success flag),
 * mapped to JSON keys through fastjson annotations and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must use the same field order: the success
 * byte, then the code, then the message.
 */
package com.talsavex.remotefilemanager.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class ReturnData implements Parcelable {
    @JSONField(name = "errorCode")
    private int errorCode;
    @JSONField(name = "errorMsg")
    private String errorMessage;
    @JSONField(name = "isSuccess")
    private boolean success;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a mismatch would shift
     * every later value. Any nonzero byte reads back as true.
     */
    protected ReturnData(Parcel in) {
        success = in.readByte() != 0;
        errorCode = in.readInt();
        errorMessage = in.readString();
    }
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
    public void setErrorMessage(String errorMessages) {
        this.errorMessage = errorMessages;
    }
    public void setSuccess(boolean success) {
        this.success = success;
    }
    public ReturnData(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeInt(errorCode);
        dest.writeString(errorMessage);
    }

    public static final Creator<ReturnData> CREATOR = new Creator<ReturnData>() {
        @Override
        public ReturnData createFromParcel(Parcel in) {
            return new ReturnData(in);
        }
        @Override
        public ReturnData[] newArray(int size) {
            return new ReturnData[size];
        }
    };

}
