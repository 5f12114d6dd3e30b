package com.zenvano.util;

// interface to send message to activity
public interface i_Activity_Communication
{
    /**
     * The message format is decided by the activity that implements this.
     */
    void Send(String message);
}
