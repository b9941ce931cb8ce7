/*
 * Gson model for a response envelope with a data object and an isError flag; isError stays false
 * when the JSON omits it.
 */
package com.jalsavan.tikbitz.retrofit.completedownload;

import com.google.gson.annotations.SerializedName;

public class Download {

    @SerializedName("data")
    private Data data;

    @SerializedName("isError")
    private boolean isError;

    public Data getData(){
        return data;
    }

    public boolean getIsError(){
        return isError;
    }

    public void setData(Data data){
        this.data=data;
    }

    public void setIsError(boolean isError){
        this.isError=isError;
    }
}
