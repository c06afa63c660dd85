package com.mivorio.dev518376.app526564;

import com.bumptech.glide.request.Request;

/**
 * Holds the Glide request of a ClearingTarget.
 */
public class RequestHolder {
    private Request request;

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }
}
