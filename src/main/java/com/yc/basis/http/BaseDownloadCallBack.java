package com.yc.basis.http;

/**
 * Told where a saved or downloaded file ended up, or why it could not be written.
 */
public interface BaseDownloadCallBack {
    void onSuccess(String path);

    /**
     * File10Util.saveFile calls exactly one of the two, on the calling thread.
     */
    void onFailure(String error);
}
