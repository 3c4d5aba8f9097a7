package com.callavio.telugustatus.pojo;

import com.callavio.telugustatus.models.StatusReadNew;

/**
 * The older screens' name for a status; the same JSON and members as StatusReadNew.
 */
public class StatusRead extends StatusReadNew {

    public StatusRead() {
    }

    /**
     * Passes the type straight to StatusReadNew; this class adds no state of its own.
     */
    public StatusRead(int type) {
        super(type);
    }
}
