/*
 * Base node of a doubly linked chain of command steps. Each node owns one CmdRequest and links to
 * prev and next, and doNext picks the node that follows a response.
 */
package com.felhr.serialportexample;

import androidx.annotation.NonNull;

public abstract class CmdActor {
    protected CmdActor prev, next;

    protected CmdRequest cmd = new CmdRequest();

    public CmdRequest getCmd() {
        return cmd;
    }

    public void setCmd(CmdRequest cmd) {
        this.cmd = cmd;
    }

    public CmdActor getPrev() {
        return prev;
    }

    public CmdActor getNext() {
        return next;
    }

    public void setPrev(CmdActor prev) {
        this.prev = prev;
    }

    public void setNext(CmdActor next) {
        this.next = next;
    }

    @NonNull
    @Override
    public String toString() {
        return this.getClass().getSimpleName()+"="+getCmd().toString();
    }
    /**
     * Moves on to getNext() when the response meets this node's constraint or when no constraint
     * is set; otherwise it returns the prev argument.
     */
    public CmdActor doNext(CmdActor prev, String response) {
        if (getCmd().matchConstrain(response)) {
            return getNext();
        } else {
            return prev;
        }
    }
}
