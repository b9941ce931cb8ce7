/*
 * Gson model for a completed-download payload holding a download count and a message, each filled
 * from the JSON field of the same name.
 */
package com.jalsavan.tikbitz.retrofit.completedownload;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("downloads")
    private int downloads;

    @SerializedName("message")
    private String message;

    public int getDownloads(){
        return downloads;
    }

    public String getMessage(){
        return message;
    }

    public void setDownloads(int downloads){
        this.downloads=downloads;
    }

    public void setMessage(String message){
        this.message=message;
    }
}
